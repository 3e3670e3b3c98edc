/*
 * Collects device, app and SDK facts for statistics reporting, mostly by delegating to DeviceUtil,
 * AnalyticsSdk and SdkRuntime with the stored Context. toContentValues gathers them once into a
 * ContentValues keyed by underscore-prefixed names and caches the result. Later calls return that
 * same object until reset clears it, so a changed language or time zone appears only after reset.
 * Some values are fixed: MCC is 0, OS type is 1 and CMID is empty.
 */
package app.stats;

import android.content.ContentValues;
import android.content.Context;

import app.analytics.AnalyticsSdk;
import stats.sdk.core.base.internal.runtime.SdkRuntime;
import stats.sdk.core.base.internal.device.DeviceUtil;

import java.util.TimeZone;

/**
 * 设备基本信息收集器
 */
public class DeviceInfoCollector {
    private Context context;
    /**
     * Cache for toContentValues; null means it has not been built yet or reset was called.
     */
    private ContentValues values;
    private String uid;
    public DeviceInfoCollector(Context context) {
        this.context = context;
    }
    /**
     * 获取账户ID
     *
     * @return 用户uid
     */
    public String getUid() {
        return uid;
    }
    /**
     * 获取设备唯一标识
     *
     * @return xaid
     */
    public String getXaid() {
        return DeviceUtil.getXaid(context);
    }
    /**
     * 获取 sdk 版本名称
     *
     * @return sdk版本
     */
    public String getSdkVersion() {
        return AnalyticsSdk.getSdkVersion();
    }
    /**
     * 获取应用版本号
     *
     * @return 应用版本号
     */
    public int getAppVersionCode() {
        return DeviceUtil.getAppVersionCode(context);
    }
    /**
     * 获取sdkKey
     *
     * @return sdkKey
     */
    public String getSdkKey() {
        return SdkRuntime.getInstance().sdkKey;
    }
    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public String getBrand() {
        return DeviceUtil.getBrand();
    }
    /**
     * 获取移动国家码（未实现）
     *
     * @return 移动国家码
     */
    public short getMcc() {
        return 0;
    }
    /**
     * 获取移动网络码
     *
     * @return 移动网络码
     */
    public short getMnc() {
        return DeviceUtil.getMnc(context);
    }
    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public short getApiLevel() {
        // Narrowed to short; Android API levels are small integers, well inside its range.
        return (short) DeviceUtil.getApiLevel();
    }
    /**
     * 获取操作系统版本号
     *
     * @return 操作系统版本号
     */
    public String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }
    /**
     * 获取操作系统类型
     *
     * @return 操作系统类型
     */
    public byte getOsType() {
        return 1;
    }
    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPackageName() {
        return context.getPackageName();
    }
    /**
     * 获取当前时区，示例：Asia/Shanghai
     *
     * @return 当前时区
     */
    public String getTimeZone() {
        // Reads the default time zone at call time, so it reflects the zone current when the
        // values are built.
        return TimeZone.getDefault().getID();
    }
    /**
     * 获取当前语言
     *
     * @return 当前语言
     */
    public String getLanguage() {
        return DeviceUtil.getLanguage(context);
    }
    /**
     * 获取渠道名称
     *
     * @return 渠道名称
     */
    public String getChannel() {
        return AnalyticsSdk.getChannel();
    }
    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public int getTimestamp() {
        // Seconds since the epoch, truncated to int: 1,700,000,000,123 ms becomes 1,700,000,000.
        // This value is not part of toContentValues.
        return (int) (System.currentTimeMillis() / 1000);
    }
    /**
     * 获取CMID（始终为空字符串）
     *
     * @return CMID
     */
    public String getCmid() {
        return "";
    }
    /**
     * 获取手机型号信息
     *
     * @return 手机型号信息
     */
    public String getModel() {
        return DeviceUtil.getModel();
    }
    public ContentValues toContentValues() {
        // Built only on the first call. Each getter's result is captured once, and the same
        // instance is returned afterwards.
        if (values == null) {
            values = new ContentValues();
            values.put("_cmid", getCmid());
            values.put("_xaid", getXaid());
            values.put("_mcc", getMcc());
            values.put("_mnc", getMnc());
            values.put("_version_sdk", getSdkVersion());
            values.put("_version_app", getAppVersionCode());
            values.put("_channel", getChannel());
            values.put("_language", getLanguage());
            values.put("_brand", getBrand());
            values.put("_model", getModel());
            values.put("_timezone", getTimeZone());
            values.put("_package", getPackageName());
            values.put("_osver", getOsVersion());
            values.put("_os", getOsType());
            values.put("_api_level", getApiLevel());
            values.put("_uid",getUid());
        }
        return values;
    }
    public void reset() {
        // The next toContentValues call queries every source again.
        values = null;
    }
}
