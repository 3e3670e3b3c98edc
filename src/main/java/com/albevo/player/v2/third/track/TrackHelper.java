/*
 * Turns account, playback, live-room, network and ad activity into analytics events. Most public
 * methods copy their arguments into a fresh JSONObject under fixed keys and pass it to
 * SensorsTracker with a fixed event name. Where relevant they also add fields of a feed item, the
 * play mode, the background flag and device ids. The start-up methods register device super
 * properties before starting the tracker in normal or anonymous mode. trackAppStart and
 * trackAppEnd keep the two static fields that later events read for session duration and
 * is_play_back. The closing block of overloads forwards to the builders above, sometimes with
 * reordered or defaulted arguments.
 */
package com.albevo.player.v2.third.track;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.KyIdManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.model.SimilarMusicInfo;
import com.albevo.player.v2.ui.main.helper.BatteryReportHelper;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.albevo.player.v2.utils.Headphones;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v2.utils.VolumeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanrenex.services.player.PlayTrackInfo;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;

public class TrackHelper {

    /**
     * Tag passed to Logger.d when trackVideoPageClick fails to build its payload; no other method
     * in this class reads it.
     */
    private static final String logTag = "b";

    public static final String touristKey = "is_tourist";

    public static final String zidKey = "zid";

    public static final String aidKey = "aid";

    /**
     * True from trackAppEnd until the next trackAppStart. The video events read it through
     * booleanToInt as is_play_back, so a play event sent while it is true reports 1 and otherwise
     * 0. It is public, so code outside this class can also change it.
     */
    public static boolean appClosed = false;

    /**
     * Epoch milliseconds stamped by trackAppStart and subtracted in trackAppEnd. It starts at 0,
     * so trackAppStart has to run first for the reported event_duration to be a session length.
     */
    private static long appStartTime;

    /**
     * Maps true to 1 and false to 0 for numeric flags such as is_play_back and has_finished.
     */
    public static int booleanToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Returns the decimal text of obj.hashCode(), or an empty string for null, so callers always
     * get a non-null value; a hash of -42 gives "-42".
     */
    public static String getHashString(Object obj) {
        return obj == null ? "" : String.valueOf(obj.hashCode());
    }

    /**
     * Puts the full device properties from buildDeviceParams, device ids included, as super
     * properties, and only after that starts the tracker in normal mode.
     */
    public static void trackDeviceInfo(Context context) {
        SensorsTracker.putSuperProperties(context, buildDeviceParams(context, false));
        SensorsTracker.startNormal(context, false);
    }

    /**
     * Returns "1" only when the account has no user id but does have a third-party id. A present
     * user id gives "0", and so does having neither id. For example, an empty user id with a
     * third-party id of "x9" gives "1".
     */
    public static String getLoginType() {
        if (StringUtils.isNotEmpty(AccountManager.getInstance2().getUserId())) {
            return "0";
        } else {
            //第三方
            if (StringUtils.isNotEmpty(AccountManager.getInstance2().getThirdPartyId())) {
                return "1";
            } else {
                return "0";
            }
        }
    }

    /**
     * Picks the first non-empty id in a fixed order: the argument, then the account's user id,
     * then its third-party id, else "". For example, an empty argument with a user id of "123"
     * returns "123" even when a third-party id also exists.
     */
    public static String resolveUserId(String userId) {
        if (StringUtils.isNotEmpty(userId)) {
            return userId;
        } else {
            //非空，说明是非游客模式，空，说明是游客模式
            if (StringUtils.isNotEmpty(AccountManager.getInstance2().getUserId())) {
                return AccountManager.getInstance2().getUserId();
            } else {
                //第三方
                if (StringUtils.isNotEmpty(AccountManager.getInstance2().getThirdPartyId())) {
                    return AccountManager.getInstance2().getThirdPartyId();
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Does nothing until the tracker has started. Once it has, it replaces the super properties
     * with the non-anonymous set and switches anonymity mode off. Only then does it send the
     * conversion click.
     */
    public static void trackTouristSession(Context context, String currentPage) {
        if (SensorsTracker.isStarted()) {
            SensorsTracker.putSuperProperties(context, buildDeviceParams(context, false));
            SensorsTracker.setAnonymityMode(context, false);
            trackTouristConversion(currentPage);
        }
    }

    /**
     * Anonymous counterpart of trackDeviceInfo: buildDeviceParams(context, true) blanks the four
     * device-id fields before the tracker is started in anonymous mode.
     */
    public static void trackAnonymousDeviceInfo(Context context) {
        SensorsTracker.putSuperProperties(context, buildDeviceParams(context, true));
        SensorsTracker.startAnonymous(context, false);
    }

    /**
     * Sends an element click whose page is currentPage. Its remark joins the stored anonymity id
     * and the tracker's current distinct id with ";", for example "a1;d2". It goes through
     * trackPageElement, so the channel is empty.
     */
    private static void trackTouristConversion(String currentPage) {
        //游客转正
        trackPageElement("访客转正", currentPage, AnonymityIdManager.getInstance().getAnonymityId() + ";" + SensorsDataAPI.sharedInstance().getDistinctId());
    }

    /**
     * Chooses between two string resources by whether Headphones reports a connected device;
     * trackVideoPlayed puts the result into its remarks.
     */
    public static String getPlayRemarks(Context context) {
        return context.getString(Headphones.isConnected(context) ? R.string.track_play_remarks_had : R.string.track_play_remarks_had_no);
    }

    /**
     * Registers the ActivityTracker singleton for activity callbacks; trackVideoCdn later asks
     * that same instance whether the app is in the foreground.
     */
    public static void registerLifecycle(Application context) {
        context.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    /**
     * The location argument becomes page_title and the remark becomes remarks. The channel is
     * always sent as an empty string through trackElementClickFull.
     */
    public static void trackPageElement(String page_element_name, String page_element_location, String element_remark) {
        trackElementClickFull(page_element_name, page_element_location, "", element_remark);
    }

    /**
     * Forwards with an empty channel. Here page_title comes first, while trackElementClickWithCode
     * takes the channel first.
     */
    public static void trackElementClickNoChannel(String page_title, String element_name, int music_code, String remarks) {
        trackElementClickWithCode("", page_title, element_name, music_code, remarks);
    }

    /**
     * Sends the same event as trackElementClickWithExtras with no extra keys.
     */
    public static void trackElementClickDefault(String page_title, String element_name, String remarks, FeedItemWrapper media) {
        trackElementClickWithExtras(page_title, element_name, remarks, media, null);
    }

    /**
     * 通用埋点
     *
     * @param page_title         页面
     * @param element_name       模块 / 单元格
     * @param remarks            备注
     * @param media              音频
     * @param customKeyAndValues 自定义的键值对{KEY,VALUE}
     */
    public static void trackElementClickWithExtras(String page_title, String element_name, String remarks, FeedItemWrapper media, @Nullable Map<String, Object> customKeyAndValues) {
        // The broad catch also absorbs runtime failures, such as a wrapper whose getFeedModel()
        // returns null. In that case getUserID() throws and the whole event is dropped, rather
        // than being sent without music fields.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            if (media != null) {
                MusicItem playerData = media.getFeedModel();
                object.put("music_user_id", playerData.getUserID());
                object.put("music_code", playerData.getCode());
                // pv_id falls back to "" when the wrapper has no extra, so the key is always
                // present when media is given.
                object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
                // music_id is filled from getAbTest(), as in the other events here that are built
                // from a MusicItem, some of which append a song-sheet suffix.
                object.put("music_id", playerData.getAbTest());
            }
            // Custom pairs are written after the media fields but before remarks and element_name.
            // So a custom key can replace pv_id or music_code, while a custom "remarks" or
            // "element_name" is overwritten by the arguments. For example, {"remarks": "x"} with
            // remarks "y" sends "y".
            if (customKeyAndValues != null && !customKeyAndValues.isEmpty()) {
                for (String key : customKeyAndValues.keySet()) {
                    object.put(key, customKeyAndValues.get(key));
                }
            }
            object.put("remarks", remarks);//备注
            object.put("element_name", element_name);  //模块：按钮名称
            // Most click helpers in this class share this event name and differ only in which keys
            // they fill.
            SensorsTracker.trackEvent("element_click", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * 通用埋点
     *
     * @param page_title    页面
     * @param channel       渠道
     * @param element_name  模块 / 单元格
     * @param music_user_id 创作者id
     * @param music_id      音乐id
     * @param music_code    音乐code
     * @param remarks       备注
     */
    public static void trackMusicElementClick(String page_title, String channel, String element_name, String music_user_id, String music_id, String music_code, String remarks) {
        // Every argument is sent under its own key. With org.json, passing a null value to put
        // removes that key, so null arguments are absent from the event rather than sent as null.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("channel", channel);//渠道
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_user_id", music_user_id);
            object.put("music_id", music_id);
            object.put("music_code", music_code);
            object.put("remarks", remarks);//备注
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 通用埋点
     *
     * @param page_title   页面
     * @param element_name 模块 / 单元格
     * @param music_user   创作者id
     * @param music_code   音乐code
     */
    public static void trackMusicUserClick(String page_title, String element_name, String music_user, String music_code) {
        // Sends only four keys, with no remarks or channel; music_user lands under music_user_id.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_user_id", music_user);
            object.put("music_code", music_code);
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 通用埋点
     *
     * @param json    json
     * @param remarks 备注
     */
    public static void trackRawJsonEvent(String json, String remarks) {
        try {
            // The caller's JSON text becomes the payload as it is, and remarks is written last,
            // overriding any remarks it held. Malformed text throws JSONException, which is
            // printed, and nothing is sent.
            JSONObject object = new JSONObject(json);
            object.put("remarks", remarks);//备注
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用埋点
     *
     * @param page_title 页面
     * @param remarks    备注
     */
    public static void trackPageRemark(String page_title, String remarks) {
        // The smallest page-level click: only remarks and page_title, with no element_name.
        try {
            JSONObject object = new JSONObject();
            object.put("remarks", remarks);//备注
            object.put("page_title", page_title);//页面名称
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 通用埋点
     *
     * @param channel      渠道
     * @param page_title   页面
     * @param element_name 模块 / 单元格
     * @param music_code   音乐code
     * @param remarks      备注
     */
    public static void trackElementClickWithCode(String channel, String page_title, String element_name, int music_code, String remarks) {
        // music_code is put as an int here, unlike the String music_code sent by most other click
        // helpers.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("channel", channel);//渠道
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", music_code); //音乐code
            object.put("remarks", remarks); //备注
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 通用埋点
     * element_name： 模块：按钮名称
     * page_title： 页面名称
     * channel： 渠道号
     * remarks： 备注
     */
    public static void trackElementClickFull(String element_name, String page_title, String channel, String remarks) {
        // The central builder behind trackPageElement and the four-argument element, page, channel
        // and remarks overloads at the end of the class. All four keys are always written.
        try {
            JSONObject object = new JSONObject();
            object.put("element_name", element_name);//模块：按钮名称
            object.put("page_title", page_title);//页面名称
            object.put("remarks", remarks);
            object.put("channel", channel);
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 通用埋点
     *
     * @param page_title   页面
     * @param element_name 模块 / 单元格
     * @param music_code   音乐code
     * @param music_id     音乐id
     */
    public static void trackMusicIdClick(String page_title, String element_name, String music_code, String music_id) {
        // music_code and music_id are both sent as given, with no remarks or channel.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", music_code);
            object.put("music_id", music_id);
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 通用埋点
     *
     * @param page_title   页面
     * @param element_name 模块 / 单元格
     * @param music_user   创作者id
     * @param music_code   音乐code
     * @param remarks      备注
     */
    public static void trackMusicUserRemarkClick(String page_title, String element_name, String music_user, String music_code, String remarks) {
        // Always sends channel as an empty string, and sends music_user under music_user_id.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", music_code); //音乐code
            object.put("remarks", remarks); //备注
            object.put("channel", "");
            object.put("music_user_id", music_user);
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The musicID argument is sent under music_code, not music_id.
     */
    public static void trackMusicClick(String page_title, String element_name, String musicID, String remarks) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", musicID);
            object.put("remarks", remarks);//备注
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends only element_name and page_title. The two-argument track, trackClick, trackElement,
     * trackElementClick and trackEvent overloads all end here.
     */
    public static void trackElementClickBasic(String element_name, String page_title) {
        try {
            JSONObject object = new JSONObject();
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("page_title", page_title);//页面名称
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Only element_name is sent.
     */
    public static void trackElementOnly(String element_name) {
        try {
            JSONObject object = new JSONObject();
            object.put("element_name", element_name);  //模块：按钮名称
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends the login-page click with empty current and previous page names.
     */
    public static void trackLoginPageSimple(String element_name) {
        trackLoginPage(element_name, "", "");
    }

    /**
     * Writes element_name first and then every params entry, so a params key named element_name
     * replaces the argument. params must be non-null: a null map throws a NullPointerException,
     * which the JSONException catch does not handle.
     */
    public static void trackElementWithParams(String element_name, HashMap<String, Object> params) {
        try {
            JSONObject object = new JSONObject();
            object.put("element_name", element_name);  //模块：按钮名称
            for (String key : params.keySet()) {
                object.put(key, params.get(key));
            }
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Marks the app as closed before sending, so is_play_back reads 1 from now on. event_duration
     * is in milliseconds: a start stamp of 1,000,000 and an end at 1,065,000 give 65000.
     */
    public static void trackAppEnd() {
        appClosed = true;
        long duration = System.currentTimeMillis() - appStartTime;
        try {
            JSONObject object = new JSONObject();
            object.put("event_duration", duration);
            SensorsTracker.trackEvent("$AppEnd", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the background flag and the start stamp before any put, so both are updated even if
     * building the event later fails.
     */
    public static void trackAppStart(Context context, boolean is_first_time, boolean is_wake_up, String backflow) {
        try {
            appClosed = false;
            appStartTime = System.currentTimeMillis();
            JSONObject object = new JSONObject();
            object.put("$is_first_time", is_first_time);  //是否首次启动
            // The channel string is sent under both $utm_source and $app_source.
            String utm_source = ChannelUtils.getChannel(context);
            object.put("$utm_source", utm_source);
            object.put("$app_source", utm_source);
            object.put("is_wake_up", is_wake_up); //首次启动app来自后台
            object.put("remarks", backflow);
            SensorsTracker.trackEvent("$AppStart", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same channel pair as trackAppStart, under the $AppList event, and leaves the timing
     * state untouched.
     */
    public static void trackAppList(Context context, String remarks) {
        try {
            JSONObject object = new JSONObject();
            String utm_source = ChannelUtils.getChannel(context);
            object.put("$utm_source", utm_source);
            object.put("$app_source", utm_source);
            object.put("remarks", remarks);
            SensorsTracker.trackEvent("$AppList", object);
        } catch (Exception ignored) {
        }
    }


    /**
     * 搜索点击埋点
     *
     * @param keyword       搜索词
     * @param word_source   搜索关键词来源
     * @param is_success    是否搜索成功
     * @param click_type    点击类型
     * @param channel       渠道号
     * @param rank          对应搜索模式中的位次
     * @param music_code    音乐code
     * @param targetUid     创作者id
     * @param element_name  搜索结果或者点赞/下载
     * @param remarks       备注
     * @param page_title    页面名称
     * @param pvId          有值时上报
     */
    public static void trackSearchClick(String keyword, String word_source, int is_success, String click_type, String channel, int rank, String music_code, String targetUid, String element_name, String remarks, String page_title, String pvId) {
        // Sends search_click. Every key is always written except pv_id, which is added only when
        // non-empty, so an empty pv_id is absent rather than "".
        try {
            JSONObject object = new JSONObject();
            object.put("keyword", keyword);  // 搜索词
            object.put("word_source", word_source); //搜索关键词来源： 搜索模式：历史记录 、搜索 、热词
            object.put("is_success", is_success);
            object.put("click_type", click_type); //点击类型：搜索模式：历史记录的删除、热歌榜单的热门搜索、搜索结果、返回、用户/播放
            object.put("channel", channel); //   渠道： 搜索历史、 排行榜
            object.put("rank", rank); //对应搜索模式中的位次  // 搜索模式：  历史记录  磁力播放： 播放的歌曲在历史记录的位次
            // 热门搜索 点击词的位次 第几个词
            // 排行榜  通用
            //搜索结果 点击词的位次 第几个视频 （第1  第2）
            object.put("music_code", music_code);  //# 音乐code
            if (StringUtils.isNotEmpty(pvId)) {
                object.put("pv_id", pvId);
            }
            object.put("target_uid", targetUid); //创作者id
            object.put("element_name", element_name); //单元格名称： 搜索结果或者点赞/下载
            object.put("remarks", remarks); // 备注
            object.put("page_title", page_title);
            SensorsTracker.trackEvent("search_click", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * page_title is always the fixed login-page label; the page_title argument is sent as
     * $current_url and perpage_title as referrer. The send comes after the try and goes through
     * trackElementClick rather than trackEvent. So a failed put still sends the keys written so
     * far.
     */
    public static void trackLoginPage(String element_name, String page_title, String perpage_title) {
        JSONObject object = new JSONObject();
        try {
            object.put("$current_url", page_title);  //当前页名称
            object.put("referrer", perpage_title);  //前置页名称
            object.put("page_title", "登录页");  //当前页名称  登录、登录页
            object.put("element_name", element_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackElementClick(object);
    }

    /**
     * @param feedMediaModel 音频
     * @param page_title     页面
     * @param element_name   模块 / 单元格
     * @param remarks        备注
     */
    public static void trackFeedElementClick(FeedItemWrapper feedMediaModel, String page_title, String element_name, String remarks) {
        // Has no null checks. The feed model and getExtra() must be non-null, since a null from
        // either throws a NullPointerException that the JSONException catch does not handle. The
        // channel comes from the wrapper's extra, not from an argument.
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", feedMediaModel.getFeedModel().getCode());
            object.put("music_id", feedMediaModel.getFeedModel().getAbTest());
            object.put("remarks", remarks); //备注
            object.put("channel", feedMediaModel.getExtra().getChannel()); //渠道
            object.put("music_user_id", feedMediaModel.getFeedModel().getUserID());
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Writes the same five keys as trackElementClickWithCode, in the same argument order and with
     * an int music_code.
     */
    public static void trackChannelClick(String channel, String page_title, String element_name, int music_code, String remarks) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", page_title);//页面名称
            object.put("channel", channel);
            object.put("element_name", element_name);  //模块：按钮名称
            object.put("music_code", music_code); //音乐code
            object.put("remarks", remarks); //备注
            SensorsTracker.trackEvent("element_click", object);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Reports cold-start timing. StartupTracer.buildReport() becomes remarks and the element name
     * comes from a string resource. It is sent as element_click through trackElementWithParams.
     */
    public static void trackStartDuration() {
        //冷启动耗时
        HashMap<String, Object> params = new HashMap<>();
        params.put("remarks", StartupTracer.buildReport());
        trackElementWithParams(AppContext2.getContext().getString(R.string.track_start_duration_v5), params);
    }

    /**
     * 埋点
     *
     * @param element_name 模块 / 单元格
     * @param page_title   页面名称
     * @param remarks      备注
     */
    public static void trackSystemClick(String element_name, String page_title, String remarks) {
        // Sends the same three keys as a page click, but under the separate system_click event.
        try {
            JSONObject object = new JSONObject();
            object.put("element_name", element_name);  //操作系统按钮名称
            object.put("page_title", page_title);//页面名称
            object.put("remarks", remarks);//备注
            SensorsTracker.trackEvent("system_click", object);
        } catch (JSONException ignored) {

        }
    }

    /**
     * 埋点
     *
     * @param screen_name      当前页名称
     * @param screen_last_name 前置页名称
     * @param channel          渠道
     */
    public static void trackScreenView(String screen_name, String screen_last_name, String channel) {
        // Sends the screen view with the current name as $url and the previous one as $referrer;
        // trackPageView calls this with an empty referrer and channel.
        try {
            JSONObject object = new JSONObject();
            object.put("$url", screen_name);
            object.put("$referrer", screen_last_name);
            object.put("channel", channel);
            SensorsTracker.trackEvent("$AppViewScreen", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 以事件名和参数表上报，参数表为空时上报空对象
     *
     * @param eventName   事件名
     * @param eventParams 参数
     */
    public static void trackEventMap(String eventName, @Nullable Map<String, Object> eventParams) {
        // A null map sends the event with an empty object. Otherwise JSONObject.wrap converts the
        // map, and only a JSONObject result is sent. A map that wrap cannot convert is dropped
        // without any log.
        if (eventParams == null) {
            SensorsTracker.trackEvent(eventName, new JSONObject());
            return;
        }
        Object wrapped = JSONObject.wrap(eventParams);
        if (wrapped instanceof JSONObject) {
            SensorsTracker.trackEvent(eventName, (JSONObject) wrapped);
        }
    }

    /**
     * 广告埋点： ad_contact
     *
     * @param adSource         广告来源
     * @param adPosition       广告位id
     * @param adID             广告单元id
     * @param music_content_id 广告作用的音乐
     * @param hashCode         广告hash
     * @param appPosition      app上广告位置
     */
    public static void trackAdContact(String adSource, String adPosition, String adID, String music_content_id, String hashCode, String appPosition) {
        // The object is built outside the try and sent after it, so the event goes out even if a
        // put fails part way.
        JSONObject object = new JSONObject();
        try {
            object.put("ad_source", adSource);
            object.put("ad_position", adPosition);
            object.put("ad_id", adID);
            object.put("music_content_id", music_content_id);
            object.put("ad_hash", hashCode);
            object.put("app_position", appPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent("ad_contact", object);
    }

    /**
     * 视频打开
     *
     * @param mideoPlay     play_type 播放类型
     * @param media         音乐对象
     * @param pageTitle     当前页名称
     * @param perpage_title 渠道
     */
    public static void trackVideoStart(String mideoPlay, FeedItemWrapper media, String pageTitle, String perpage_title) {
        // A null wrapper or feed model sends nothing. When the item's type is "video", the event
        // becomes mideo_start and play_type is replaced by the fixed short-video label, whatever
        // the caller passed.
        if (media == null || media.getFeedModel() == null) {
            return;
        }
        try {
            MusicItem playerData = media.getFeedModel();
            String eventName = "video_start";
            JSONObject object = new JSONObject();
            if (StringUtils.isEqual(playerData.getType(), "video")) {
                eventName = "mideo_start";
                mideoPlay = "短视频播放";
            }
            object.put("page_title", pageTitle);
            object.put("channel", perpage_title);
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            object.put("music_id", playerData.getAbTest());
            object.put("play_type", mideoPlay);  //播放类型  视频播放（一级）/ 短视频型
            // remarks is the item source, followed by ";" and the for-you type when the extra has
            // one; a source of "feed" with type "hot" gives "feed;hot".
            String remark = playerData.getItemSource();
            if (media.getExtra() != null && !StringUtils.isEmpty(media.getExtra().getForYouType())) {
                remark += ";" + media.getExtra().getForYouType();
            }
            object.put("remarks", remark);  //备注
            // Play modes 1, 0 and 2 map to the loop, in-order and random resource labels, and any
            // other mode leaves play_model out. Each branch calls getPlayMode() again, so the mode
            // is read up to three times.
            if (PlayListController.getInstance().getPlayMode() == 1) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_loop));
            } else if (PlayListController.getInstance().getPlayMode() == 0) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_order));
            } else if (PlayListController.getInstance().getPlayMode() == 2) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_random));
            }
            // Reads 1 while appClosed is set, that is, after trackAppEnd and before the next
            // trackAppStart.
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            // Only SimilarMusicInfo items carry similar_from; similar_type and referrer_music_code
            // are added only when it is true.
            if (playerData instanceof SimilarMusicInfo) {
                SimilarMusicInfo info = (SimilarMusicInfo) playerData;
                object.put("similar_from", info.isSimilarFrom());
                if (info.isSimilarFrom()) {
                    object.put("similar_type", info.getSimilarType());
                    object.put("referrer_music_code", info.getReferrerMusicCode());
                }
            }
            SensorsTracker.trackEvent(eventName, object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 视频重试
     *
     * @param mideoPlay     play_type 播放类型
     * @param media         音乐对象
     * @param pageTitle     当前页名称
     * @param perpage_title 渠道
     */
    public static void trackVideoRetry(String mideoPlay, FeedItemWrapper media, String pageTitle, String perpage_title) {
        // Sends the same payload as trackVideoStart under video_retry, or mideo_retry for "video"
        // items, and likewise returns early on a null wrapper or feed model.
        if (media == null || media.getFeedModel() == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            String eventName = "video_retry";
            MusicItem playerData = media.getFeedModel();
            if (StringUtils.isEqual(playerData.getType(), "video")) {
                eventName = "mideo_retry";
                mideoPlay = "短视频播放";
            }
            object.put("page_title", pageTitle);
            object.put("channel", perpage_title);
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            object.put("music_id", playerData.getAbTest());
            object.put("play_type", mideoPlay);  //播放类型  视频播放（一级）/ 短视频型
            String remark = playerData.getItemSource();
            if (media.getExtra() != null && !StringUtils.isEmpty(media.getExtra().getForYouType())) {
                remark += ";" + media.getExtra().getForYouType();
            }
            object.put("remarks", remark);  //备注
            if (PlayListController.getInstance().getPlayMode() == 1) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_loop));
            } else if (PlayListController.getInstance().getPlayMode() == 0) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_order));
            } else if (PlayListController.getInstance().getPlayMode() == 2) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_random));
            }
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            if (playerData instanceof SimilarMusicInfo) {
                SimilarMusicInfo info = (SimilarMusicInfo) playerData;
                object.put("similar_from", info.isSimilarFrom());
                if (info.isSimilarFrom()) {
                    object.put("similar_type", info.getSimilarType());
                    object.put("referrer_music_code", info.getReferrerMusicCode());
                }
            }
            SensorsTracker.trackEvent(eventName, object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 视频播放错误
     *
     * @param errorPlayerKernel 报错的播放器
     * @param mideoPlay         play_type 播放类型
     * @param error_what        播放器错误码
     * @param error_extra       播放器错误码
     * @param pausePosition     本段播放进度
     * @param media             音乐对象
     * @param pageTitle         当前页名称
     * @param perpage_title     渠道
     */
    public static void trackVideoError(String errorPlayerKernel,
                                       String mideoPlay,
                                       int error_what,
                                       int error_extra,
                                       long pausePosition,
                                       FeedItemWrapper media,
                                       String pageTitle,
                                       String perpage_title) {
        // Returns early on null like the other video events. For "video" items the event is
        // mideo_error and play_type gets the short-video label.
        if (media == null || media.getFeedModel() == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            String eventName = "video_error";
            MusicItem playerData = media.getFeedModel();
            if (StringUtils.isEqual(playerData.getType(), "video")) {
                eventName = "mideo_error";
                mideoPlay = "短视频播放";
            }
            object.put("page_title", pageTitle);//当前页面名称
            // error_what and error_extra both use the track_video_error_format resource, with the
            // kernel name as first argument and the code as second, so the two values differ only
            // in the code.
            object.put("error_what", AppContext2.getContext().getString(R.string.track_video_error_format, errorPlayerKernel, error_what)); // 错误码what
            object.put("error_extra", AppContext2.getContext().getString(R.string.track_video_error_format, errorPlayerKernel, error_extra));//错误码extra
            // Both the item's video URL and its audio URL are sent.
            object.put("error_video_url", playerData.getVideoUrl());//错误视频URL
            object.put("error_music_url", playerData.getUrl());//错误音频URL
            object.put("channel", perpage_title); //渠道
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            object.put("music_id", playerData.getAbTest());
            object.put("play_type", mideoPlay);  //播放类型  视频播放（一级）/ 短视频型
            String remark = playerData.getItemSource();
            if (media.getExtra() != null && !StringUtils.isEmpty(media.getExtra().getForYouType())) {
                remark += ";" + media.getExtra().getForYouType();
            }
            object.put("remarks", remark);  //备注
            if (PlayListController.getInstance().getPlayMode() == 1) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_loop));
            } else if (PlayListController.getInstance().getPlayMode() == 0) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_order));
            } else if (PlayListController.getInstance().getPlayMode() == 2) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_random));
            }
            // Converts milliseconds to seconds with three decimals as text: 12345 gives "12.345"
            // and 1500 gives "1.500". Dividing whole milliseconds by 1000 at scale 3 is exact, so
            // HALF_UP never changes the value, and toPlainString yields plain digits.
            object.put("current_time", new BigDecimal(pausePosition + "").divide(new BigDecimal("1000"), 3, BigDecimal.ROUND_HALF_UP).toPlainString());   //本段播放进度
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            if (playerData instanceof SimilarMusicInfo) {
                SimilarMusicInfo info = (SimilarMusicInfo) playerData;
                object.put("similar_from", info.isSimilarFrom());
                if (info.isSimilarFrom()) {
                    object.put("similar_type", info.getSimilarType());
                    object.put("referrer_music_code", info.getReferrerMusicCode());
                }
            }
            // Adds the device id from the AppLog SDK next to the analytics fields.
            object.put("toutiao_device_id", AppLog.getDid());
            SensorsTracker.trackEvent(eventName, object);
        } catch (JSONException ignored) {
        }
    }


    /**
     * 视频播放区间 video_played
     *
     * @param mideoPlay     播放类型
     * @param current_time  声音进度
     * @param pause_time    暂停进度
     * @param has_finished  是否播放结束
     * @param media         播放数据
     * @param pageTitle     当前页名称
     * @param perpage_title 渠道
     */
    public static void trackVideoPlayed(String mideoPlay,
                                        long current_time,
                                        long pause_time,
                                        boolean has_finished,
                                        FeedItemWrapper media,
                                        String pageTitle,
                                        String perpage_title,
                                        boolean isSuccessPlay) {
        // Returns early on a null wrapper or feed model. For "video" items the event is
        // mideo_played and play_type is the short-video label.
        if (media == null || media.getFeedModel() == null) {
            return;
        }
        MusicItem playerData = media.getFeedModel();
        String log = "====videoPlayed:" + mideoPlay + " current_time:" + current_time + " pause_time:" + pause_time + " has_finished:" + has_finished + " pageTitle:" + pageTitle + " channel:" + perpage_title + " ";
        log += playerData.getTitle();
        try {
            String eventName = "video_played";
            JSONObject object = new JSONObject();
            if (StringUtils.isEqual(playerData.getType(), "video")) {
                eventName = "mideo_played";
                mideoPlay = "短视频播放";
            }
            object.put("page_title", pageTitle);  //页面名称 ：播放状态下的页面名称、副产品 、喜欢页...
            object.put("channel", perpage_title); //渠道
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            PlaySourceInfo extra = media.getExtra();
            // When the extra has both a song-sheet type and id, music_id becomes getAbTest()
            // followed by both, joined with ";", for example "ab1;album;77". Otherwise it is
            // getAbTest() alone.
            if (extra != null && StringUtils.isNotEmpty(extra.getSongSheetType()) && StringUtils.isNotEmpty(extra.getSongSheetId())) {
                object.put("music_id", playerData.getAbTest() + ";" + extra.getSongSheetType() + ";" + extra.getSongSheetId());
            } else {
                object.put("music_id", playerData.getAbTest());
            }
            object.put("play_type", mideoPlay);  //播放类型  视频播放（一级）/ 短视频型

            // remarks packs several readings into one ";"-separated string in a fixed order: item
            // source, current volume percent, the headphone remark from getPlayRemarks and battery
            // info. The for-you type follows when present.
            String remark = playerData.getItemSource() +
                    ";" + VolumeUtils.getVolumePercent(AppContext2.getContext()) + ";" + getPlayRemarks(AppContext2.getContext()) +
                    ";" + BatteryReportHelper.getBatteryInfoSafe();
            if (extra != null && !StringUtils.isEmpty(extra.getForYouType())) {
                remark += ";" + extra.getForYouType();
            }
            object.put("remarks", remark);//备注
            if (PlayListController.getInstance().getPlayMode() == 1) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_loop));
            } else if (PlayListController.getInstance().getPlayMode() == 0) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_order));
            } else if (PlayListController.getInstance().getPlayMode() == 2) {
                object.put("play_model", AppContext2.getContext().getString(R.string.play_in_random));
            }
            // has_finished is sent as 1 or 0 through booleanToInt.
            object.put("has_finished", booleanToInt(has_finished));  //是否播放完成
            // current_time and pause_time use the same milliseconds-to-seconds text as
            // trackVideoError, so 90500 gives "90.500".
            object.put("current_time", new BigDecimal(current_time + "").divide(new BigDecimal("1000"), 3, BigDecimal.ROUND_HALF_UP).toPlainString());   //本段播放进度
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            object.put("pause_time", new BigDecimal(pause_time + "").divide(new BigDecimal("1000"), 3, BigDecimal.ROUND_HALF_UP).toPlainString()); //暂停进度
            if (playerData instanceof SimilarMusicInfo) {
                SimilarMusicInfo info = (SimilarMusicInfo) playerData;
                object.put("similar_from", info.isSimilarFrom());
                if (info.isSimilarFrom()) {
                    object.put("similar_type", info.getSimilarType());
                    object.put("referrer_music_code", info.getReferrerMusicCode());
                }
            }
            object.put("toutiao_device_id", AppLog.getDid());
            SensorsTracker.trackEvent(eventName, object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 视频展示
     *
     * @param playerData 听歌页面展示
     * @param pageTitle  页面名称
     */
    public static void trackMusicShow(MusicItem playerData, String pageTitle) {
        // A null item sends nothing. The puts are inside the try but the send is outside, so a
        // failed put still sends the partial object. "video" items go to mideo_show and everything
        // else to video_show.
        if (playerData == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("page_title", pageTitle);  //页面名称 ：播放状态下的页面名称、副产品 、喜欢页...
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("music_id", playerData.getAbTest());
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            object.put("toutiao_device_id", AppLog.getDid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEqual(playerData.getType(), "video")) {
            SensorsTracker.trackEvent("mideo_show", object);
        } else {
            SensorsTracker.trackEvent("video_show", object);
        }
    }

    /**
     * 视频展示
     *
     * @param media     播放器聚合页展示
     * @param trackInfo 页面信息
     */
    public static void trackVideoShow(FeedItemWrapper media, TrackInfo trackInfo) {
        // Needs both the wrapper and its feed model. trackInfo is optional: when it is null the
        // page keys are left out, while the music keys are still sent.
        if (media == null) {
            return;
        }
        MusicItem playerData = media.getFeedModel();
        if (playerData == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            if (trackInfo != null) {
                object.put("$current_url", trackInfo.getUrl());
                object.put("referrer", trackInfo.getReferrer());
                object.put("page_title", trackInfo.getPageTitle());  //页面名称 ：播放状态下的页面名称、副产品 、喜欢页...
                object.put("channel", trackInfo.getChannel());
            }
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            PlaySourceInfo extra = media.getExtra();
            // Follows the same song-sheet suffix rule as trackVideoPlayed; both type and id must
            // be non-empty.
            if (extra != null && StringUtils.isNotEmpty(extra.getSongSheetId()) && StringUtils.isNotEmpty(extra.getSongSheetType())) {
                object.put("music_id", playerData.getAbTest() + ";" + extra.getSongSheetType() + ";" + extra.getSongSheetId());
            } else {
                object.put("music_id", playerData.getAbTest());
            }
            object.put("is_play_back", booleanToInt(appClosed));//是否后台播放 0前台；1后台
            object.put("toutiao_device_id", AppLog.getDid());
            // remarks is present only when the extra has a for-you type, and then holds that type
            // alone.
            if (media.getExtra() != null && !StringUtils.isEmpty(media.getExtra().getForYouType())) {
                object.put("remarks", media.getExtra().getForYouType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEqual(playerData.getType(), "video")) {
            SensorsTracker.trackEvent("mideo_show", object);
        } else {
            SensorsTracker.trackEvent("video_show", object);
        }
    }

    /**
     * 从设置页面播放
     *
     * @param media         媒体对象
     * @param pageTitle     当前页名称
     * @param perpage_title 渠道
     */
    public static void trackSettingPlayed(FeedItemWrapper media, String pageTitle, String perpage_title) {
        // Sends setting_played with the music fields but no play mode, remarks or background flag.
        if (media == null || media.getFeedModel() == null) {
            return;
        }
        MusicItem playerData = media.getFeedModel();
        try {
            JSONObject object = new JSONObject();
            object.put("page_title", pageTitle);
            object.put("channel", perpage_title);
            object.put("music_content_id", playerData.getTitle());
            object.put("music_user_id", playerData.getUserID());
            object.put("duration", playerData.getDuration());
            object.put("music_code", playerData.getCode());
            object.put("pv_id", media.getExtra() == null ? "" : media.getExtra().getPvId());
            object.put("music_id", playerData.getAbTest());
            SensorsTracker.trackEvent("setting_played", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * A null model sends nothing. A JSONException is logged at debug level with the class tag
     * instead of being printed.
     */
    public static void trackVideoPageClick(String element_name, String page_title, MusicItem feedModel) {
        if (feedModel != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("page_title", page_title);//页面名称
                object.put("element_name", element_name);  //模块：按钮名称
                object.put("music_id", feedModel.getAbTest());
                object.put("music_user_id", feedModel.getUserID());
                object.put("music_code", feedModel.getCode());
                SensorsTracker.trackEvent("element_click", object);
            } catch (JSONException e) {
                Logger.d(logTag, "trackVideoPageClick", e);
            }
        }
    }

    /**
     * trackBundle is optional. The object is sent after the try even if a put fails, so the event
     * may carry only some keys.
     */
    public static void trackBundleElementClick(String element_name, String remarks, TrackInfo trackBundle) {
        JSONObject object = new JSONObject();
        try {
            if (trackBundle != null) {
                object.put("$current_url", trackBundle.getUrl());  //当前页名称
                object.put("referrer", trackBundle.getReferrer());  //前置页名称
                object.put("page_title", trackBundle.getPageTitle());  //页面名称
                object.put("channel", trackBundle.getChannel());  //渠道
            }
            object.put("element_name", element_name);  //模块：按钮名称 如：作品名称区内容区
            object.put("remarks", remarks);  //备注
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent("element_click", object);
    }

    public static void trackFeedBundleElementClick(String element_name,
                                                   String remarks,
                                                   TrackInfo trackBundle,
                                                   FeedItemWrapper kyMedia) {
        // A null wrapper or feed model sends nothing. The feed model is read before the try
        // block, so the JSONException catch does not cover that read.
        if (kyMedia == null || kyMedia.getFeedModel() == null) return;
        MusicItem playerData = kyMedia.getFeedModel();
        JSONObject object = new JSONObject();
        String musicUserId = playerData.getUserID();
        String musicCode = playerData.getCode();
        try {
            if (trackBundle != null) {
                object.put("$current_url", trackBundle.getUrl());  //当前页名称
                object.put("referrer", trackBundle.getReferrer());  //前置页名称
                object.put("page_title", trackBundle.getPageTitle());  //页面名称
                object.put("channel", trackBundle.getChannel());  //渠道
            }
            object.put("element_name", element_name);  //模块：按钮名称 如：作品名称区内容区
            object.put("remarks", remarks);  //备注

            //创作者ID
            object.put("music_user_id", musicUserId);
            //音乐code
            object.put("music_code", musicCode);
            // pv_id and music_id follow the same rules as in trackVideoShow: "" for a missing
            // extra, and the song-sheet suffix when both type and id are set.
            object.put("pv_id", kyMedia.getExtra() == null ? "" : kyMedia.getExtra().getPvId());
            PlaySourceInfo extra = kyMedia.getExtra();
            if (extra != null && StringUtils.isNotEmpty(extra.getSongSheetType()) && StringUtils.isNotEmpty(extra.getSongSheetId())) {
                object.put("music_id", playerData.getAbTest() + ";" + extra.getSongSheetType() + ";" + extra.getSongSheetId());
            } else {
                object.put("music_id", playerData.getAbTest());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send is outside the try, so a failed put still sends the keys written before it.
        SensorsTracker.trackEvent("element_click", object);
    }

    /**
     * The live-room events share livenum, room_id, room_name and remarks. This one and
     * trackRoomQuit differ only in event name, and inter is sent as remarks.
     */
    public static void trackMicQuit(int ownerRoomID, int livenum, String room_name, long current_time, String type, String operator, String inter) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("current_time", current_time); //本次听直播总时长
            object.put("type", type);
            object.put("operator", operator); //谁关闭了直播间
            object.put("remarks", inter);
            SensorsTracker.trackEvent("mic_quit", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends the same keys as trackMicQuit, reported as room_quit.
     */
    public static void trackRoomQuit(int ownerRoomID, int livenum, String room_name, long current_time, String type, String operator, String inter) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("current_time", current_time); //本次听直播总时长
            object.put("type", type);
            object.put("operator", operator); //谁关闭了直播间
            object.put("remarks", inter);
            SensorsTracker.trackEvent("room_quit", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Like trackMicQuit without current_time, reported as mic_inter.
     */
    public static void trackMicInter(int ownerRoomID, int livenum, String room_name, String type, String operator, String inter) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("type", type);
            object.put("operator", operator);
            object.put("remarks", inter);
            SensorsTracker.trackEvent("mic_inter", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Room entry carries only the shared room keys, with inter as remarks.
     */
    public static void trackRoomInter(int ownerRoomID, int livenum, String room_name, String inter) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("remarks", inter);
            SensorsTracker.trackEvent("room_inter", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends the same keys as trackRoomInter, with open as remarks, reported as room_open.
     */
    public static void trackRoomOpen(int ownerRoomID, int livenum, String room_name, String open) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("remarks", open);
            SensorsTracker.trackEvent("room_open", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * total_time is sent under current_time, send_amount under its own name, and close as remarks.
     */
    public static void trackRoomClose(int ownerRoomID, int livenum, String room_name, int total_time, int send_amount, String close) {
        try {
            JSONObject object = new JSONObject();
            object.put("livenum", livenum);  //房间在列表中的排名
            object.put("room_id", ownerRoomID);
            object.put("room_name", room_name);
            object.put("current_time", total_time); //本次听直播总时长
            object.put("send_amount", send_amount); //本次打赏总量
            object.put("remarks", close);
            SensorsTracker.trackEvent("room_close", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * start and end are epoch milliseconds, formatted as text through
     * DateTimeUtils.fullDateTimeFormat.
     */
    public static void trackCdnRequest(long start, long end, String url, String result, String pageTitle, String perpageTitle) {
        try {
            JSONObject object = new JSONObject();
            object.put("start_time", DateTimeUtils.fullDateTimeFormat.format(new Date(start)));  //开始时间
            object.put("end_time", DateTimeUtils.fullDateTimeFormat.format(new Date(end)));  //结束时间
            object.put("url", url);
            object.put("result", result);
            // Multiplying by 1.0f forces float division: a start of 1000 and an end of 3500 give
            // 2.5 seconds, where plain long division would give 2.
            object.put("duration", (end - start) * 1.0f / 1000);  //耗时（秒）
            // This event uses the key pagetitle, not the page_title key the other events use.
            object.put("pagetitle", pageTitle);  //页面名称
            object.put("channel", perpageTitle);  //渠道
            SensorsTracker.trackEvent("cdn_request", object);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Copies every map entry as a key of netprobe. The map must be non-null, as only JSONException
     * is caught.
     */
    public static void trackNetProbe(HashMap<String, Object> map) {
        try {
            JSONObject object = new JSONObject();
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            SensorsTracker.trackEvent("netprobe", object);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends kim_recon with the three strings under their own names; a JSONException is printed.
     */
    public static void trackKimRecon(String tcp, String message, String remarks) {
        try {
            JSONObject object = new JSONObject();
            object.put("tcp", tcp);
            object.put("message", message);
            object.put("remarks", remarks);
            SensorsTracker.trackEvent("kim_recon", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only current_time as seconds text, so 2000 gives "2.000". The broad catch drops the
     * event on any failure.
     */
    public static void playGame(long current_time) {
        try {
            JSONObject object = new JSONObject();
            object.put("current_time", new BigDecimal(current_time + "").divide(new BigDecimal("1000"), 3, BigDecimal.ROUND_HALF_UP).toPlainString());   //本段播放进度
            SensorsTracker.trackEvent("play_game", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same conversion as playGame, under free_read; trackFreeRead forwards here.
     */
    public static void freeRead(long current_time) {
        try {
            JSONObject object = new JSONObject();
            object.put("current_time", new BigDecimal(current_time + "").divide(new BigDecimal("1000"), 3, BigDecimal.ROUND_HALF_UP).toPlainString());   //本段播放进度
            SensorsTracker.trackEvent("free_read", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps a platform code to a display-name resource. The null check is needed because switching
     * on a null String throws a NullPointerException; null and unknown codes both reach the
     * default resource.
     */
    public static String getAdPlatformName(Context context, String platformType) {
        String adPlatform = platformType == null ? "" : platformType;
        int resId;
        switch (adPlatform) {
            case "gdt":
                resId = R.string.track_ad_platform_tencent;
                break;
            case "ks":
                resId = R.string.track_ad_platform_ks;
                break;
            case "baidu_union":
                resId = R.string.track_ad_platform_baidu_union;
                break;
            case "ocean_engine_feed":
            // Both ocean_engine codes share one resource.
            case "ocean_engine":
                resId = R.string.track_ad_platform_TT;
                break;
            default:
                resId = R.string.track_ad_platform_albevo;
                break;
        }
        return context.getString(resId);
    }

    public static void trackAdFunnel(String ad_source,
                                     String ad_type,
                                     boolean is_master,
                                     String ad_platform,
                                     String page_type,
                                     String ad_stage_type,
                                     int is_success,
                                     String error,
                                     String plan_id,
                                     String seller_id,
                                     String ad_position,
                                     String music_content_id,
                                     String ad_hash,
                                     String app_position) {
        // Builds the ad_funnel data through EventFactory. is_master becomes one of two fixed text
        // labels rather than a boolean. Null ad_source or ad_position become "", while the other
        // strings are passed on as given.
        EventFactory.TrackEvent trackEvent = EventFactory.create()
                .setEventName("ad_funnel")
                .put("ad_type", ad_type)
                .put("is_master", is_master ? "主广告" : "补偿广告")
                .put("ad_platform", ad_platform)
                .put("ad_source", ad_source == null ? "" : ad_source)
                .put("ad_position", ad_position == null ? "" : ad_position)
                .put("app_position", app_position)
                .put("page_type", page_type)
                .put("ad_stage", ad_stage_type)
                .put("is_success", is_success)
                .put("music_content_id", music_content_id)
                .put("ad_hash", ad_hash)
                .put("error", error)
                .put("plan_id", plan_id)
                .put("seller_id", seller_id)
                .build();
        // The name and the map from getData() go to trackEventMap, so null data sends an empty
        // object instead of failing.
        trackEventMap(trackEvent.getEventName(), trackEvent.getData());
    }

    /**
     * Like trackNetProbe but with any event name; params must be non-null.
     */
    public static void trackEventParams(String eventName, HashMap<String, Object> params) {
        try {
            JSONObject object = new JSONObject();
            for (String key : params.keySet()) {
                object.put(key, params.get(key));
            }
            SensorsTracker.trackEvent(eventName, object);
        } catch (JSONException e) {
        }
    }

    /**
     * app_id is always "1". The object is sent as ios_ad_agg after the try, even if a put fails.
     */
    public static void trackIosAdAggregate(String ad_id,
                                           String ad_source,
                                           String ad_stage,
                                           String is_success,
                                           String error,
                                           String app_position) {
        JSONObject object = new JSONObject();
        try {
            object.put("app_id", "1");
            object.put("ad_id", ad_id);
            object.put("ad_source", ad_source);
            object.put("ad_stage", ad_stage);
            object.put("is_success", is_success);
            object.put("error", error);
            object.put("app_position", app_position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent("ios_ad_agg", object);
    }

    /**
     * Each key takes its value from the PlayTrackInfo getter on the same line, so request_time
     * comes from getTrackId() and content_url from getDataSource(). playTrackInfo must be
     * non-null, as only JSONException is caught.
     */
    public static void trackVideoCdn(PlayTrackInfo playTrackInfo, String music_code, String pv_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("request_time", playTrackInfo.getTrackId());
            object.put("onPrepare", playTrackInfo.getPlaylistId());
            object.put("onPrepared", playTrackInfo.getDuration());
            object.put("onRenderStart", playTrackInfo.getPosition());
            object.put("onCompletion", playTrackInfo.getStartTime());
            object.put("onError", playTrackInfo.getEndTime());
            object.put("onVideoStatusException", playTrackInfo.getSize());
            object.put("error", playTrackInfo.getTitle());
            object.put("content_url", playTrackInfo.getDataSource());
            object.put("remarks", "");
            // A null or empty music_code becomes "", while pv_id is added only when non-empty.
            object.put("music_code", !StringUtils.isNotEmpty(music_code) ? "" : music_code);
            if (StringUtils.isNotEmpty(pv_id)) {
                object.put("pv_id", pv_id);
            }
            // Unlike the video events, the background flag here comes from ActivityTracker's
            // foreground state, not from appClosed; a state other than foreground gives 1.
            object.put("is_play_back", booleanToInt(!ActivityTracker.getInstance().isAppInForeground()));//是否后台播放 0前台；1后台
            // The event name follows isPlaying(): true sends mideo_cdn and false sends video_cdn.
            SensorsTracker.trackEvent(playTrackInfo.isPlaying() ? "mideo_cdn" : "video_cdn", object);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Builds a fresh map on each call. app_source, cpu_type, the fixed package_type and
     * ky_union_id are always filled. The anonymous variant puts the four device-id keys as empty
     * strings rather than leaving them out.
     */
    private static HashMap<String, String> buildDeviceParams(Context context, boolean isAnonymity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_source", ChannelUtils.getChannel(context));
        if (isAnonymity) {
            params.put("imei_android_umeng", "");
            params.put("imei_android_umeng_type", "");
            params.put("mac_umeng", "");
            params.put("imei", "");
        } else {
            params.put("imei_android_umeng", DeviceConfig.getDeviceIdForGeneral(context));
            params.put("imei_android_umeng_type", DeviceConfig.getDeviceIdType());
            params.put("mac_umeng", DeviceConfig.getMac(context));
            params.put("imei", DeviceInfo.getImei(context));
        }
        params.put("cpu_type", DeviceInfo.getSupportedAbis());
        params.put("package_type", "kuaiyinfm");
        params.put("ky_union_id", KyIdManager.getInstance().getKyId());
        return params;
    }

    // The names the callers use for the events above.
    public static void trackEvent(String element_name, Map<String, ?> params) {
        // Copies the map into a new HashMap<String, Object>, the type trackElementWithParams
        // takes, so later changes to the caller's map do not reach the event. A null map throws
        // from the HashMap constructor.
        trackElementWithParams(element_name, new HashMap<String, Object>(params));
    }

    /**
     * Reaches trackElementWithParams through trackEvent, so the map is copied here too.
     */
    public static void track(String element_name, Map<String, ?> params) {
        trackEvent(element_name, params);
    }

    /**
     * Passes the HashMap straight through without copying.
     */
    public static void trackWithParams(String element_name, HashMap<String, Object> params) {
        trackElementWithParams(element_name, params);
    }

    public static void trackClickWithParams(String element_name, HashMap<String, Object> params) {
        trackElementWithParams(element_name, params);
    }

    /**
     * Here two strings mean element_name then page_title, and only those two keys are sent.
     */
    public static void track(String element_name, String page_title) {
        trackElementClickBasic(element_name, page_title);
    }

    public static void trackClick(String element_name, String page_title) {
        trackElementClickBasic(element_name, page_title);
    }

    public static void trackElement(String element_name, String page_title) {
        trackElementClickBasic(element_name, page_title);
    }

    public static void trackElementClick(String element_name, String page_title) {
        trackElementClickBasic(element_name, page_title);
    }

    public static void trackEvent(String element_name, String page_title) {
        trackElementClickBasic(element_name, page_title);
    }

    /**
     * Here three strings mean element_name, page_title and remarks, sent with an empty channel
     * through trackPageElement.
     */
    public static void track(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackClick(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackElement(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackElementClick(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackEvent(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackWithRemark(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackClickWithRemarks(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackDialog(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    public static void trackDownloadDialog(String element_name, String page_title, String remarks) {
        trackPageElement(element_name, page_title, remarks);
    }

    /**
     * Here four strings mean element_name, page_title, channel and remarks.
     */
    public static void trackElement(String element_name, String page_title, String channel, String remarks) {
        trackElementClickFull(element_name, page_title, channel, remarks);
    }

    public static void trackEvent(String element_name, String page_title, String channel, String remarks) {
        trackElementClickFull(element_name, page_title, channel, remarks);
    }

    public static void trackClickWithRemark(String element_name, String page_title, String channel, String remarks) {
        trackElementClickFull(element_name, page_title, channel, remarks);
    }

    public static void trackElementClickInChannel(String element_name, String page_title, String channel, String remarks) {
        trackElementClickFull(element_name, page_title, channel, remarks);
    }

    public static void trackElementWithCount(String element_name, String page_title, String channel, String remarks) {
        trackElementClickFull(element_name, page_title, channel, remarks);
    }

    /**
     * Here four strings mean page_title, element_name, music_user and music_code. The four-string
     * trackElement and trackEvent take element_name first, so switching between these overloads
     * changes which key each value lands in.
     */
    public static void track(String page_title, String element_name, String music_user, String music_code) {
        trackMusicUserClick(page_title, element_name, music_user, music_code);
    }

    /**
     * Forwards to trackMusicClick, so the third argument is sent as music_code.
     */
    public static void trackCustom(String page_title, String element_name, String music_code, String remarks) {
        trackMusicClick(page_title, element_name, music_code, remarks);
    }

    /**
     * The five-argument track maps to trackElementClickWithExtras, with page_title first.
     */
    public static void track(String page_title, String element_name, String remarks, FeedItemWrapper media, @Nullable Map<String, Object> customKeyAndValues) {
        trackElementClickWithExtras(page_title, element_name, remarks, media, customKeyAndValues);
    }

    /**
     * The TrackInfo overloads send the bundle's page keys together with element_name and remarks;
     * this one has no music fields.
     */
    public static void trackEvent(String element_name, String remarks, TrackInfo trackBundle) {
        trackBundleElementClick(element_name, remarks, trackBundle);
    }

    /**
     * Adds the feed item's music fields; a null wrapper or feed model sends nothing.
     */
    public static void trackEvent(String element_name, String remarks, TrackInfo trackBundle, FeedItemWrapper kyMedia) {
        trackFeedBundleElementClick(element_name, remarks, trackBundle, kyMedia);
    }

    public static void trackElement(String element_name, String remarks, TrackInfo trackBundle, FeedItemWrapper kyMedia) {
        trackFeedBundleElementClick(element_name, remarks, trackBundle, kyMedia);
    }

    public static void trackClick(String element_name, String remarks, TrackInfo trackBundle, FeedItemWrapper kyMedia) {
        trackFeedBundleElementClick(element_name, remarks, trackBundle, kyMedia);
    }

    public static void trackFeedElement(String element_name, String remarks, TrackInfo trackBundle, FeedItemWrapper kyMedia) {
        trackFeedBundleElementClick(element_name, remarks, trackBundle, kyMedia);
    }

    public static void trackFeedEvent(String element_name, String remarks, TrackInfo trackBundle, FeedItemWrapper kyMedia) {
        trackFeedBundleElementClick(element_name, remarks, trackBundle, kyMedia);
    }

    /**
     * Sends a screen view with an empty referrer and channel.
     */
    public static void trackPageView(String screen_name) {
        trackScreenView(screen_name, "", "");
    }

    /**
     * Alias of freeRead.
     */
    public static void trackFreeRead(long current_time) {
        freeRead(current_time);
    }

    /**
     * Alias of getAdPlatformName, with the same null handling.
     */
    public static String getAdSourceName(Context context, String platformType) {
        return getAdPlatformName(context, platformType);
    }

    /**
     * Forwards all fourteen arguments to trackAdFunnel in the same order.
     */
    public static void trackAd(String ad_source, String ad_type, boolean is_master, String ad_platform, String page_type, String ad_stage_type, int is_success,
                               String error, String plan_id, String seller_id, String ad_position, String music_content_id, String ad_hash, String app_position) {
        trackAdFunnel(ad_source, ad_type, is_master, ad_platform, page_type, ad_stage_type, is_success, error, plan_id, seller_id, ad_position, music_content_id, ad_hash, app_position);
    }
}
