/*
 * Lets a pop item through only inside its start–end window, compared in epoch seconds; if either
 * bound is not positive, the item is always blocked.
 */
package dialog;

import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;

public class OverdueIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        long startTime = holder.getPopItem().getStart_time();
        long endTime = holder.getPopItem().getEnd_time();
        if (startTime > 0 && endTime > 0) {
            // Divides by 1000 so the time is compared in seconds, like the bounds; both bounds are
            // inclusive.
            long now = System.currentTimeMillis() / 1000;
            if (startTime <= now && endTime >= now) {
                return false;
            } else {
                c_2.c("IMagicDialogIntercept", "dialog show overdue");
                return true;
            }
        }
        return true;
    }

}
