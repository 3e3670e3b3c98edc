/*
 * Each helper takes the target view as thiz and ignores every argument, null included, so
 * forwarding a LoginListView call to it never throws.
 */
package ui.contract2;

import com.albevo.player.mine.login.business.model.PagedModel.UserItem;

import java.util.List;

// LoginListView 各方法的默认空实现
public final class LoginListViewKt {

    public static void onListLoadedDefault(LoginListView thiz, List<UserItem> models, boolean hasMore) {

    }

    public static void setRefreshingDefault(LoginListView thiz, boolean isFromTop) {

    }

    public static void onMoreLoadedDefault(LoginListView thiz, List<UserItem> models, boolean hasMore) {

    }

}
