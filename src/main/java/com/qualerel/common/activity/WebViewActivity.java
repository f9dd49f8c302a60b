/*
 * Loads the url passed in the intent into a WebView and replaces the title bar text with each
 * title the page reports.
 */
package com.qualerel.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qualerel.common.R;

/**
 * Shows a web page, titled with the page's own title.
 */
public class WebViewActivity extends AbsActivity {

    /**
     * Opens url; addArgs is not used.
     */
    public static void forward(Context context, String url, boolean addArgs) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting from a context that is not an Activity, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        WebView webView = findViewById(R.id.web_view);
        // onReceivedTitle may fire more than once per load, and each call overwrites the title
        // text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        // Runs after the client is set, so the first title the page reports is caught.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
