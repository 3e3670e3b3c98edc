/*
 * Blocks a pop item whose holder, item or picture URL is missing; TextUtils.isEmpty treats null
 * and "" alike.
 */
package dialog;

import android.text.TextUtils;

import app.ui.popup.PopItemHolder;

import com.cmcm.cmgame.common.log.c_2;

public class PicUrlIntercept implements InterceptRule {

    @Override
    public boolean shouldIntercept(PopItemHolder holder) {
        // Checks for null first so the getter calls below cannot throw.
        if (holder == null || holder.getPopItem() == null) {
            return true;
        }
        if (TextUtils.isEmpty(holder.getPopItem().getPicture_url())) {
            c_2.c("IMagicDialogIntercept", "picUrl null");
            return true;
        }
        return false;
    }

}
