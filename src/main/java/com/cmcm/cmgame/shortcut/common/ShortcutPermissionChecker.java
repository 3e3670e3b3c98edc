/*
 * Reports whether a context holds all the launcher shortcut permissions in ShortcutPermissions, by
 * checking that PermissionUtils' permission collection contains every one of them.
 */
package com.cmcm.cmgame.shortcut.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.utils.PermissionUtils;

/**
 * 快捷方式权限检查器
 */
public class ShortcutPermissionChecker {

    /**
     * 给定的环境是否有添加快捷方式的权限
     *
     * @param context 上下文
     * @return true 表示有快捷方式权限，false表示没有快捷方式权限
     */
    public static boolean hasShortcutPermission(@NonNull Context context) {
        // containsAll needs all four names present, so a single missing name gives false.
        return PermissionUtils.getPermissions(context).containsAll(ShortcutPermissions.SHORTCUT_PERMISSIONS);
    }
}
