/*
 * Asks the app ops service for the mode of op 10017 for this app's uid and package. It calls
 * AppOpsManager.checkOpNoThrow by reflection and maps the returned mode onto the checker's result
 * codes. Any failure along the way yields 2.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * MIUI权限检测
 */
public class MiuiAppOpsChecker implements PermissionChecker2 {

    private static final int MIUI_OP_CHECK = 10017; // 10017是miui操作码

    @Override
    public int check(Context context) {
        try {
            // getSystemService：得到一个服务
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE); // 获取 APP_OPS_SERVICE的对象
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            Class<?> appOpsCls = Class.forName(AppOpsManager.class.getName());

            // The method is looked up at runtime by name and the (int, int, String) signature.
            // Where it is absent, the lookup throws and the checker returns 2.
            Method checkOpNoThrowMethod = appOpsCls.getDeclaredMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Object result = checkOpNoThrowMethod.invoke(ops, MIUI_OP_CHECK, uid, pkg); // 执行
            // result为0返回0（允许），为1返回-1（禁止），为5返回1，其余返回2
            if (result != null) {
                String str = result.toString();
                new StringBuilder().append("MIUI check permission checkOpNoThrowMethod(AppOpsManager) invoke result = ").append(str);
                // The match is on the result's string form, so a boxed Integer 0 maps to 0. Modes
                // other than 0, 1 and 5 fall through to 2.
                switch (str) {
                    case "0":
                        return 0; // 允许
                    case "1":
                        return -1;// 禁止
                    case "5":
                        return 1;
                }
            }
            return 2; // 未知
        } catch (Exception e) {
            e.getMessage();
        }
        return 2;// 检测失败
    }
}
