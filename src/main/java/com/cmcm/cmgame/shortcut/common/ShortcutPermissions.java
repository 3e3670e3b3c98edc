/*
 * Holds the fixed list of shortcut-install permission names, one platform name and three launcher
 * variants, that ShortcutPermissionChecker requires together.
 */
package com.cmcm.cmgame.shortcut.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷方式相关权限的封装
 */
public interface ShortcutPermissions {
    /**
     * Interface fields are implicitly public static final. This list is filled by the instance
     * initializer of an anonymous ArrayList subclass.
     */
    List<String> SHORTCUT_PERMISSIONS = new ArrayList<String>() {
        {
            add("android.permission.INSTALL_SHORTCUT");
            add("com.android.launcher.permission.INSTALL_SHORTCUT");
            add("com.android.launcher2.permission.INSTALL_SHORTCUT");
            add("com.android.launcher3.permission.INSTALL_SHORTCUT");
        }
    };
}
