/*
 * Sends a badge-count broadcast as one explicit broadcast per matching receiver's package. On API
 * 26 and later, sendBadge first tries a copy of the intent with its action replaced by a fixed
 * badge-update action, and falls back to the caller's own intent only when no receiver matches
 * that copy.
 */
package badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import app.component.ComponentException;

import java.util.Collections;
import java.util.List;

public class BadgeBroadcaster {

    public static void sendBadge(Context context, Intent intent) throws ComponentException {
        boolean sent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent modernIntent = new Intent(intent);
            modernIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                broadcastIntent(context, modernIntent);
                sent = true;
            } catch (ComponentException e) {
                // fall back to the original intent below
            }
        }
        if (!sent) {
            // A ComponentException thrown by this fallback is not caught and reaches the caller.
            broadcastIntent(context, intent);
        }
    }

    public static void broadcastIntent(Context context, Intent intent) throws ComponentException {
        List<ResolveInfo> receivers = queryReceivers(context, intent);
        // An empty list, including a null result that queryReceivers turns into an empty list,
        // throws instead of sending nothing.
        if (receivers.size() == 0) {
            throw new ComponentException("unable to resolve intent: " + intent.toString());
        }
        for (ResolveInfo info : receivers) {
            Intent dispatchIntent = new Intent(intent);
            if (info != null) {
                // Each copy is pinned to one receiver's package, so it goes out as an explicit
                // broadcast; two matching receivers in one package mean that package gets two
                // broadcasts.
                dispatchIntent.setPackage(info.activityInfo.packageName);
                context.sendBroadcast(dispatchIntent);
            }
        }
    }

    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers == null ? Collections.emptyList() : receivers;
    }
}
