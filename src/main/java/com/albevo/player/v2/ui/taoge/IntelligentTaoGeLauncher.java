/*
 * Opens the /TaoGeList route with the given keywords, but only when the context is a
 * FragmentActivity and the account's login type is 1. For any other login type, ensureLoggedIn
 * starts the login flow, and the route is opened later from that flow's callback, only when it
 * reports RESULT_OK. openTaoGeList always sends an empty id, a fixed source tag, the keywords, and
 * isPlay, which is true when the player is currently idle.
 */
package com.albevo.player.v2.ui.taoge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.lanrenex.base.compass.RouteBuilder;
import account.login.LoginRouter;

public class IntelligentTaoGeLauncher {

    public static final String label = "智能淘歌";

    /**
     * Returns true to let open proceed. Otherwise it starts login with request code 10015 and
     * returns false, leaving navigation to the login callback.
     */
    private static boolean ensureLoggedIn(FragmentActivity activity, String keywords) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            LoginRouter.openLogin(activity, 10015, (resultCode, data) -> onLoginResult(activity, keywords, resultCode, data));
            return false;
        }

        return true;
    }

    public static void open(Context context, String keywords) {
        // Other contexts, such as an application context, are silently ignored, because the login
        // step needs a FragmentActivity.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        if (!ensureLoggedIn((FragmentActivity) context, keywords)) {
            return;
        }

        openTaoGeList(context, keywords);
    }

    private static void openTaoGeList(Context context, String keywords) {
        // isPlay is computed when this runs, so a route opened after login reflects the player
        // state at that later moment.
        new RouteBuilder(context, "/TaoGeList")
                .putString("id", "")
                .putString("source", "intelligent_tao_ge")
                .putString("keywords", keywords)
                .putBoolean("isPlay", !PlayerFacade.getInstance().isPlaying())
                .navigate();
    }

    public static void openDefault(Context context) {
        open(context, "");
    }

    /**
     * A cancelled or failed login does nothing. The keywords captured by the lambda are reused
     * unchanged.
     */
    private static void onLoginResult(FragmentActivity activity, String keywords, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            openTaoGeList(activity, keywords);
        }
    }
}
