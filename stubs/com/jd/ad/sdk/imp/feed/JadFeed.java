// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed extends JadAd {
    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    /** A long press closes the feed ad. */
    @Override
    protected void onShown(View view) {
        view.setOnLongClickListener(v -> {
            listener.b();
            return true;
        });
    }
}
