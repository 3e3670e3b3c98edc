package com.albevo.player.v2.ui.main.helper;

import android.content.Intent;

import java.util.function.Supplier;

/**
 * Recognises the intents of a tap on the player notification's ad entry, which carry
 * "key_notification_click".
 */
public class NotificationIntentHelper {

    private static final String KEY_CLICK = "key_notification_click";
    private static final NotificationIntentHelper INSTANCE = new NotificationIntentHelper();

    public static final Supplier<NotificationIntentHelper> instance = () -> INSTANCE;

    public boolean isNotificationIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_CLICK, false);
    }

    /**
     * A launch intent is handled once: the click mark is removed, so a recreated activity does
     * not count the same tap again.
     */
    public void handleLaunchIntent(Intent intent) {
        if (isNotificationIntent(intent)) {
            intent.removeExtra(KEY_CLICK);
        }
    }
}
