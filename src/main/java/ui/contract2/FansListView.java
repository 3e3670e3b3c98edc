/*
 * CommonListView specialized to PraiseList, adding no methods of its own.
 */
package ui.contract2;

import app.message.model.PraiseList;
import com.albevo.player.v2.ui.common.CommonListView;

public interface FansListView extends CommonListView<PraiseList> {
}
