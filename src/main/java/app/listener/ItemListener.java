package app.listener;

import elralin.AdEntry;

/**
 * Callbacks a list item raises; each receives the entry it was raised on.
 */
public interface ItemListener {
    void onAdTimeOver(AdEntry<?> item);

    void onAdExposed(AdEntry<?> item);

    void onAdShowFailed(AdEntry<?> item, String action);

    void onAdClicked(AdEntry<?> item);

    void onAdClosed(AdEntry<?> item);

    void onAdSkipped(AdEntry<?> item);
}
