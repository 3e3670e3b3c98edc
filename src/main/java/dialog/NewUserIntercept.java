/*
 * Blocks pop items for new users: returns true while the time since b1_2.e() is shorter than the
 * item's new_user_days.
 */
package dialog;

import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;
import com.cmcm.cmgame.utils.b1_2;

import java.util.concurrent.TimeUnit;

public class NewUserIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        long createTime = b1_2.e();
        long gap = System.currentTimeMillis() - createTime;
        int newUserDays = holder.getPopItem().getNew_user_days();
        // Zero or negative days turns the check off. Example: 3 days is 259200000 ms, and a gap of
        // one day (86400000 ms) is smaller, so the item is intercepted.
        if (newUserDays > 0) {
            long millis = TimeUnit.DAYS.toMillis(newUserDays);
            if (millis > gap) {
                c_2.c("IMagicDialogIntercept", "new user protect");
                return true;
            }
        }
        return false;
    }

}
