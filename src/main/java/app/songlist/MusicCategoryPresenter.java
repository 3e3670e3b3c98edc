/*
 * Loads paged lists for a category screen and passes each page to a CategoryListView. When type
 * equals CategoryFragment.TAG_KEY, pages come from the search service by page number; otherwise
 * they come from the feed service by last id and mode. The last successful page drives the next
 * request, and a failure leaves it untouched and only tells the view to stop loading.
 */
package app.songlist;

import com.albevo.player.v2.business.common.PagedListState;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.ui.musiclibrary.CategoryFragment;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

public class MusicCategoryPresenter extends MvpPresenter {
    private static final String TAG = "MusicCategoryPresenter";
    private static final int PAGE_SIZE = 20;
    private final String type;
    private final String sign;
    private final CategoryListView view;
    /**
     * Null until the first success; replaced by every loaded page, refresh or not.
     */
    private PagedListState lastPage;

    public MusicCategoryPresenter(String type, String sign, CategoryListView categoryListView) {
        this.view = categoryListView;
        this.type = type;
        this.sign = sign;
    }

    public void loadPage(boolean isRefresh) {
        workflow().task(() -> requestPage(isRefresh))
                .onSuccess(page -> onPageLoaded(isRefresh, page))
                .onError(e -> this.onPageError(isRefresh, e))
                .apply();
    }

    private PagedListState requestPage(boolean reset) {
        if (StringUtils.equals(CategoryFragment.TAG_KEY, type)) {
            int page = 1;
            // Page numbers: 1 on refresh; after a page numbered 3, a load-more asks for 4; a
            // load-more before any page has loaded asks for 0.
            if (!reset) {
                if (lastPage != null) {
                    page = lastPage.getPage() + 1;
                } else {
                    page = 0;
                }
            }
            return DomainFacade.getInstance().getBusinessManager().getSearchService().searchMusic(sign, sign, 0, page, PAGE_SIZE, reset);
        } else {
            String lastId = "0";
            if (!reset) {
                if (lastPage != null) {
                    lastId = lastPage.getLastId();
                }
            }
            // Mode comes from the last page even on refresh, and stays empty only before any page
            // has loaded.
            String model = "";
            if (lastPage != null) {
                model = lastPage.getMode();
            }
            FeedRequest request = new FeedRequest.Builder().sign(sign).mode(model).refresh(reset).lastId(lastId).limit(PAGE_SIZE).build();
            return DomainFacade.getInstance().getBusinessManager().musicService().feedList(request);
        }
    }

    private void onPageLoaded(boolean reset, PagedListState pageState) {
        this.lastPage = pageState;
        this.view.showCategories(lastPage, reset);
    }

    private boolean onPageError(boolean reset, Throwable e) {
        this.view.finishLoading(reset);
        return false;
    }

}
