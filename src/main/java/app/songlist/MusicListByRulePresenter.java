/*
 * Loads page-numbered track lists for one track, by its code or, when the code is empty, by its
 * name, filtered by a rule string given on each call. The last successful result is kept and its
 * page number drives the next load-more; an error only tells the view to finish refreshing.
 */
package app.songlist;

import com.albevo.player.v2.business.media.model.PagedTrackList;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

public class MusicListByRulePresenter extends MvpPresenter {
    private final MusicListByRuleView view;
    private final String musicCode;
    private final String musicName;
    private PagedTrackList lastResult;

    public MusicListByRulePresenter(MusicListByRuleView view, String musicCode, String musicName) {
        this.view = view;
        this.musicCode = musicCode;
        this.musicName = musicName;
    }

    public void loadMusicList(String rule, boolean isRefresh) {
        workflow().task(() -> requestMusicList(isRefresh, rule))
                .onSuccess(songPage -> onMusicListLoaded(isRefresh, songPage))
                .onError(e -> onMusicListError(isRefresh, e))
                .apply();
    }

    private boolean onMusicListError(boolean reset, Throwable e) {
        this.view.finishRefresh(reset);
        return false;
    }

    private PagedTrackList requestMusicList(boolean reset, String rule) {
        // Example: after page 2 has loaded, a load-more asks for page 3, while a refresh always
        // asks for page 1. Page size is 20 in both branches, sent as a string.
        int page = 1;
        if (!reset)
            page = this.lastResult.getPage() + 1;

        // 没有歌曲编号时按名称查询
        if (StringUtils.isEmpty(musicCode)) {
            return DomainFacade.getInstance().getBusinessManager().musicService().musicListByName(musicName, rule ,String.valueOf(page),"20", reset);
        } else {
            return DomainFacade.getInstance().getBusinessManager().musicService().musicListByCode(musicCode, rule ,String.valueOf(page), String.valueOf(20), reset);
        }
    }

    private void onMusicListLoaded(boolean reset, PagedTrackList songPage) {
        this.lastResult = songPage;
        this.view.showMusicList(songPage, reset);
    }

}
