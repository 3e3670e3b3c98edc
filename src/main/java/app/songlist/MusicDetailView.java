/*
 * Receives a detail page, or null when loading it failed.
 */
package app.songlist;

import feed.FeedPage;

public interface MusicDetailView {
    void showMusicDetail(FeedPage feed);
}
