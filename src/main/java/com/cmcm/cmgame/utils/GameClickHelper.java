package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;

/**
 * Opens games from the lists, ignoring taps that come too fast one after another.
 */
public class GameClickHelper {
    private static final long MIN_INTERVAL_MS = 600;
    private static long lastClickTime;

    /** True when the previous tap was less than MIN_INTERVAL_MS ago; each call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    /** Opens the game's page; source says where it was opened from, and may be null. */
    public static void startGame(GameInfo gameInfo, GameReporter.ReportInfo source) {
        Context context = LoginUtils.getAppContext();
        if (context == null || gameInfo == null || gameInfo.getH5Game() == null) {
            return;
        }
        Intent intent = H5GameActivity.createIntent(context, gameInfo, source == null ? "" : source.page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
