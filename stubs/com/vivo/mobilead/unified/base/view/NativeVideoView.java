// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

import adstub.StandInAds;

/** Where a native ad plays its video; the stand-in's placeholder "plays" for VIDEO_MS once shown. */
public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener l) {
        StandInAds.onShown(this, () -> {
            l.onVideoCached();
            l.onVideoStart();
            l.onVideoPlay();
            StandInAds.postDelayed(l::onVideoCompletion, StandInAds.VIDEO_MS);
        });
    }

    public void release() {
        removeAllViews();
    }
}
