/*
 * Loads a web page into a WebView under a text title, with both the title and the URL read from
 * intent extras that open supplies. onCreate sets up the settings and the client before it loads
 * anything, so the first page already uses them.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;

/**
 * Shows a titled web page (law compilation, banner links); reuses the activity_webview layout.
 */
public class WebViewActivity extends SimpleBaseActivity {

    /**
     * Starts the activity from any Context. A null url is allowed, and the activity then shows the
     * title over an empty WebView.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TextView textTitle = findViewById(R.id.textTitle);
        textTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so pages that rely on scripts and local storage
        // can work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The default encoding applies only to pages that do not declare their own.
        webSettings.setDefaultTextEncodingName("utf-8");
        // links open inside this view
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Skipping a null url leaves the view blank instead of passing null to loadUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
