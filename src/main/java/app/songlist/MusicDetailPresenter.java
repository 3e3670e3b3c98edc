/*
 * Fetches one track's detail by code and shows it on a MusicDetailView, which gets null when the
 * request fails.
 */
package app.songlist;

import feed.FeedPage;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class MusicDetailPresenter extends MvpPresenter {

    private MusicDetailView view;

    public MusicDetailPresenter(MusicDetailView view) {
        this.view = view;
    }

    public void loadMusicDetail(String musicCode) {
        workflow().task(() -> MusicDetailPresenter.fetchMusicDetail(musicCode))
                .onSuccess(this::onMusicDetailLoaded)
                .onError(this::onMusicDetailError)
                .apply();
    }

    /**
     * The code goes straight to the music service; no paging or state is kept here, so each call
     * stands alone and a later result simply replaces what the view shows.
     */
    private static FeedPage fetchMusicDetail(String rec) {
        return DomainFacade.getInstance().getBusinessManager().musicService().musicDetail(rec);
    }

    private void onMusicDetailLoaded(FeedPage feedPage) {
        view.showMusicDetail(feedPage);
    }

    private boolean onMusicDetailError(Throwable e) {
        view.showMusicDetail(null);
        return false;
    }
}
