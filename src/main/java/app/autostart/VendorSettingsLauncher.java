/*
 * Chooses a PermissionChecker2 from the lowercased manufacturer string and returns the int its
 * check yields for the given context. Unlike AutoStartHelper, the chain also recognizes samsung,
 * and unmatched makers fall through to FallbackChecker.
 */
package app.autostart;

import app.permission.DefaultAllowChecker;
import app.permission.FallbackChecker;
import app.permission.GrantedChecker;
import app.permission.HuaweiSettingsProvider;
import app.permission.LauncherShortcutChecker;
import app.permission.MiuiAppOpsChecker;
import app.permission.PermissionChecker2;
import app.permission.VivoSettingsProvider;

import android.content.Context;
import android.os.Build;

public class VendorSettingsLauncher {

    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    public static int launchVendorSettings(Context context) {

        StringBuilder builder = new StringBuilder().append("manufacturer = ");
        builder.append(manufacturer).append(", api level= ").append(Build.VERSION.SDK_INT);

        PermissionChecker2 checker;

        // The first substring match wins, so a manufacturer string containing two names takes the
        // earlier branch.
        if (manufacturer.contains("huawei")) {
            checker = new HuaweiSettingsProvider();
        } else if (manufacturer.contains("xiaomi")) {
            checker = new MiuiAppOpsChecker();
        } else if (manufacturer.contains("oppo")) {
            checker = new LauncherShortcutChecker();
        } else if (manufacturer.contains("vivo")) {
            checker = new VivoSettingsProvider();
        } else if (manufacturer.contains("samsung")) {
            checker = new DefaultAllowChecker();
        } else if (manufacturer.contains("meizu")) {
            checker = new GrantedChecker();
        } else {
            // 最后的默认保底方案
            checker = new FallbackChecker();
        }

        // The result comes straight from the chosen checker, with no mapping here.
        return checker.check(context);
    }


}
