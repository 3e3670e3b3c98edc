/*
 * Callbacks a category presenter uses to deliver pages or end loading.
 */
package app.songlist;

import com.albevo.player.v2.business.common.PagedListState;

public interface CategoryListView {
    void showCategories(PagedListState pageCategory, boolean reset);

    void finishLoading(boolean reset);
}
