/*
 * Resets the session when an auth failure arrives as a MessageException and routes to the login
 * page; any other Throwable is ignored.
 */
package app.auth;

import android.app.Activity;

import app.navigation.UrlRouter;
import app.player.exceptions.MessageException;

import com.albevo.player.AppDatabaseBuilder;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;

public class AuthErrorHandler {
    public static void handleAuthError(Activity activity, Throwable exception) {
        // Tracking is updated after the account is cleared, so the user id and login type it reads
        // reflect the logged-out state.
        if (exception instanceof MessageException) {
            //需要登录
            AccountManager.getInstance2().clearAccount(false);
            //更新 super properties
            SensorsTracker.registerUser(activity, TrackHelper.resolveUserId(""));
            SensorsTracker.putSuperProperty(activity, "is_tourist", TrackHelper.getLoginType());
            // The database is rebuilt before routing, so the login page starts on fresh storage.
            AppDatabaseBuilder.rebuild(activity);
            //跳转到登录
            UrlRouter.route(new RouteBuilder(activity, "/login"));
        }
    }
}
