/*
 * Builds analytics events for ad lifecycle stages and sends them through SensorsTracker. Most
 * public methods fill a ConfigData.Builder from an ad entry, its creative, an AdConfig or plain
 * arguments, then wrap it in ConfigData and pass it to reportAggregate. reportAggregate maps each
 * ConfigData field onto a fixed event key and sends the event "ad_agg". reportInvalidAd and the
 * three reportAdTime methods skip the builder and fill a map for sendTrack directly; the time
 * methods use the event "ad_agg_time". The only state changed here is the expired field of
 * ad.AdItem entries, which reportAdError uses as a report-once flag.
 */
package ad.report;


import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import elralin.AdEntry;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.albevo.combine.config.AdSettings;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.track.SensorsTracker;
import util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdReporter {
    /**
     * Copies every top-level key of json into map. A key that is already present is overwritten,
     * and nested objects are stored as they are rather than flattened.
     */
    private static void copyJsonInto(Map<String, Object> map, JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
    }

    /**
     * Turns ConfigData into the flat property map for one event. String fields that are null or
     * empty are sent as "" so every key is present, and other fields are sent as given. The
     * ConfigData field names do not match the event keys (for example description goes to ad_id
     * and platform goes to ad_hash), so a new key needs both lines kept in step.
     */
    private static void reportAggregate(String event, ConfigData configData) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("app_id", configData.source);
        hashMap.put("ad_source", StringUtils.isEmpty(configData.name) ? "" : configData.name);
        hashMap.put("ad_group_id", configData.type);
        hashMap.put("ad_id", StringUtils.isEmpty(configData.description) ? "" : configData.description);
        hashMap.put("ad_stage", configData.action);
        hashMap.put("ad_type", StringUtils.isEmpty(configData.key) ? "" : configData.key);
        hashMap.put("callback_time", configData.timestamp);
        hashMap.put("error", StringUtils.isEmpty(configData.label) ? "" : configData.label);
        hashMap.put("remarks", StringUtils.isEmpty(configData.url) ? "" : configData.url);
        hashMap.put("is_advanced", configData.enabled);
        hashMap.put("is_master", configData.cacheable);
        hashMap.put("is_success", configData.visible);
        hashMap.put("ad_hash", StringUtils.isEmpty(configData.platform) ? "" : configData.platform);
        hashMap.put("ad_info", StringUtils.isEmpty(configData.region) ? "" : configData.region);
        hashMap.put("index_id", configData.priority);
        hashMap.put("adsdk_version", "5.03.21");
        hashMap.put("ab_id", StringUtils.isEmpty(configData.version) ? "" : configData.version);
        hashMap.put("ad_group_hash", StringUtils.isEmpty(configData.channel) ? "" : configData.channel);
        hashMap.put("is_invalid", configData.required);
        hashMap.put("ad_single_hash", StringUtils.isEmpty(configData.token) ? "" : configData.token);
        hashMap.put("floor_id", configData.count);
        hashMap.put("request_type", StringUtils.isEmpty(configData.message) ? "" : configData.message);
        hashMap.put("request_price", configData.ratio);
        hashMap.put("ad_type_list", StringUtils.isEmpty(configData.path) ? "" : configData.path);
        hashMap.put("pv_id", configData.duration);
        // Extras are merged last, so a key in extras replaces the standard key of the same name.
        // For example, extras {"remarks":"x"} sends remarks "x" whatever url held.
        JSONObject extras = configData.extra;
        if (extras != null) {
            copyJsonInto(hashMap, extras);
        }
        sendTrack(event, hashMap);
    }

    /**
     * Builds a full ad_agg event from a live entry and its creative, with stage, error and remarks
     * supplied by the caller. reportAdAggregate does the same, except that it takes the single
     * hash from its caller and has no bidHash override.
     */
    public static void reportAdStage(AdEntry<?> entry, String stage, String error, String remarks) {
        AdItem item = entry.getCreative();
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = item.getGroupHash();
        builder.type = item.getGroupId();
        builder.description = item.getAdId();
        builder.source = AdSettings.getInstance().getAppId();
        builder.name = item.getAdSource();
        builder.key = item.getAdType();
        builder.region = item.getSourceDesc();
        builder.priority = item.getId();
        builder.enabled = entry.isExpired();
        builder.cacheable = item.isMaster();
        builder.visible = entry.isValid();
        builder.url = remarks;
        builder.action = stage;
        builder.label = error;
        builder.version = item.getAbId();
        builder.platform = entry.getAdTitle();
        builder.extra = entry.getExtras();
        builder.token = entry.getAdId();
        builder.count = item.getFloorId();
        // A shown entry reports its own price with request_type "HB". Otherwise it
        // reports the creative's configured price with "WF".
        builder.ratio = entry.isShown() ? entry.getPrice() : item.getPrice();
        builder.message = entry.isShown() ? "HB" : "WF";
        builder.path = item.getGroupType();
        builder.duration = System.currentTimeMillis();
        // callback_time is the difference between SystemClock.elapsedRealtime() and the entry's
        // stored timestamp. For example, 5000 now minus a stored 3200 sends 1800.
        builder.timestamp = SystemClock.elapsedRealtime() - entry.getTimestamp();
        // For ad.AdItem entries, a non-empty bidHash replaces the caller's error string in the
        // error key. An empty bidHash keeps the caller's value.
        if (entry instanceof ad.AdItem) {
            String bidHash = ((ad.AdItem) entry).bidHash;
            if (StringUtils.isNotEmpty(bidHash)) {
                builder.label = bidHash;
            }
        }
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * For a TrackedAdEntry the error stage is sent only while expired is false, with an empty
     * error, and then expired becomes true. Other entries report on every call, with error string
     * adRequestFailed.
     */
    public static void reportAdError(AdEntry<?> entry, String remarks) {
        if (entry instanceof ad.AdItem) {
            ad.AdItem trackedEntry = (ad.AdItem) entry;
            // Tracked entries report this stage only once
            if (!trackedEntry.expired) {
                reportAdStage(trackedEntry, AppContext2.getInstance().getString(ResIds.StringRes2.adStageFail), "", remarks);
                trackedEntry.expired = true;
            }
        } else {
            reportAdStage(entry, AppContext2.getInstance().getString(ResIds.StringRes2.adStageFail), AppContext2.getInstance().getString(ResIds.StringRes2.adRequestFailed), remarks);
        }
    }

    /**
     * Reports a success or failure for a stage. Unlike reportAdStage, the price is always
     * entry.getPrice(), even when the entry is not shown. No timing, extras or creative detail
     * beyond the group, floor, source and type fields is set, and is_invalid is sent as false.
     */
    public static void reportAdResult(AdEntry<?> entry, String stage, boolean success, String remarks) {
        AdItem item = entry.getCreative();
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.source = AdSettings.getInstance().getAppId();
        builder.platform = entry.getAdTitle();
        builder.action = stage;
        builder.required = false;
        builder.url = remarks;
        builder.token = entry.getAdId();
        builder.channel = item.getGroupHash();
        builder.description = item.getAdId();
        builder.type = item.getGroupId();
        builder.count = item.getFloorId();
        builder.ratio = entry.getPrice();
        builder.message = entry.isShown() ? "HB" : "WF";
        builder.visible = success;
        builder.name = item.getAdSource();
        builder.key = item.getAdType();
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Reports the fixed stage "drop" with is_invalid true. is_success is not set here, and the
     * request type still follows isShown ("HB" or "WF").
     */
    public static void reportAdDrop(AdEntry<?> entry, String remarks) {
        AdItem item = entry.getCreative();
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.source = AdSettings.getInstance().getAppId();
        builder.platform = entry.getAdTitle();
        builder.action = "drop";
        builder.required = true;
        builder.url = remarks;
        builder.token = entry.getAdId();
        builder.channel = item.getGroupHash();
        builder.description = item.getAdId();
        builder.type = item.getGroupId();
        builder.count = item.getFloorId();
        builder.ratio = entry.getPrice();
        builder.path = item.getGroupType();
        builder.message = entry.isShown() ? "HB" : "WF";
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Sends an empty property object when map is null. Otherwise the map is converted with
     * JSONObject.wrap, and the event is tracked only when that conversion yields a JSONObject.
     */
    private static void sendTrack(String event, @Nullable Map<String, Object> map) {
        if (map == null) {
            SensorsTracker.trackEvent(event, new JSONObject());
            return;
        }
        Object wrap = JSONObject.wrap(map);
        if (wrap instanceof JSONObject) {
            SensorsTracker.trackEvent(event, (JSONObject) wrap);
        }
    }

    /**
     * Reports a request stage that is not yet tied to a creative. is_success is always false,
     * ad_type and ad_single_hash are empty, and callback_time is the caller's value.
     */
    public static void reportAdRequest(String adHash, String groupHash, boolean advanced, int groupId, String stage, String abId, String error, JSONObject extras, String remarks, long callbackTime) {
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = groupHash;
        builder.type = groupId;
        builder.platform = adHash;
        builder.source = AdSettings.getInstance().getAppId();
        builder.enabled = advanced;
        builder.visible = false;
        builder.action = stage;
        builder.label = error;
        builder.version = abId;
        builder.extra = extras;
        builder.key = "";
        builder.token = "";
        builder.url = remarks;
        builder.duration = System.currentTimeMillis();
        builder.timestamp = callbackTime;
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Bypasses reportAggregate, so only these ten keys are sent. Nulls are not turned into "" and
     * no extras are merged. is_invalid is always true.
     */
    public static void reportInvalidAd(String adHash, String singleHash, AdItem item, String stage, String remarks) {
        Map<String, Object> sensorsMap = new HashMap<>(8);
        sensorsMap.put("app_id", AdSettings.getInstance().getAppId());
        sensorsMap.put("ad_hash", adHash);
        sensorsMap.put("ad_stage", stage);
        sensorsMap.put("is_invalid", true);
        sensorsMap.put("remarks", remarks);
        sensorsMap.put("ad_single_hash", singleHash);
        sensorsMap.put("ad_group_hash", item.getGroupHash());
        sensorsMap.put("ad_id", item.getAdId());
        sensorsMap.put("ad_group_id", item.getGroupId());
        sensorsMap.put("floor_id", item.getFloorId());
        sendTrack("ad_agg", sensorsMap);
    }

    /**
     * Reports a preparation stage from the group config. The floor, ad hash and advanced flag come
     * from the caller, request_type is empty, and no callback_time is set.
     */
    public static void reportAdPrepare(AdConfig config, String stage, String adHash, int floorId, boolean advanced, String remarks) {
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = config.getAdGroupHash();
        builder.type = config.getGroupId();
        builder.source = AdSettings.getInstance().getAppId();
        builder.enabled = advanced;
        builder.url = remarks;
        builder.action = stage;
        builder.count = floorId;
        builder.platform = adHash;
        builder.message = "";
        builder.path = config.getGroupType();
        builder.duration = System.currentTimeMillis();
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Reports a successful load under the stage name from the adAggAction string resource. The
     * group hash, error, AB id, ad type and single hash are all empty.
     */
    public static void reportAdLoaded(int groupId, String adHash, boolean advanced, JSONObject extras, String remarks) {
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = "";
        builder.type = groupId;
        builder.source = AdSettings.getInstance().getAppId();
        builder.platform = adHash;
        builder.enabled = advanced;
        builder.visible = true;
        builder.action = AppContext2.getInstance().getString(ResIds.StringRes2.adAggAction);
        builder.label = "";
        builder.extra = extras;
        builder.url = remarks;
        builder.version = "";
        builder.key = "";
        builder.token = "";
        builder.duration = System.currentTimeMillis();
        // callback_time here is the current wall-clock time in milliseconds, the same value as
        // pv_id, not a caller-supplied or elapsed duration.
        builder.timestamp = System.currentTimeMillis();
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Reports a show outcome from the group config with is_success true. The config's group type
     * goes into ad_type, not ad_type_list, and callback_time comes from the caller.
     */
    public static void reportAdShowResult(AdConfig config, String adHash, boolean advanced, String stage, JSONObject extras, String remarks, long callbackTime) {
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = config.getAdGroupHash();
        builder.type = config.getGroupId();
        builder.source = AdSettings.getInstance().getAppId();
        builder.key = config.getGroupType();
        builder.platform = adHash;
        builder.enabled = advanced;
        builder.visible = true;
        builder.url = remarks;
        builder.action = stage;
        builder.label = "";
        builder.extra = extras;
        builder.token = "";
        builder.version = config.getAbId();
        builder.duration = System.currentTimeMillis();
        builder.timestamp = callbackTime;
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Timing event with floor_id added. The remarks key is always empty.
     */
    public static void reportAdTimeWithFloor(String stageFlowPath, String adHash, String groupHash, int groupId, int floorId, long callbackTime) {
        Map<String, Object> sensorsMap = new HashMap<>(16);
        sensorsMap.put("app_id", AdSettings.getInstance().getAppId());
        sensorsMap.put("ad_hash", adHash);
        sensorsMap.put("stage_flow_path", stageFlowPath);
        sensorsMap.put("remarks", "");
        sensorsMap.put("callback_time", callbackTime);
        sensorsMap.put("ad_group_hash", groupHash);
        sensorsMap.put("ad_group_id", groupId);
        sensorsMap.put("floor_id", floorId);
        sendTrack("ad_agg_time", sensorsMap);
    }

    /**
     * Same timing event without a floor id. Remarks are always empty.
     */
    public static void reportAdTime(String stageFlowPath, String adHash, String groupHash, int groupId, long callbackTime) {
        Map<String, Object> sensorsMap = new HashMap<>(8);
        sensorsMap.put("app_id", AdSettings.getInstance().getAppId());
        sensorsMap.put("ad_hash", adHash);
        sensorsMap.put("stage_flow_path", stageFlowPath);
        sensorsMap.put("remarks", "");
        sensorsMap.put("callback_time", callbackTime);
        sensorsMap.put("ad_group_hash", groupHash);
        sensorsMap.put("ad_group_id", groupId);
        sendTrack("ad_agg_time", sensorsMap);
    }

    /**
     * Same as reportAdTime, but the caller supplies remarks.
     */
    public static void reportAdTimeWithRemarks(String stageFlowPath, String adHash, String groupHash, int groupId, String remarks, long callbackTime) {
        Map<String, Object> sensorsMap = new HashMap<>(8);
        sensorsMap.put("app_id", AdSettings.getInstance().getAppId());
        sensorsMap.put("ad_hash", adHash);
        sensorsMap.put("stage_flow_path", stageFlowPath);
        sensorsMap.put("remarks", remarks);
        sensorsMap.put("callback_time", callbackTime);
        sensorsMap.put("ad_group_hash", groupHash);
        sensorsMap.put("ad_group_id", groupId);
        sendTrack("ad_agg_time", sensorsMap);
    }

    /**
     * Reports a query result keyed by the ad hash and ad id only. No group, floor or price fields
     * are set, and success is passed straight through to is_success.
     */
    public static void reportAdQuery(String adHash, String adId, String stage, String error, String remarks, boolean success, JSONObject extras) {
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.description = adId;
        builder.platform = adHash;
        builder.source = AdSettings.getInstance().getAppId();
        builder.visible = success;
        builder.action = stage;
        builder.label = error;
        builder.extra = extras;
        builder.key = "";
        builder.token = "";
        builder.url = remarks;
        builder.duration = System.currentTimeMillis();
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Differs from reportAdStage only in where ad_single_hash comes from, which here is the
     * caller's singleHash rather than entry.getAdId().
     */
    public static void reportAdAggregate(AdEntry<?> entry, String stage, String error, String singleHash, String remarks) {
        AdItem item = entry.getCreative();
        ConfigData.Builder builder = new ConfigData.Builder();
        builder.channel = item.getGroupHash();
        builder.type = item.getGroupId();
        builder.description = item.getAdId();
        builder.source = AdSettings.getInstance().getAppId();
        builder.name = item.getAdSource();
        builder.key = item.getAdType();
        builder.region = item.getSourceDesc();
        builder.priority = item.getId();
        builder.enabled = entry.isExpired();
        builder.cacheable = item.isMaster();
        builder.visible = entry.isValid();
        builder.url = remarks;
        builder.action = stage;
        builder.label = error;
        builder.version = item.getAbId();
        builder.platform = entry.getAdTitle();
        builder.extra = entry.getExtras();
        builder.token = singleHash;
        builder.count = item.getFloorId();
        builder.ratio = entry.isShown() ? entry.getPrice() : item.getPrice();
        builder.message = entry.isShown() ? "HB" : "WF";
        builder.path = item.getGroupType();
        builder.duration = System.currentTimeMillis();
        builder.timestamp = SystemClock.elapsedRealtime() - entry.getTimestamp();
        reportAggregate("ad_agg", new ConfigData(builder));
    }

    /**
     * Opened is sent as the error stage with remarks adStageOpened. For a tracked entry it shares
     * reportAdError's once-only flag, so only the first of the two is reported.
     */
    public static void reportAdOpened(AdEntry<?> entry) {
        reportAdError(entry, AppContext2.getInstance().getString(ResIds.StringRes2.adStageOpened));
    }
}
