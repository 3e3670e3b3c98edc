/*
 * Callbacks for a media item added or removed at a position, the list becoming empty, and overall
 * or per-page selection changes.
 */
package profile;

import feed.FeedPage;

import com.albevo.player.v2.business.media.model.MusicItem;

public interface MediaView2 {
    void onMediaAdded(MusicItem item, int absoluteAdapterPosition);

    void onSelectChanged(boolean checked);

    void onItemChanged(FeedPage item, boolean checked);

    void onMediaRemoved(MusicItem item, int position);

    void onMediaEmpty();

}
