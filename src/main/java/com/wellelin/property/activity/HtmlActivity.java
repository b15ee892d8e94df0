/*
 * Shows the web page of a ListMsgMode in a WebView, titled with its title, and offers a button
 * that opens its attached document. open() packs the mode into the Intent, and onCreate unpacks
 * it, sets up the WebView and loads htmlPath. asynRun closes the screen when no mode arrived;
 * otherwise it shows textR only when the mode has both documentPath and documentRealName. Link
 * clicks, downloads and JavaScript dialogs are routed through handlers here. Both the on-screen
 * back arrow and the back key step back through page history before leaving the screen.
 */
package com.wellelin.property.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.Logger;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ListMsgMode;

public class HtmlActivity extends SimpleBaseActivity {

    @BindView(R.id.webView)
    WebView     webView;
    @BindView(R.id.textTitle)
    TextView    textTitle;
    @BindView(R.id.textR)
    TextView    textR;
    private ListMsgMode mode;

    /**
     * Puts the mode under the "mode" extra, the same key onCreate reads with getParcelableExtra,
     * so the two keys must change together.
     */
    public static void open(Context context, ListMsgMode mode) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // Null when the screen was started without the extra; the page load at the end of onCreate
        // is then skipped, and asynRun closes the screen.
        mode = getIntent().getParcelableExtra("mode");
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setSupportZoom(true);//是否可以缩放
        mWebSettings.setBuiltInZoomControls(true);//启用内置缩放
        mWebSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webView.setBackgroundColor(0xffffffff);//设置背景色
        mWebSettings.setJavaScriptEnabled(true);  //启用js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);  //启用DOM storage
        mWebSettings.setAllowFileAccess(true);  //允许访问文件
        mWebSettings.setLoadsImagesAutomatically(true);  //自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.out(url);
                // Every branch returns true, so the WebView never follows a link by itself:
                // about:blank and mailto: links are dropped, tel: links go to
                // OtherUtils.callTelOfUri, and any other URL is loaded again into this same
                // WebView.
                if (url.equals("about:blank") || url.startsWith("mailto:")){
                }else if(url.startsWith("tel:")){
                    OtherUtils.callTelOfUri(getActivity(),url);
                }else{
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A downloadable link is handed to whatever app handles ACTION_VIEW for its URL,
                // and then this page is left with onBackPressed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                onBackPressed();
            }
        });
        if (mode != null) {
            webView.loadUrl(mode.htmlPath);
            textTitle.setText(mode.title);
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The result is confirmed right after the dialog is shown, not when OK is tapped, so
            // the page's script goes on at once. Returning true keeps the WebView from showing its
            // own alert as well.
            new AlertDialog.Builder(HtmlActivity.this)
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> {
                    })
                    .create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The page gets the user's answer; closing the dialog counts as cancel.
            new AlertDialog.Builder(HtmlActivity.this)
                    .setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> result.confirm())
                    .setNegativeButton("Cancel", (dialog, which) -> result.cancel())
                    .setOnCancelListener(dialog -> result.cancel())
                    .create().show();
            // Returning true tells the WebView that the dialog is handled here; the result stays
            // pending until a button or a cancel resolves it.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The WebView's own prompt asks the user and hands the page what was typed.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    protected void asynRun() {
        if (mode == null) {
            finish();
            return;
        }
        // Example: a mode with documentPath set but an empty documentRealName leaves textR hidden,
        // so the document button appears only when both are present.
        if(!TextUtils.isEmpty(mode.documentPath)&&!TextUtils.isEmpty(mode.documentRealName)){
            textR.setVisibility(View.VISIBLE);
        }else{
            textR.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Same rule as the back key in onKeyUp: step back through the WebView's history
                // first, and leave the screen only once there is no earlier page.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack())
                webView.goBack();
            else
                onBackPressed();
            // True marks the back key as consumed, so it is not handled a second time.
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @OnClick(R.id.textR)
    public void onViewClicked() {
        // Reachable only while textR is visible, which asynRun allows only for a non-null mode
        // with a non-empty documentPath.
        WordActivity.open(getActivity(),mode.documentPath);
    }
}
