/*
 * Drives a CacheListView from the feed domain through the MVP workflow: loadList fetches a page by
 * id and reports it with the refresh and autoPlay flags, and cleanCache clears the feed cache with
 * no callbacks. No state is kept besides the view.
 */
package channel.presenter;

import ad.callback.CacheListView;
import feed.FeedPage;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ListPresenter extends MvpPresenter {
    private final CacheListView view;

    public ListPresenter(final CacheListView view) {
        this.view = view;
    }


    /**
     * No success or error handler is attached, so the view is never told whether the cache was
     * cleared.
     */
    public void cleanCache() {
        workflow()
                .supply(ListPresenter::clearCache)
                .apply();
    }

    public void loadList(final String listId,
                         final boolean refresh,
                         final boolean autoPlay) {
        // Both flags travel untouched from the caller to onFeedLoaded; only refresh reaches
        // onFeedFailed.
        workflow()
                .supply(() -> fetchList(listId))
                .onSuccess(p -> onListLoaded(
                        refresh,
                        autoPlay,
                        p))
                .onError(t -> onListError(
                        refresh,
                        t))
                .apply();
    }

    /**
     * Returns null only because the workflow supplier needs a value; clearing the cache is the
     * whole effect.
     */
    private static Object clearCache() {
        DomainFacade
                .getInstance()
                .getDomains()
                .getFeedDomain()
                .clearCache();
        return null;
    }

    private static FeedPage fetchList(final String id) {
        return DomainFacade
                .getInstance()
                .getDomains()
                .getFeedDomain()
                .fetchList(id);
    }

    private void onListLoaded(boolean refresh,
                              boolean autoPlay,
                              FeedPage list) {
        view.onFeedLoaded(
                list,
                refresh,
                autoPlay
        );
    }

    /**
     * The error cause is dropped; the view gets just the refresh flag. The false result goes back
     * to the workflow.
     */
    private boolean onListError(boolean refresh,
                                Throwable throwable) {
        view.onFeedFailed(
                refresh
        );
        return false;
    }
}
