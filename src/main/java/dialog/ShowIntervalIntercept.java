/*
 * Blocks a pop item while fewer than interval seconds have passed since the time g_2.e returns for
 * its last-show key.
 */
package dialog;

import app.dialog.DialogPrefKeys;
import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.g_2;

public class ShowIntervalIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        PopItemBean bean = holder.getPopItem();
        String popupsId = bean.getPopups_id();
        String key = DialogPrefKeys.lastShowKey(popupsId);
        long refTime = g_2.e(key, 0L);
        // The gap is in seconds. Example: stored 10 s ago with interval 60 gives 60 > 10, so it
        // intercepts. A result of 0 makes the gap the whole epoch time. A gap of 0 or less, as
        // with a stored time in the future, never intercepts.
        long gap = (System.currentTimeMillis() - refTime) / 1000;
        long interval = bean.getInterval();
        if (gap > 0 && interval > gap) {
            c_2.c("IMagicDialogIntercept", "dialog show interval");
            return true;
        }
        return false;
    }

}
