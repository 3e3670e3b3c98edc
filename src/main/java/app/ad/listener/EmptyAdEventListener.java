/*
 * Every AdEventListener callback does nothing, so a caller can pass it where events are ignored,
 * or subclass it and override only the events it needs.
 */
package app.ad.listener;

public class EmptyAdEventListener implements AdEventListener {

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdPreloaded() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdMuteChanged(boolean mute) {

    }

    @Override
    public void onAdCompleted() {

    }

    @Override
    public void onAdRewardEarned() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
