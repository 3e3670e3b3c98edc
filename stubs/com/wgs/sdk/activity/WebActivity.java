// Stand-in for the WGS ad SDK (com.wgs.sdk): its in-app browser page.
package com.wgs.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Opens the page given as the "url" extra. */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
