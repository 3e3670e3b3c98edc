/*
 * Creates a home-screen shortcut for a game from Credentials. createShortcut first registers the
 * token hash with GameShortcutManager, which watches creation results, and records the click with
 * ShortcutClickRecorder. It then checks device support and the icon. It builds a ShortcutInfo
 * whose intent opens GameShortcutDelegateActivity and hands it to ShortcutCore.
 */
package com.cmcm.cmgame.shortcut.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutInfo;

import ad.common.Credentials;
import app.autostart.VendorSettingsLauncher;

/**
 * 创建快捷方式模块
 */
public class GameShortcutCreateInvoker {

    /**
     * 准备创建快捷方式
     *
     * @param context     上下文
     * @param credentials 快捷方式的基本信息，例如名称和图标
     */
    public void createShortcut(@NonNull Context context, @NonNull Credentials credentials, Drawable drawable) {
        // 登记待创建的快捷方式，创建成功后用于校验
        GameShortcutManager.getInstance().registerPendingShortcut(credentials.getTokenHash());

        // 记录已点击创建快捷方式
        new ShortcutClickRecorder().recordShortcutClick(credentials.getTokenHash());
        // 如果当前手机不支持“创建快捷方式”，则执行删除，并弹出Toast，显示失败信息
        if (!isShortcutSupported(context)) {
            // Runs after the hash is pending and the click is recorded, so an unsupported device
            // still counts as clicked.
            removeShortcut(context);
            Toast.makeText(context, R.string.shortcut_create_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // A null icon stops creation with a short toast. The pending entry and the click record
        // made above stay in place.
        if (drawable == null) {
            Toast.makeText(context, R.string.shortcut_icon_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // The token hash is the shortcut id, the same value registered as pending above.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, credentials.getTokenHash());
        Intent shortcutIntent = GameShortcutDelegateActivity.createIntent(context, credentials);

        // Asks ShortcutCore to update an existing shortcut with this id. The client secret is used
        // as both the short and the long label.
        builder
                .setIcon(drawable)
                .setIntent(shortcutIntent)// 指定要跳转的目标
                .setUpdateIfExist(true)
                .setShortLabel(credentials.getClientSecret())
                .setLongLabel(credentials.getClientSecret());
        ShortcutInfo shortcut = builder.build();

        // Exceptions are logged and swallowed, so the caller gets no failure signal. Results reach
        // the app only through the callback that GameShortcutManager registered.
        try {
            ShortcutCore.getInstance().createShortcut(context, shortcut);
        } catch (Exception e) {
            LogUtil.error("GameShortcutCreateInvoker", "创建快捷方式异常", e);
        }
    }

    public void removeShortcut(Context context) {
        ShortcutCore.getInstance().removeShortcut(context);
    }

    /**
     * Support depends only on the return value of VendorSettingsLauncher.launchVendorSettings: -1
     * means unsupported, and any other value means supported.
     */
    public boolean isShortcutSupported(Context context) {
        return -1 != VendorSettingsLauncher.launchVendorSettings(context);
    }
}
