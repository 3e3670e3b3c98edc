package app.task2;

import elralin.AdEntry;

/**
 * One method per lifecycle state of an ad entry; only onProgress carries an extra message.
 */
public interface TaskCallback {
    void onAdTimeOver(AdEntry<?> adContent);
    void onAdExposed(AdEntry<?> adContent);
    void onAdShowFailed(AdEntry<?> adContent, String msg);
    void onAdClicked(AdEntry<?> adContent);
    void onAdClosed(AdEntry<?> adContent);
    void onAdSkipped(AdEntry<?> adContent);
}
