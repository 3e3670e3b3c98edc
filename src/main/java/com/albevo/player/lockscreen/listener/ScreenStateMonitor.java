/*
 * Reports screen state changes to a single listener. start stores the listener in a static field
 * and registers a receiver for screen off, screen on, user present and close-system-dialogs
 * broadcasts. It then reports at once whether the screen is currently interactive. The receiver
 * reads the listener on each broadcast and maps each action to one callback, splitting
 * close-system-dialogs by its reason extra. The listener is static, so every monitor instance
 * shares the one most recently passed to start. stop unregisters the receiver but leaves the
 * listener in place.
 */
package com.albevo.player.lockscreen.listener;

import util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

private final Context context;
private final ScreenReceiver receiver;
private static ScreenListener listener;

public ScreenStateMonitor(Context context) {
    this.context = context;
    this.receiver = new ScreenReceiver();
}

private void registerReceiver() {
    if (context != null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        try {
            // An IllegalArgumentException from registration is printed and ignored, so start still
            // goes on to report the current state.
            context.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

public void start(ScreenListener listener) {
    ScreenStateMonitor.listener = listener;
    registerReceiver();
    // Gives the listener a first screen-on or screen-off call without waiting for the next
    // broadcast.
    notifyCurrentState();
}

public void notifyCurrentState() {
    if (listener != null && context != null) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // An interactive device counts as screen on, and any other state as screen off.
        if (powerManager.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }
}

public void stop() {
    if (context != null) {
        try {
            // Any exception, such as one from unregistering a receiver that was never registered,
            // is swallowed, so repeated stop calls do not throw.
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }
}

static ScreenListener getListener() {
    return listener;
}

private static class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ScreenStateMonitor.getListener() != null) {
            String action = intent.getAction();
            if (StringUtils.isEqual(Intent.ACTION_SCREEN_ON, action)) {
                ScreenStateMonitor.getListener().onScreenOn();
            } else if (StringUtils.isEqual(Intent.ACTION_SCREEN_OFF, action)) {
                ScreenStateMonitor.getListener().onScreenOff();
            } else if (StringUtils.isEqual(Intent.ACTION_USER_PRESENT, action)) {
                ScreenStateMonitor.getListener().onUserPresent();
            } else if (StringUtils.isEqual(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
                // A reason other than homekey or recentapps, or a missing reason, produces no
                // callback.
                String reason = intent.getStringExtra("reason");
                if (StringUtils.isEqual("homekey", reason)) {
                    ScreenStateMonitor.getListener().onHomeKey();
                } else if (StringUtils.isEqual("recentapps", reason)) {
                    ScreenStateMonitor.getListener().onRecentApps();
                }
            }
        }
    }

}

/**
 * The callbacks arrive from onReceive, which runs on the main thread because the receiver is
 * registered without a handler.
 */
public interface ScreenListener {

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();

    void onHomeKey();

    void onRecentApps();

}

}
