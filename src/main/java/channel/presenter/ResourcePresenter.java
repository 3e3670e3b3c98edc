/*
 * Serves a view two ways through the MVP workflow: it loads feed pages, and it runs a
 * LocalMusicScanner held in the shared loader field. loadContent picks the source by id, and both
 * fetch paths report success through onReport and failure through onVisible. startLoading creates
 * and runs a scan in prepareLoader, which always clears loader afterwards; releaseLoader cancels a
 * running scan through flushLoader. isLoaderActive and the guards in both public methods read the
 * same field, so a scan running is seen as a non-null loader whose isScanning is true.
 */
package channel.presenter;

import ad.callback.AdEventListener;
import feed.FeedPage;
import localmusic.LocalMusicScanner;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ResourcePresenter extends MvpPresenter {

    private final AdEventListener view;
    /**
     * Null whenever no scan is in progress; created in prepareLoader and reset there on every
     * outcome.
     */
    private LocalMusicScanner loader;

    public ResourcePresenter(AdEventListener view) {
        this.view = view;
    }

    /**
     * Runs the scan inside the workflow supplier. If the scanner reports cancelled after startScan
     * returns, the result is -1; otherwise 0. In both cases loader is set to null so the next
     * startLoading builds a new scanner.
     */
    private Integer prepareLoader() {
        if (null == loader) {
            loader = new LocalMusicScanner();
        }
        loader.startScan();
        if (loader.isCancelled()) {
            loader = null;
            return -1;
        }
        loader = null;
        return 0;
    }

    /**
     * Loader can already be null here if the scan finished and was cleared after releaseLoader's
     * check; that case yields -1 without cancelling anything.
     */
    private Integer flushLoader() {
        if (null == loader) {
            return -1;
        }
        loader.cancel();
        return 0;
    }

    public void loadContent(final String channelId,
                            final boolean refresh,
                            final boolean autoPlay,
                            final long id) {
        // A negative id loads the whole resource channel; otherwise one item is fetched. For
        // example, id -1 calls fetchResourceChannel(channelId), while id 5 calls
        // fetchContent(channelId, 5).
        if (id < 0) {
            workflow()
                    .supply(() -> fetchChannel(channelId))
                    .onSuccess(p -> onChannelLoaded(
                            refresh,
                            autoPlay,
                            p))
                    .onError(t -> onLoadError(
                            refresh,
                            t))
                    .apply();
        } else {
            workflow()
                    .supply(() -> fetchContent(channelId, id))
                    .onSuccess(p -> onContentLoaded(
                            refresh,
                            autoPlay,
                            p))
                    .onError(t -> onContentError(
                            refresh,
                            t))
                    .apply();
        }
    }

    /**
     * Ignored while a scan is running. view.onFinish is called before the scan starts. The 0 or -1
     * result goes to onProgress, which reloads the list the scan saved.
     */
    public void startLoading() {
        if (null != loader && loader.isScanning()) {
            return;
        }
        view.onFinish();
        workflow()
                .supply(this::prepareLoader)
                .onSuccess(view::onProgress)
                .onError(this::onPrepareError)
                .apply();
    }

    /**
     * Does nothing unless a scan is running and not yet cancelled. The result goes to
     * onProgressDelta, which only removes the scan row.
     */
    public void releaseLoader() {
        if (null == loader || !loader.isScanning() || loader.isCancelled()) {
            return;
        }
        workflow()
                .supply(this::flushLoader)
                .onSuccess(view::onProgressDelta)
                .onError(this::onFlushError)
                .apply();
    }

    /**
     * Same handling as onContentError: only the refresh flag reaches the view.
     */
    private boolean onLoadError(boolean refresh,
                                Throwable throwable) {
        view.onVisible(
                refresh
        );
        return false;
    }

    private static FeedPage fetchContent(final String channel,
                                         final long id) {
        return DomainFacade
                .getInstance()
                .getDomains()
                .getFeedDomain()
                .fetchContent(
                        channel,
                        id
                );
    }

    private void onContentLoaded(boolean refresh,
                                 boolean autoPlay,
                                 FeedPage page) {
        view.onReport(
                page,
                refresh,
                autoPlay
        );
    }

    private boolean onContentError(boolean refresh,
                                   Throwable throwable) {
        view.onVisible(
                refresh
        );
        return false;
    }

    /**
     * A workflow failure is reported as -1, the same value a cancelled scan produces, so the view
     * sees both cases alike.
     */
    private boolean onPrepareError(Throwable throwable) {
        view.onProgress(-1);
        return false;
    }

    /**
     * A failure while cancelling is reported to onProgressDelta as -1, matching the value
     * flushLoader returns when no scanner is left.
     */
    private boolean onFlushError(Throwable throwable) {
        view.onProgressDelta(-1);
        return false;
    }

    private static FeedPage fetchChannel(final String id) {
        return DomainFacade
                .getInstance()
                .getDomains()
                .getFeedDomain()
                .fetchResourceChannel(id);
    }

    /**
     * Reports the channel page exactly as onContentLoaded does, so the view cannot tell which
     * fetch path produced it.
     */
    private void onChannelLoaded(boolean refresh,
                                 boolean autoPlay,
                                 FeedPage page) {
        view.onReport(
                page,
                refresh,
                autoPlay
        );
    }

    /**
     * True only between prepareLoader creating a scanner and clearing it again, and only while
     * that scanner says it is scanning.
     */
    public boolean isLoaderActive() {
        return null != loader && loader.isScanning();
    }
}
