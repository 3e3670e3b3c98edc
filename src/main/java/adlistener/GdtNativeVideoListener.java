/*
 * Forwards some video playback events from a native express ad view to an AdEventListener for the
 * one AdEntry given at construction. Only start, pause, complete and error are passed on, and each
 * goes to a different listener method. The other callbacks are empty. The listener is called
 * directly on the SDK's calling thread with no null check, so a null adCallback fails on the first
 * forwarded event.
 */
package adlistener;

import ad.event.AdEventListener;
import elralin.AdEntry;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtNativeVideoListener implements NativeExpressMediaListener {


    public final AdEventListener adCallback;
    public final AdEntry<?> ad;

    public GdtNativeVideoListener(AdEntry<?> gdt, AdEventListener adCallback) {
        this.adCallback = adCallback;
        this.ad = gdt;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        adCallback.onSkip(ad);
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        adCallback.onVideoStart(ad);
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        adCallback.onReward(ad);
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // The listener receives only the AdError's message text; its error code is not passed on.
        adCallback.onVideoError(ad, adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }
}
