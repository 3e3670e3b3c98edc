package app.listener;

import elralin.AdEntry;

/**
 * Callbacks a shown ad raises; each receives the ad entry it was raised on.
 */
public interface ItemListener {
    void onAdDismissed(AdEntry<?> item);

    void onAdExposed(AdEntry<?> item);

    void onAdShowFailed(AdEntry<?> item, String error);

    void onAdClicked(AdEntry<?> item);

    void onAdClosed(AdEntry<?> item);

    void onAdSkipped(AdEntry<?> item);
}
