/*
 * View that is simply the common list view typed to PagedModel.
 */
package profile;

import com.albevo.player.v2.ui.common.CommonListView;

import com.albevo.player.mine.login.business.model.PagedModel;

public interface LoginView extends CommonListView<PagedModel> {
}
