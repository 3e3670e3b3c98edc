/*
 * CommonListView specialized to LikeList, declaring no methods of its own.
 */
package ui.contract2;

import app.message.model.LikeList;
import com.albevo.player.v2.ui.common.CommonListView;

public interface RoomListView extends CommonListView<LikeList> {

}
