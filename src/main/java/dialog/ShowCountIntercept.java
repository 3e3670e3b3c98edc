/*
 * Blocks a pop item once the number that g_2.d returns for its show-count key reaches the item's
 * frequency.
 */
package dialog;

import app.dialog.DialogPrefKeys;
import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.g_2;

public class ShowCountIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        PopItemBean bean = holder.getPopItem();
        String popupsId = bean.getPopups_id();
        int frequency = bean.getFrequency();
        String key = DialogPrefKeys.showCountKey(popupsId);
        // 0 is the default argument. With frequency 3, counts 0 to 2 pass and a count of 3
        // intercepts; a frequency of 0 intercepts even when the count is 0.
        int count = g_2.d(key, 0);
        if (count >= frequency) {
            c_2.c("IMagicDialogIntercept", "dialog showCount: " + count);
            return true;
        }
        return false;
    }

}
