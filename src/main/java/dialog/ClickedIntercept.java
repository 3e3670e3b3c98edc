/*
 * Blocks a pop item when its isClicked() is true and g_2.b returns true for the clicked key that
 * DialogPrefKeys builds from the item's popups id; otherwise lets it through.
 */
package dialog;

import app.dialog.DialogPrefKeys;
import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.g_2;

public class ClickedIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        // Assumes holder and its pop item are non-null; there is no null check here.
        PopItemBean bean = holder.getPopItem();
        if (bean.isClicked()) {
            String key = DialogPrefKeys.clickedKey(bean.getPopups_id());
            if (g_2.b(key, false)) {
                c_2.c("IMagicDialogIntercept", "dialog clicked");
                return true;
            }
        }
        return false;
    }

}
