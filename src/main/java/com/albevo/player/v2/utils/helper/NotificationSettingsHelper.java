/*
 * Works out whether this app's notifications are switched off, whether one channel is blocked, or
 * neither, and turns that state into an Intent for the matching system settings screen.
 * getChannelState checks the global switch through NotificationManagerCompat first, and only on
 * API 26+ looks at the channel's importance. buildSettingsIntent uses that state to choose between
 * the app-level and the per-channel screen, and openNotificationSettings launches the result.
 * isChannelEnabled gives a yes/no answer from the same two checks.
 */
package com.albevo.player.v2.utils.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import android.text.TextUtils;

/**
 * Static helpers that read the notification permission state and open the matching system settings
 * screen. The target package is always the fixed "com.albevo.fm", not the package of the given
 * context.
 */
public class NotificationSettingsHelper {

    /**
     * Returned below API 26, and also on API 26+ when the channel exists and is not blocked, so it
     * means "nothing is blocked" rather than only an old SDK.
     */
    public static final int STATE_LEGACY_SDK = 0;
    public static final int STATE_DISABLED = 1;
    public static final int STATE_CHANNEL_BLOCKED = 2;
    /**
     * Returned for a null context, an empty channel id, a missing NotificationManager or a channel
     * that does not exist.
     */
    public static final int STATE_UNKNOWN = -1;

    /**
     * The channel screen is chosen only for STATE_CHANNEL_BLOCKED. For example, with the global
     * switch off the state is 1 and the app-level screen opens even when a channel is given,
     * because the user must turn the global switch on first.
     */
    public static Intent buildSettingsIntent(Context context, String channelId) {
        int state = getChannelState(context, channelId);
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.albevo.fm");
                if (state == STATE_CHANNEL_BLOCKED) {
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                }
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Below API 26 there is no EXTRA_APP_PACKAGE constant, so plain string keys are
                // used. The uid comes from the given context, while the package is the fixed one.
                intent.putExtra("app_package", "com.albevo.fm");
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
        } catch (Exception e) {
            // 兜底：打开应用详情页
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "com.albevo.fm", null));
        }
        return intent;
    }


    /**
     * Returns true only when the global switch is on and, on API 26+, the channel is not at
     * IMPORTANCE_NONE. A channel that does not exist counts as enabled here, while getChannelState
     * reports STATE_UNKNOWN for it.
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationManager notificationManager =
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        boolean isEnabled = manager.areNotificationsEnabled();
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel(channelId);
            return isEnabled && (notificationChannel == null
                    || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        } else {
            return isEnabled;
        }
    }


    /**
     * The global switch is checked before the channel, so STATE_DISABLED wins over a blocked
     * channel. Example: global switch on, API 30, channel importance NONE gives 2; the same
     * channel at default importance gives 0.
     */
    public static int getChannelState(@Nullable Context context, String channelId) {
        if (context == null) return STATE_UNKNOWN;
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        boolean isEnabled = managerCompat.areNotificationsEnabled();
        if (isEnabled) {
            // 到这一步，后续的判断只有Android 8.0以上才能执行
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return STATE_LEGACY_SDK;
            } else {
                if (manager != null && !TextUtils.isEmpty(channelId)) {
                    NotificationChannel channel = manager.getNotificationChannel(channelId);
                    if (channel == null) return STATE_UNKNOWN;
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return STATE_CHANNEL_BLOCKED;
                    } else {
                        return STATE_LEGACY_SDK;
                    }
                } else return STATE_UNKNOWN;
            }
        } else {
            return STATE_DISABLED; // 通知总开关没有开启
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity. A null
     * context does nothing.
     */
    public static void openNotificationSettings(Context context, String channelId) {
        if (context != null) {
            Intent intent = buildSettingsIntent(context, channelId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
