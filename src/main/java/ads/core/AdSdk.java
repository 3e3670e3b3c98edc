/*
 * Holds the process-wide ad provider and app key in static fields and sets both up in a single
 * init call. init stores the key, hands the TelephonyManager to AdHelper.PackageQueryUtils when
 * READ_PHONE_STATE is granted, installs a new LazyProvider and registers a broadcast receiver for
 * the "toggle" and "delete" actions. Callers must run init before getInstance, which otherwise
 * throws.
 */
package ads.core;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import ad.download.LazyProvider;
import ad.download.NotificationTracker;
import com.albevo.combine.kyad.core.KyAdDownloadNotificationReceiver;
import com.albevo.player.AdHelper;
import com.albevo.player.services.base.AppContext2;

public class AdSdk {
    public static String appKey;
    public static AdSdkProvider instance;

    /**
     * Fails fast with IllegalArgumentException while instance is still null, that is before init
     * has run, so it never returns null.
     */
    public static AdSdkProvider getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("must initialize the KyAdSdk");
        }
        return instance;
    }

    public static void init(Context context, String apiKey, String channelId) {
        appKey = apiKey;
        // Phone-state setup is best effort: any exception is printed and swallowed, so the
        // provider and receiver below are still set up.
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    AdHelper.PackageQueryUtils.initTelephony(telephonyManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each init call replaces any earlier provider with a new one.
        instance = new LazyProvider();

        //register KySDK broadcast
        NotificationTracker.InstanceHolder.INSTANCE.getClass(); // loads the download tracker singleton
        KyAdDownloadNotificationReceiver downloadReceiver = new KyAdDownloadNotificationReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("toggle");
        downloadFilter.addAction("delete");
        AppContext2.getInstance().registerReceiver(KyAdDownloadNotificationReceiver.InstanceHolder.INSTANCE, downloadFilter);
    }
}
