/*
 * Callbacks that report an AdEntry's load, error message, click, close and exposure, plus a
 * video-complete signal that carries no ad.
 */
package ad.listener;

import elralin.AdEntry;

public interface AdEventListener {
    void onAdLoaded(AdEntry<?> ad);

    void onAdError(AdEntry<?> ad, String msg);

    void onAdClicked(AdEntry<?> ad);

    void onAdClosed(AdEntry<?> ad);

    void onAdExposed(AdEntry<?> ad);

    void onVideoComplete();
}
