/*
 * Reads the secure settings entry launcher_shortcut_permission_settings and looks for this
 * package's status in each row's value. The package name followed by ", 1" means allowed (0), and
 * followed by ", 0" means denied (-1). A missing resolver, a null cursor, no match or a query
 * error yields unknown (2).
 */
package app.permission;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 通过系统设置中的launcher_shortcut_permission_settings检测快捷方式权限
 */
public class LauncherShortcutChecker implements PermissionChecker2 {
    @Override
    public int check(Context application) {
        ContentResolver cr = application.getContentResolver();
        if (cr == null) {
            return 2;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://settings/secure/launcher_shortcut_permission_settings");
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                String pkg = application.getApplicationContext().getPackageName();
                // Rows are scanned in order and the first one naming either status decides. Within
                // a row, ", 1" is checked first; for package p, a value containing "p, 1" returns
                // 0.
                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    new StringBuilder().append("permission value is ").append(value);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains(pkg + ", 1")) {
                            return 0;
                        } else if (value.contains(pkg +", 0")) {
                            return -1;
                        }
                    }
                }
                return 2;
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Runs on every exit, including the early returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return 2;
    }
}
