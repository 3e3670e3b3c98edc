package com.albevo.player.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.albevo.player.base.manager.account.AccountManager;

import app.navigation.UrlRouter;

/** Login state checks for views, and whether a context can still be used for UI work. */
public final class LoginHelper {
    /** The login type of a signed-in user; other types are tourists. */
    private static final int LOGIN_TYPE_USER = 1;

    private LoginHelper() {
    }

    public static boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().getLoginType() == LOGIN_TYPE_USER;
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /** Opens the login page when nobody is logged in; true when the action must stop there. */
    public static boolean intercept(Context context) {
        if (isLoggedIn(context)) {
            return false;
        }
        UrlRouter.open(context, "/login");
        return true;
    }

    /** True for a null context or one whose activity is finishing or destroyed. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Tips are not shown for a context that can no longer show them. */
    public static boolean shouldSkipTip(Context context) {
        return isContextInvalid(context);
    }
}
