/*
 * Shows one ListMsgMode item as a web page in a WebView, with title, publish time, a follow label
 * and a read count above it. onViewCreated configures the WebView and keeps link navigation inside
 * it. It sends tel: links to the dialer helper, drops about:blank and mailto:, passes downloads to
 * an external app, and fills the header from the "mode" argument. Follow state and read count
 * arrive through sendMessage as types 1 and 4. onResume sends empty messages 1 and 4 to handler
 * while either is still unknown, and tapping the follow label sends 2 or 3 the same way. onKeyDown
 * makes Back step through the WebView history first.
 */
package com.wellelin.property.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.utils.TitleUtils;

public class HtmlFragment extends BaseFragment {

    /**
     * Read from the arguments in onViewCreated; when null, no page is loaded and the header keeps
     * its inflated state.
     */
    private ListMsgMode mode;
    /**
     * Null until a type 1 message delivers it; onResume and onTextAttenClicked treat null as
     * "state not known yet".
     */
    private AttenMode   attenMode;
    /**
     * Null until a type 4 message delivers it, which lets onResume tell whether to ask again.
     */
    private String readNumb;
    @BindView(R.id.webView)        WebView  webView;
    @BindView(R.id.textTime)       TextView textTime;
    @BindView(R.id.textTitle)      TextView textTitle;
    @BindView(R.id.textAtten)      TextView textAtten;
    @BindView(R.id.textReadNumb)   TextView textReadNumb;

    public static HtmlFragment newInstance(ListMsgMode mode) {
        Bundle bundle = new Bundle();
        // Stored as a Parcelable in the arguments, so the item is still there if the framework
        // recreates the fragment.
        bundle.putParcelable("mode", mode);
        HtmlFragment fragment = new HtmlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mode = getArguments().getParcelable("mode");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
        //设置缩放与页面适配
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setBackgroundColor(Color.WHITE);
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS打开新窗口
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setLoadsImagesAutomatically(true);//允许从网络中加载图片等资源
        webSettings.setDefaultTextEncodingName("utf-8");//设置web页面的字符编码
        // Each load goes to the network instead of reusing cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //防止loadUrl 跳转浏览器
        webView.setWebViewClient(new WebViewClient() {
            private boolean loadError;
            // Returning true stops the WebView's default handling; non-special URLs are then
            // loaded here explicitly, so they open in this view.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.out(url);
                //空白页与邮箱链接不处理
                if (url.equals("about:blank") || url.startsWith("mailto:")) return true;
                //跳转打电话
                else if (url.startsWith("tel:")) {
                    OtherUtils.callTelOfUri(getActivity(), url);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with the bundled err.html asset.
                webView.loadUrl("file:///android_asset/err.html");
                loadError = true;
            }
        });
        //处理java script dialog
        webView.setWebChromeClient(new MyWebChromeClient());
        //处理文件下载，交给外部应用打开
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The URL is passed to whatever app handles ACTION_VIEW for it; the WebView itself
            // does not download anything.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        if (mode != null) {
            webView.loadUrl(mode.htmlPath);
            if (TextUtils.isEmpty(mode.title)) {
                textTitle.setVisibility(View.GONE);
            } else{
                textTitle.setText(mode.title);
            }
            String str = getResources().getString(R.string.fabushijian_);
            // A createTime of 0 counts as no time, and the time line is hidden; otherwise
            // mode.getTime() supplies the text after the label.
            if (mode.createTime == 0) {
                textTime.setVisibility(View.GONE);
            } else {
                textTime.setText(str + mode.getTime());
            }
            TitleUtils.isGone(mode.categoryID);
            // The follow label and the read count are shown or hidden together, depending on
            // has围观and关注 for the item's categoryID.
            if (TitleUtils.has围观and关注(mode.categoryID)) {
                textAtten.setVisibility(View.VISIBLE);
                textReadNumb.setVisibility(View.VISIBLE);
            } else {
                textAtten.setVisibility(View.GONE);
                textReadNumb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only values not yet received are requested, so once both have arrived, later resumes
        // send nothing.
        if (handler != null) {
            if (attenMode == null) {
                handler.sendEmptyMessage(1);
            }
            if (readNumb == null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override public void sendMessage(int type, Object object) {
        // A null object is ignored, so the current text stays.
        if (object != null) {
            switch (type) {
                // 关注状态
                case 1:
                    if (object instanceof AttenMode) {
                        attenMode = (AttenMode) object;
                        // An isAttention of 1 selects R.string.yiguanzhu and any other value
                        // selects R.string._guanzhu; onTextAttenClicked tests the same value 1.
                        textAtten.setText(attenMode.isAttention == 1? R.string.yiguanzhu : R.string._guanzhu);
                    }
                    break;
                // 阅读数
                case 4:
                    if (object instanceof String) {
                        readNumb = (String) object;
                        // The read count is appended to the R.string.readHintStr prefix.
                        String str = getResources().getString(R.string.readHintStr) + readNumb;
                        textReadNumb.setText(str);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.textAtten)
    public void onTextAttenClicked() {
        if (isLogin()) {
            if (handler != null) {
                // Defaults to 0 when the state is unknown, so a tap before the state arrives sends
                // message 2.
                int isAtten = 0;
                if (attenMode != null) {
                    isAtten = attenMode.isAttention;
                }
                // 已关注则取消关注(3)，否则关注(2)
                handler.sendEmptyMessage(isAtten == 1? 3 : 2);
            }
        }
    }

    /**
     * 覆盖默认的后退键功能
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   // 覆盖默认的back功能
            // Back is consumed only while the WebView has history; on its first page the key goes
            // to the base class.
            boolean backType = webView.canGoBack();
            if (backType) {
                webView.goBack(); // goBack()表示返回上一次的页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Handles JavaScript dialogs itself instead of using the WebView's default handling.
     */
    public final class MyWebChromeClient extends WebChromeClient {
        @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is displayed as an AlertDialog whose OK button does nothing more than
            // close it.
            new AlertDialog.Builder(getActivity()).setTitle("Alert").setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> {
                    }).create().show();
            // The result is confirmed at once, not when OK is pressed, so the page script
            // continues while the dialog is still showing.
            result.confirm();
            return true;
        }

        @Override public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // JS confirm() is accepted without asking the user; true keeps the WebView's own
            // dialog away.
            result.confirm();
            return true;
        }

        @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // JS prompt() is confirmed at once without asking the user; true keeps the WebView's
            // own prompt away.
            result.confirm();
            return true;
        }
    }
}
