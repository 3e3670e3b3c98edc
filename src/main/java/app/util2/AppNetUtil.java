/*
 * Holds process-wide static SDK settings (application context, key and channel) and answers
 * network-state queries through ConnectivityManager. The channel and the context are write-once:
 * initChannel replaces only an empty channel and setAppContext replaces only a null context, while
 * setSdkKey always overwrites. Both network checks return false on a null context, a missing
 * service or any exception instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class AppNetUtil {

    private static Context appContext;
    private static String sdkKey;
    private static String sdkChannel = "";

    /**
     * Example: initChannel("a") then initChannel("b") leaves "a"; passing null or "" first leaves
     * the channel empty, so a later call can still set it.
     */
    public static void initChannel(String channel) {
        if (TextUtils.isEmpty(AppNetUtil.sdkChannel)) {
            AppNetUtil.sdkChannel = channel;
        }
    }

    public static void init(String channel, String key) {
        initChannel(channel);
        setSdkKey(key);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context == null) return available;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Available means an active network exists and reports isAvailable; this check does
            // not test whether that network is Wi-Fi.
            available = (connectivityManager != null
                    && connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable());
        } catch (Exception e) {
            return available;
        }
        return available;
    }

    public static void setAppContext(Context context) {
        if (appContext == null)
            appContext = context;
    }

    /**
     * 检测 WiFi 是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo == null) {
                return false;
            }
            NetworkInfo.State wifi = networkInfo.getState();
            return wifi == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static String getSdkChannel() {
        return sdkChannel;
    }

    public static void setSdkKey(String sdkKey) {
        AppNetUtil.sdkKey = sdkKey;
    }
}
