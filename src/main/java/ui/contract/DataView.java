/*
 * List view contract fixed to user page items, adding nothing to CommonListView.
 */
package ui.contract;

import com.albevo.player.v2.ui.common.CommonListView;

import model2.UserPage;

public interface DataView extends CommonListView<UserPage> {
}
