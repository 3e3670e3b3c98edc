/*
 * Lifecycle callbacks for one ad: loading, preload, show, mute change, completion, reward, click
 * and close.
 */
package app.ad.listener;

public interface AdEventListener {

    void onAdLoading();

    void onAdPreloaded();

    void onAdShowed();

    void onAdMuteChanged(boolean mute);

    void onAdCompleted();

    void onAdRewardEarned();

    void onAdClicked();

    void onAdClosed();

}
