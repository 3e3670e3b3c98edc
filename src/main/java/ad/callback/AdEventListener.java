/*
 * Callback contract for ad events: reporting exposure and click validity, playback progress,
 * finish and visibility.
 */
package ad.callback;

import feed.FeedPage;

public interface AdEventListener {
    void onReport(FeedPage feedPage, boolean validExposure, boolean validClick);

    void onProgress(int currentPosition);

    void onProgressDelta(int diff);

    void onFinish();

    void onVisible(boolean visible);
}
