/*
 * List view contract for AssistantList pages that can also show a single AssistantMessage through
 * showData.
 */
package ui.contract2;

import app.message.model.AssistantList;
import app.message.model.AssistantMessage;
import com.albevo.player.v2.ui.common.CommonListView;

public interface DataView extends CommonListView<AssistantList> {
    void showData(AssistantMessage m);
}
