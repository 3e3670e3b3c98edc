// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

/** What the app tells the ad page about the video ad it plays for it; the stand-in page only listens. */
public class BDAdvanceBaseAppNative {
    public void onADLoad() {
    }

    public void onADShow() {
    }

    public void onADClick() {
    }

    public void onVideoComplete() {
    }

    public void onReward() {
    }

    public void onSkipped() {
    }

    public void onError(int code) {
    }

    public void onADClose() {
    }
}
