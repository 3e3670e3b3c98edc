package badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.component.ComponentException;

/**
 * The number on the app's launcher icon: the BADGE_COUNT_UPDATE broadcast through
 * BadgeBroadcaster, or, when no launcher receives it, Huawei's launcher badge provider. A launcher
 * that takes neither shows nothing.
 */
public class BadgeHelper {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        try {
            BadgeBroadcaster.sendBadge(context, intent);
            return;
        } catch (ComponentException e) {
            // no launcher takes the broadcast
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", component.getPackageName());
            extra.putString("class", component.getClassName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception ignored) {
            // not a Huawei launcher
        }
    }

    public static void clearBadgeCount(Context context) {
        setBadgeCount(context, 0);
    }
}
