package app.view;

import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.v2.ui.common.CommonListView;

/**
 * A CommonListView specialised to BgmListModel items, adding no members.
 */
public interface BgmListView extends CommonListView<BgmListModel> {

}
