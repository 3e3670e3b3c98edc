package app.task2;

import elralin.AdEntry;

/**
 * Events of a shown splash ad; only onAdShowFailed carries an extra message.
 */
public interface TaskCallback {
    void onAdDismissed(AdEntry<?> adContent);
    void onAdExposed(AdEntry<?> adContent);
    void onAdShowFailed(AdEntry<?> adContent, String msg);
    void onAdClicked(AdEntry<?> adContent);
    void onAdClosed(AdEntry<?> adContent);
    void onAdSkipped(AdEntry<?> adContent);
}
