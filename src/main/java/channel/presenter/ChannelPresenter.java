/*
 * Loads one channel's feed page off the caller's path through the MVP workflow and reports the
 * outcome to a StateListener. Success passes the page and the refresh flag to onAction; failure
 * passes only the refresh flag to onStateChanged.
 */
package channel.presenter;

import ad.callback.StateListener;
import feed.FeedPage;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ChannelPresenter extends MvpPresenter {

    private final StateListener view;

    public ChannelPresenter(StateListener view) {
        this.view = view;
    }

    public void loadChannel(final String channelId,
                            final boolean refresh) {
        // The refresh flag is captured by both callbacks so the view can tell a refresh from a
        // first load or paging in either outcome.
        workflow()
                .supply(() -> fetchChannel(channelId))
                .onSuccess(p -> onChannelLoaded(
                        refresh,
                        p))
                .onError(t -> onChannelError(
                        refresh,
                        t))
                .apply();
    }

    /**
     * Static and free of view access, so the workflow's supplier touches only the feed domain.
     */
    private static FeedPage fetchChannel(final String id) {
        return DomainFacade
                .getInstance()
                .getDomains()
                .getFeedDomain()
                .fetchChannel(id);
    }

    private void onChannelLoaded(boolean refresh,
                                 FeedPage page) {
        view.onAction(
                page,
                refresh
        );
    }

    /**
     * The throwable is not passed on; the view learns only that the load for this refresh mode
     * failed. The boolean is handed back to the workflow's error handler.
     */
    private boolean onChannelError(boolean refresh,
                                   Throwable throwable) {
        view.onStateChanged(
                refresh
        );
        return false;
    }
}
