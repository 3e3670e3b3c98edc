/*
 * Presenter for the user's own sing works list, built on CommonListPresenter. Each action runs a
 * blocking call through the DomainFacade sing business inside worker(), and the success callback
 * then updates the view. loadData asks for pages of 20, using the page number of the data the
 * presenter already holds. Like and unlike change the local SingWork only after the request
 * succeeds.
 */
package app.norvelia;

import app.model.sing.MySingPage;
import app.model.sing.SingWork;
import playlist.PlaylistListener;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

public class MyNorveLiaPresenter extends CommonListPresenter<MySingPage, PlaylistListener> {
    private static final String TAG14 = "MyNorveLiaPresent";

    public MyNorveLiaPresenter(PlaylistListener contract) {
        super(contract);
    }

    /**
     * On success the view gets the deleted work; a failure goes to onError, which shows a load
     * error.
     */
    public void deleteSing(SingWork data) {
        worker()
                .task(() -> requestDelete(data))
                .success(singWork -> onDeleteSuccess(data, singWork))
                .error(this::onError)
                .apply();
    }

    /**
     * No error callback is set here, so on failure the work keeps its liked state and count.
     */
    public void toggleFollow(SingWork data) {
        worker()
                .task(() -> requestFollow(data))
                .success(singWork -> onFollowSuccess(data, singWork))
                .apply();
    }

    @Override
    public MySingPage loadData(boolean isRefresh) {
        // A refresh, or no data loaded yet, starts again at page 1; otherwise the next page is
        // asked for. Example: with page 3 held, the request is for page 4.
        int page = 1;
        if (!isRefresh && data != null) {
            page = data.getPage() + 1;
        }
        return DomainFacade.getInstance().getBusinesses().singBusiness().getMyNorveLia(page, 20);
    }

    private boolean onError(Throwable throwable) {
        view.showLoadError(throwable);
        return false;
    }

    private void onDeleteSuccess(SingWork data, Void singWork) {
        view.showPlaylistPage(data);
    }

    private void onFollowSuccess(SingWork data, Void singWork) {
        // The like state is flipped first, so the count sign below reads the new state. Example:
        // liked false and count 5 become liked true and count 6.
        data.setLiked(!data.getLiked());
        data.setLikeCount(data.getLikeCount() + (!data.getLiked() ? -1 : 1));
        view.showPlaylistUpdate(data);
    }

    private static Void requestDelete(SingWork data) {
        DomainFacade df = DomainFacade.getInstance();
        df.getBusinesses().singBusiness().deleteWork(data.getWorkId(), data.getFeedSourceType());
        return null;
    }

    /**
     * This sends !getLiked(), the state being asked for. It must read the old value, which works
     * because the flip happens only in onFollowSuccess, after this call returns.
     */
    private static Void requestFollow(SingWork data) {
        DomainFacade df = DomainFacade.getInstance();
        df.getBusinesses().singBusiness().likeWork(
                data.getFeedType(),
                data.getCode(),
                data.getWorkId(),
                !data.getLiked()
        );
        return null;
    }
}
