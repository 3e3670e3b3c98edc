/*
 * Wraps the SensorsDataAPI analytics SDK. It keeps a static map of super properties, starts the
 * SDK once in normal or anonymous mode, and routes user registration and events through a
 * PendingEventQueue so that calls made before start are replayed afterwards. The whole map is
 * re-registered each time the SDK starts, and each time the map changes while it is running. Each
 * registration is followed by an AppInstall event carrying the app_source value. Event properties
 * are normalized before queuing: is_return becomes an int and is_login a boolean.
 */
package com.albevo.player.track;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.text.TextUtils;

import com.albevo.player.services.base.AnonymityIdManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据分析SDK
 */
public class SensorsTracker {

    //开发环境
    private static final String SA_URL = "http://sa.analytics.example/sa.php?project=app_dev";

    //远程配置url
    private static final String SA_CONFIG_URL = "http://sa.analytics.example/config/";

    //设备信息部分
    /**
     * 设备唯一标识--imei
     */
    public static final String KEY_IMEI = "imei";

    /**
     * 设备唯一标识--oaid
     */
    public static final String KEY_OAID = "oaid";

    /**
     * CPU型号
     */
    public static final String KEY_CPU_TYPE = "cpu_type";

    //用户信息部分

    /**
     * 用户唯一id
     */
    public static final String KEY_UID = "uid";

    /**
     * 应用商店标识
     */
    public static final String KEY_APP_SOURCE = "app_source";

    /**
     * 设备唯一标识--imei, supplier
     */
    public static final String KEY_IMEI_UMENG = "imei_android_umeng";

    /**
     * 设备唯一标识--imei, supplier
     */
    public static final String KEY_IMEI_UMENG_TYPE = "imei_android_umeng_type";

    /**
     * 设备唯一标识--oaid, supplier
     */
    public static final String KEY_OAID_UMENG = "oaid_umeng";

    /**
     * 设备唯一标识--mac, supplier
     */
    public static final String KEY_MAC_UMENG = "mac_umeng";

    /**
     * 设备激活时间
     */
    public static final String KEY_DEVICE_NEW_TIME = "device_new_time";

    /**
     * 全局匿名唯一标识
     */
    public static final String KEY_UNION_ID = "ky_union_id";

    /**
     * May be filled before start; the whole map is copied into the SDK when it starts and after
     * each change while running.
     */
    private static final HashMap<String, String> superProperties = new HashMap<>();

    /**
     * Read by PendingEventQueue in this package to decide between queuing and sending directly.
     */
    static volatile boolean started = false;

    private static final PendingEventQueue pendingQueue = new PendingEventQueue();

    /**
     * 设置某个公共属性
     *
     * @param key 键
     * @param value 值
     */
    public static void putSuperProperty(Context context, String key, String value) {
        // Before start the value is only stored; it reaches the SDK when one of the start methods
        // registers the map.
        superProperties.put(key, value);
        if (started) {
            registerSuperProperties2(context);
        }
    }

    /**
     * 设置匿名状态
     * @param context context
     * @param isAnonymity 是否匿名
     */
    public static void setAnonymityMode(Context context, boolean isAnonymity) {
        // Ignored before start; the start methods set their own anonymity mode.
        if (started) {
            SensorsDataAPI.sharedInstance(context).changeAnonymityMode(isAnonymity);
        }
    }

    /**
     * Returns the stored value when the map holds the key, and "" when it does not.
     */
    private static String getSuperPropertyOrEmpty(HashMap<String, String> superProperties, String key) {
        if (ListUtils.isNotEmpty(superProperties) && superProperties.containsKey(key)) {
            return superProperties.get(key);
        } else {
            return "";
        }
    }

    /**
     * 正常模式启动
     * @param context context
     * @param debug debug
     */
    public static void startNormal(Context context, boolean debug) {
        // A second start call, in either mode, is ignored.
        if (started) {
            return;
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_URL);
        saConfigOptions.setRemoteConfigUrl(SA_CONFIG_URL);
        saConfigOptions.setAnonymityMode(false);
        saConfigOptions.setKyAnonymityId(AnonymityIdManager.getInstance().getAnonymityId());
        saConfigOptions.enableLog(debug);
        if (debug) {
            // Debug builds use a shorter flush interval of 5000.
            saConfigOptions.setFlushInterval(5000);
        }
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        registerSuperProperties2(context);
        // Set after the SDK starts and the super properties are registered. Calls after this point
        // bypass the queue, and flush then replays what was queued earlier.
        started = true;
        // 有事件先 flush掉
        pendingQueue.flush();
    }

    /**
     * 匿名模式启动
     * @param context context
     * @param debug debug
     */
    public static void startAnonymous(Context context, boolean debug) {
        // Identical to startNormal except that anonymity mode is enabled.
        if (started) {
            return;
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_URL);
        saConfigOptions.setRemoteConfigUrl(SA_CONFIG_URL);
        saConfigOptions.setAnonymityMode(true);
        saConfigOptions.setKyAnonymityId(AnonymityIdManager.getInstance().getAnonymityId());
        saConfigOptions.enableLog(debug);
        if (debug) {
            saConfigOptions.setFlushInterval(5000);
        }
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        registerSuperProperties2(context);
        started = true;
        pendingQueue.flush();
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * 添加公共的属性
     * @param context context
     */
    private static void addSuperProperties(Context context, JSONObject tds) throws JSONException {
        // A null target or context leaves tds unchanged.
        if (tds == null || context == null) {
            return;
        }
        Set<String> keys = superProperties.keySet();
        for (String key : keys) {
            tds.put(key, getSuperPropertyOrEmpty(superProperties, key));
        }
        // Always added, so every registered property set carries dev_environment false.
        tds.put("dev_environment", false);
    }

    /**
     * 登录时注册用户属性
     * SDK 注册成功之后，上报 track 信息时，所有上传的属性会自动带上传入的属性
     */
    public static void registerUser(Context context, String uid) {
        try {
            JSONObject tds = new JSONObject();
            // 添加设备信息
            addSuperProperties(context, tds);
            //登陆用户信息
            tds.put("uid", uid);
            // Registered now if the SDK has started, otherwise replayed by flush.
            pendingQueue.enqueueRegister(tds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     * @param properties 私有属性
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // A null properties object still produces an event, with only the normalized keys missing.
        if (properties == null) {
            properties = new JSONObject();
        }
        try {
            Iterator<String> propertyIterator = properties.keys();
            while (propertyIterator.hasNext()) {
                String propertyKey = propertyIterator.next();
                Object object = properties.get(propertyKey);
                if (TextUtils.equals(propertyKey, "is_return")) {
                    // The value's text is parsed as an int with 0 as the fallback, so for example
                    // "1" is sent as 1.
                    properties.put(propertyKey, StringUtils.parseInt(String.valueOf(object), 0));
                } else if (TextUtils.equals(propertyKey, "is_login")) {
                    // Boolean.valueOf is true only for "true" in any case, so "1" or "yes" become
                    // false.
                    properties.put(propertyKey, Boolean.valueOf(String.valueOf(object)));
                }
            }

            pendingQueue.enqueueTrack(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putSuperProperties(Context context, HashMap<String, String> propertiesToSet) {
        // After start the merged map is re-registered at once, along with another AppInstall
        // event.
        superProperties.putAll(propertiesToSet);
        if (started) {
            registerSuperProperties2(context);
        }
    }

    /**
     * Sends AppInstall with $utm_source taken from the app_source super property, or "" when it is
     * unset.
     */
    static void trackInstall(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("$utm_source", getSuperPropertyOrEmpty(superProperties, KEY_APP_SOURCE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", jsonObject);
    }

    /**
     * Rebuilds the complete property object from the map each time, then registers it and records
     * the install event.
     */
    private static void registerSuperProperties2(Context context) {
        try {
            JSONObject tds = new JSONObject();
            // 添加设备信息
            addSuperProperties(context, tds);
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(tds);
            trackInstall(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Element clicks are tracked under the fixed event name "element_click" with the same
     * normalization.
     */
    public static void trackElementClick(JSONObject jsonObject) {
        trackEvent("element_click", jsonObject);
    }
}
