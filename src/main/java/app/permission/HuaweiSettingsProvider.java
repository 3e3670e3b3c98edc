package app.permission;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Huawei (EMUI) shortcut permission, read from the app-ops entry EMUI keeps for it. Same codes as
 * MiuiAppOpsChecker: 0 allowed, -1 denied, 1 ask, 2 unknown or failed.
 */
public class HuaweiSettingsProvider implements PermissionChecker2 {

    /** EMUI's op code of the install-shortcut permission. */
    private static final int EMUI_OP_INSTALL_SHORTCUT = 16777216;

    @Override
    public int check(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            Method checkOpNoThrow = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object result = checkOpNoThrow.invoke(ops, EMUI_OP_INSTALL_SHORTCUT, uid, pkg);
            if (result != null) {
                switch (result.toString()) {
                    case "0":
                        return 0;
                    case "1":
                        return -1;
                    case "4":
                    case "5":
                        return 1;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return 2;
    }
}
