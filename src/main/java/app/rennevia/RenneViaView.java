/*
 * Callback the presenter uses to deliver a loaded FeedPage, or null when loading failed.
 */
package app.rennevia;

import feed.FeedPage;

public interface RenneViaView {
    void onMusicLoaded(FeedPage music);
}
