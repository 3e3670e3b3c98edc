/*
 * Paged user list callbacks: the first page arrives through onListLoaded and later pages through
 * onMoreLoaded, each with a hasMore flag.
 */
package ui.contract2;

import com.albevo.player.mine.login.business.model.PagedModel.UserItem;

import java.util.List;

public interface LoginListView {

    void onListLoaded(List<UserItem> models, boolean hasMore);

    void setRefreshing(boolean isFromTop);

    void onMoreLoaded(List<UserItem> models, boolean hasMore);
}
