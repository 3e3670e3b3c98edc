/*
 * View side of ChannelMusicPresenter; a null argument marks a failed load.
 */
package app.songlist;

import app.model2.ChannelDetail;
import feed.FeedPage;

public interface ChannelMusicView {

    void showChannelDetail(ChannelDetail detail);

    void setSongs(FeedPage feedPage);

    void appendSongs(FeedPage feedPage);
}
