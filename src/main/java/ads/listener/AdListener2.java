/*
 * Callbacks an ad presenter sends to its caller; KsInterstitialAd2 calls onAdLoaded at exposure,
 * and also onAdClick and onAdClose.
 */
package ads.listener;

import elralin.AdEntry;

public interface AdListener2 {

    void onAdLoaded(AdEntry<?> ad);

    void onAdError(AdEntry<?> ad, String message);

    void onAdClick(AdEntry<?> ad);

    void onAdClose(AdEntry<?> ad);

    void onAdDownload(AdEntry<?> ad);

    void onVideoComplete();

}
