/*
 * List view contract fixed to music page items, with no methods of its own.
 */
package ui.contract;

import com.albevo.player.v2.ui.common.CommonListView;

import model2.MusicPage;

public interface ItemView2 extends CommonListView<MusicPage> {

}
