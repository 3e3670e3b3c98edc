/*
 * Gathers telephony device identifiers and packs them, together with the Android ID and a stored
 * OAID, into one JSON string. Each lookup goes through TelephonyManager, either directly or by
 * reflection on the slot-indexed and no-argument getter variants. Every lookup turns any exception
 * into an empty string, so the aggregator can treat all sources alike. getDeviceInfoJson calls all
 * six lookups, drops empty results and duplicates, and numbers what remains.
 */
package com.albevo.player.v2.third.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.albevo.player.AdHelper;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class DeviceIds {


    /**
     * Delegates to AdHelper.PackageQueryUtils; any exception thrown by the service lookup or that
     * call yields "".
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return AdHelper.PackageQueryUtils.getImei(telephonyManager);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceIdBySlot(Context context,int slot) {
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The method is looked up on the runtime class with an int parameter. If it is absent,
            // access is refused or the call throws, the empty string is returned; a null result
            // from the call passes through as null.
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            return (String)method.invoke(tm, slot);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceInfoJson(Context context) {
        try {
            String deviceId0 = getDeviceIdBySlot(context,0);
            String deviceId1 = getDeviceIdBySlot(context,1);
            String imei0 = getImeiBySlot(context,0);
            String imei1 = getImeiBySlot(context,1);
            String imei = getImei(context);
            String imeiReflect = getImeiReflect(context);
            // The HashSet removes repeats: if the slot 0 device id equals the slot 0 IMEI, that
            // value appears once.
            Set<String> collection = new HashSet<>();
            if(!TextUtils.isEmpty(deviceId0)){
                collection.add(deviceId0);
            }
            if(!TextUtils.isEmpty(deviceId1)){
                collection.add(deviceId1);
            }
            if(!TextUtils.isEmpty(imei0)){
                collection.add(imei0);
            }
            if(!TextUtils.isEmpty(imei1)){
                collection.add(imei1);
            }
            if(!TextUtils.isEmpty(imei)){
                collection.add(imei);
            }
            if(!TextUtils.isEmpty(imeiReflect)){
                collection.add(imeiReflect);
            }
            JSONObject jsonObject = new JSONObject();
            int index = 0;
            // Keys are "1", "2" and so on in the set's iteration order, which HashSet does not
            // define, so a given id can land under a different key between runs.
            for (String item : collection) {
                jsonObject.put(String.valueOf(++index),item);
            }
            // The Android ID and the OAID use the fixed keys "6" and "7".
            String androidId = DeviceInfo.getAndroidId();
            if(!TextUtils.isEmpty(androidId)){
                jsonObject.put("6", androidId);
            }
            String oaId = PersistentManager.getInstance().get(AppConfigPersistent.class).getUmOaid();
            if (!TextUtils.isEmpty(oaId)) {
                // An OAID containing the substring "00000000" is left out.
                if(!oaId.contains("00000000")){
                    jsonObject.put("7", oaId);
                }
            }
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getImeiReflect(Context context) {
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reflects on the no-argument getImei, with the same empty-string fallback as the slot
            // variants.
            Method method = tm.getClass().getMethod("getImei");
            return (String)method.invoke(tm);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getImeiBySlot(Context context,int slot) {
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = tm.getClass().getMethod("getImei",int.class);
            return (String)method.invoke(tm,slot);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
