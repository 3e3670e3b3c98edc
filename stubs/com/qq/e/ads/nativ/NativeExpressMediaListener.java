// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeExpressMediaListener {
    default void onVideoInit(NativeExpressADView view) {
    }

    void onVideoLoading(NativeExpressADView view);

    void onVideoCached(NativeExpressADView view);

    void onVideoReady(NativeExpressADView view, long duration);

    void onVideoStart(NativeExpressADView view);

    void onVideoPause(NativeExpressADView view);

    void onVideoComplete(NativeExpressADView view);

    void onVideoError(NativeExpressADView view, AdError error);

    default void onVideoPageOpen(NativeExpressADView view) {
    }

    void onVideoPageClose(NativeExpressADView view);
}
