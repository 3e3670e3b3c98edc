/*
 * CommonListView specialized to DynamicList; it adds no methods.
 */
package ui.contract2;

import app.message.model.DynamicList;
import com.albevo.player.v2.ui.common.CommonListView;

public interface UserListView extends CommonListView<DynamicList> {

}
