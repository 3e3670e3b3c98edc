// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

public interface BDAdvanceRewardListener {
    void onAdLoad();

    void onAdFailed();

    void onAdShow();

    void onAdClicked();

    void onPlayCompleted();

    void onReward();

    void onAdClose();
}
