/*
 * Acts on a popup click according to its click type. Type 1 opens the on_click value in the web
 * view activity, and type 2 hands that value to an external call.
 */
package app.dialog;

import android.content.Context;

import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class DialogClickHandler {

    /**
     * click_type에 따라 다른 처리를 한다
     * click_type = 1, 웹페이지
     */
    public static void handleClick(Context context, PopItemBean popItem) {
        // A null item is ignored.
        if (popItem == null) {
            return;
        }
        
        int clickType = popItem.getClick_type();
        String onClick = popItem.getOn_click();

        switch (clickType) {
            case 1:
                CommonWebviewActivity.startWebview(context, onClick, 0);
                break;
            case 2:
                // Exceptions from this call are swallowed, so a failed click leaves no trace.
                try {
                    com.cmcm.cmgame.a_2.G(onClick);
                } catch (Exception e) {
                    // 클릭 실패
                }
                break;
            // Any other click type does nothing.
            default:
                break;
        }
    }
}
