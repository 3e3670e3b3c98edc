/*
 * Gives device identifiers and the list of supported ABIs, keeping each result in a static field
 * so later calls in the same process skip the lookup. getDeviceId tries the OAID stored in
 * DevicePrefs first, then the IMEI, then the Android ID. The Android ID itself falls back to a
 * random UUID.
 */
package com.albevo.player.services.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.albevo.player.PackageQueryUtils;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.UUID;

import util.StringUtils;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

public class DeviceInfo {
    private static String abis = "";

    public static String getSupportedAbis() {
        if (StringUtils.isNotEmpty(abis)) {
            return abis;
        }
        StringBuilder abi = new StringBuilder();
        // This local array shadows the static cache, hence the DeviceInfo.abis qualifier when the
        // joined string, e.g. "arm64-v8a,armeabi-v7a", is stored.
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String a : abis) {
                if (abi.length() > 0) {
                    abi.append(",");
                }
                abi.append(a);
            }
            DeviceInfo.abis = abi.toString();
            return DeviceInfo.abis;
        }
        return "";
    }

    private static String androidId = "";

    public static String getAndroidId() {
        if (StringUtils.isEmpty(androidId)) {
            String deviceId = SensorsDataUtils.getAndroidID(AppContext.getContext());
            if (SensorsDataUtils.isValidAndroidId(deviceId)) {
                androidId = deviceId;
            } else {
                androidId = UUID.randomUUID().toString();
            }
        }
        return androidId;
    }

    private static String imei = "";

    public static String getImei(Context context) {
        if (StringUtils.isNotEmpty(imei)) {
            return imei;
        }
        String imei = "";
        // Without READ_PHONE_STATE, this returns an empty string and caches nothing. With the
        // permission, the result is stored, but an empty one fails the check above and is looked
        // up again on the next call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = PackageQueryUtils.getDeviceId(tm);
            }
            DeviceInfo.imei = imei;
        }
        return imei;
    }

    public static String getDeviceId(Context context) {
        DevicePrefs sp = PersistentManager.getInstance().get(DevicePrefs.class);
        String oaid = sp.getOaid();
        if (StringUtils.isEmpty(oaid)) {
            return getImeiOrAndroidId(context);
        } else {
            return oaid;
        }
    }

    private static String getImeiOrAndroidId(Context context) {
        String imei = null;
        // Any exception from the IMEI lookup is swallowed so that the Android ID still serves as
        // the fallback.
        try {
            imei = getImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(imei)) {
            return getAndroidId();
        } else {
            return imei;
        }
    }
}
