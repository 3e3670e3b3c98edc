/*
 * Static facade over the SDK's TidHelper. Methods that return a Tid pass it through TidInfo.from,
 * so a null result stays null and any other is copied into a TidInfo. The string, boolean and
 * clear methods forward unchanged, and resetTID lets the helper's exception propagate.
 */
package tid;

import android.content.Context;

import com.alipay.sdk.tid.TidHelper;

public class TidManager extends TidHelper {

    public static TidInfo getLocalTid(Context context) {
        return TidInfo.from(TidHelper.loadLocalTid(context));
    }

    public static void clearTID(Context context) {
        TidHelper.clearTID(context);
    }

    /**
     * Synchronized on the TidManager class, as is getTIDValue, so these two never run together,
     * though the unsynchronized methods can overlap them.
     */
    public static synchronized TidInfo getOrCreateTid(Context context) {
        return TidInfo.from(TidHelper.loadOrCreateTID(context));
    }

    public static TidInfo getTid(Context context) {
        return TidInfo.from(TidHelper.loadTID(context));
    }

    public static String getIMEI(Context context) {
        return TidHelper.getIMEI(context);
    }

    public static String getIMSI(Context context) {
        return TidHelper.getIMSI(context);
    }

    public static synchronized String getTIDValue(Context context) {
        return TidHelper.getTIDValue(context);
    }

    public static String getVirtualImei(Context context) {
        return TidHelper.getVirtualImei(context);
    }

    public static String getVirtualImsi(Context context) {
        return TidHelper.getVirtualImsi(context);
    }

    public static boolean resetTID(Context context) throws Exception {
        return TidHelper.resetTID(context);
    }

}
