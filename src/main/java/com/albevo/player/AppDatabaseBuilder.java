package com.albevo.player;

import android.content.Context;

import com.albevo.player.v3.datasource.db.DatabaseManager;

/**
 * Sets the app's database layer up again (a new registry of the app's databases), so the next
 * access after an account change opens them afresh.
 */
public final class AppDatabaseBuilder {

    private AppDatabaseBuilder() {
    }

    public static void rebuild(Context context) {
        DatabaseManager.getInstance().init(context.getApplicationContext());
    }
}
