package com.albevo.player.services.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application Context. KYApplication calls attach(this, base) first thing in
 * attachBaseContext; until super.attachBaseContext has run, the base context answers instead.
 */
public class AppContext2 {
    private static Application application;
    private static Context baseContext;

    public static void attach(Application app, Context base) {
        application = app;
        baseContext = base;
    }

    public static Context getContext() {
        if (application != null && application.getBaseContext() != null) {
            return application;
        }
        return baseContext;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() { return getContext(); }

    public static Context get() { return getContext(); }

    public static Context a() { return getContext(); }

    public static Context b() { return getContext(); }

    public static Context context() { return getContext(); }

    public static Context getLocaleContext() { return getContext(); }

    public static Application getInstance() { return application; }

    public static Application getApp() { return application; }

    public static Application instance() { return application; }
}
