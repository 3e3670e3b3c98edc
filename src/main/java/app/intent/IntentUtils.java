/*
 * Helpers for checking whether an intent can be handled and for starting an activity without
 * letting an exception escape.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.albevo.player.AdHelper;

public class IntentUtils {

    public static boolean hasActivityFor(Context context, Intent intent) {
        // True when at least one activity matches the intent using the default-category filter.
        return AdHelper.PackageQueryUtils.queryActivities(context.getPackageManager(), intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // Any exception is swallowed, so the caller gets no sign that nothing was launched.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
