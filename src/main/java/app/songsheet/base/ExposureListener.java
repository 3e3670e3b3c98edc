package app.songsheet.base;

import elralin.AdEntry;

/**
 * Events of a shown interstitial presenter, reported back to the caller of bind.
 */
public interface ExposureListener {
    void onShow(AdEntry<?> ad);

    void onExposure(AdEntry<?> ad);

    void onClick(AdEntry<?> ad);

    void onClose(AdEntry<?> ad);

    void onError(AdEntry<?> ad, String msg);
}
