// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.app.Activity;
import android.webkit.WebView;

/** Takes over ad links in a web page: the stand-in has no ad pages, so it takes none. */
public class BDAdvanceH5RenderAd {
    public BDAdvanceH5RenderAd(Activity activity, WebView webView) {
    }

    public boolean onUrlLoading(String url) {
        return false;
    }
}
