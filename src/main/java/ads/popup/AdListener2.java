/*
 * Callbacks for an ad's life: load with its entry, exposure, click, tag text, video completion,
 * close, reward and error messages.
 */
package ads.popup;

import elralin.AdEntry;

public interface AdListener2 {
    void onAdLoad(AdEntry<?> adEntry);
    void onAdExpose();
    void onAdClick();
    void onAdTagShow(String content);
    void onVideoStateChanged(boolean completed);
    void onAdClose();
    void onAdReward(boolean isVideoReward);

    void onError(String error);
}
