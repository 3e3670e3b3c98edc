/*
 * Loads a channel's detail and its song feed and hands each result to a ChannelMusicView. Song
 * pages are cursor-paged: nextCursor is reset to "0" on refresh, read when the request runs, and
 * replaced by the returned page's last id, so loads must go in order for paging to advance. On
 * failure the view gets null through the same method success would use: setSongs for a refresh,
 * appendSongs otherwise.
 */
package app.songlist;

import app.model2.ChannelDetail;
import feed.FeedPage;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ChannelMusicPresenter extends MvpPresenter {

    private static final int PAGE_SIZE = 20;
    private final ChannelMusicView view;
    /**
     * Shared by loadChannelSongs, the request lambda and the success handler; a failed load leaves
     * it unchanged, so the next call asks for the same page again.
     */
    public String nextCursor;

    public ChannelMusicPresenter(ChannelMusicView view) {
        this.view = view;
    }

    public void loadChannelDetail(String id) {
        workflow().task(() -> requestChannelDetail(id))
                .onSuccess(this::onChannelDetailLoaded)
                .onError(this::onChannelDetailError)
                .apply();
    }

    public void loadChannelSongs(String channel, boolean isRefresh, String id) {
        if (isRefresh) {
            nextCursor = "0";
        }
        // The id argument is passed on as the category of the song list request.
        workflow().task(() -> fetchChannelSongs(channel, id, isRefresh))
                .onSuccess(feedPage -> this.onChannelSongsLoaded(isRefresh, feedPage))
                .onError(e -> onChannelSongsError(isRefresh, e))
                .apply();
    }

    private static ChannelDetail requestChannelDetail(String type) {
        return DomainFacade.getInstance().getBusinessManager().songLibraryService().channelDetail(type);
    }

    private void onChannelDetailLoaded(ChannelDetail detail) {
        view.showChannelDetail(detail);
    }

    private boolean onChannelDetailError(Throwable e) {
        view.showChannelDetail(null);
        return false;
    }

    private FeedPage fetchChannelSongs(String channel, String category, boolean reset) {
        return DomainFacade
                .getInstance()
                .getBusinessManager()
                .songLibraryService()
                .channelSongList(channel, category, nextCursor, PAGE_SIZE, reset);
    }

    private void onChannelSongsLoaded(boolean reset, FeedPage feedPage) {
        nextCursor = feedPage.getLastId();
        if (reset) {
            this.view.setSongs(feedPage);
        } else {
            this.view.appendSongs(feedPage);
        }
    }

    private boolean onChannelSongsError(boolean reset, Throwable throwable) {
        if (reset) {
            view.setSongs(null);
        } else {
            view.appendSongs(null);
        }
        return false;
    }
}
