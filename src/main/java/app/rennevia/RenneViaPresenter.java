/*
 * Loads a feed page by code in the background and hands the result to the view, passing null on
 * failure.
 */
package app.rennevia;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import feed.FeedPage;

public class RenneViaPresenter extends MvpPresenter {

    private final RenneViaView view;

    public RenneViaPresenter(RenneViaView view) {
        this.view = view;
    }

    /**
     * The audio id is passed straight through as the code for getFeedByCode. The task builder runs
     * the fetch off the caller's flow and picks showMusic or onMusicError.
     */
    public void loadMusic(String audioID) {
        task()
            .work(() -> fetchMusic(audioID))
            .onSuccess(this::showMusic)
            .onFailure(this::onMusicError)
            .apply();
    }

    private static FeedPage fetchMusic(String musicId) {
        return DomainFacade.getInstance().getBusinessManager().getMediaService().getFeedByCode(musicId);
    }

    private void showMusic(FeedPage music) {
        view.onMusicLoaded(music);
    }

    /**
     * The view gets null on failure, so onMusicLoaded must handle a null page; returns false to
     * the task.
     */
    private boolean onMusicError(Throwable e) {
        view.onMusicLoaded(null);
        return false;
    }
}
