/*
 * Keeps one-off app state in the "is_first_install_sp" preferences: first-run and tip flags,
 * timestamps, the last version code and a few stored ids. Each public method touches a single key,
 * so a setter and its getter are linked only by the key constant they share. Flag methods pass a
 * key and a boolean to c or d, while numbers and text go through putInt, putLong and putString and
 * their typed readers.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class AppStateSpPersistent extends AbsSpPersistent {

    private static final String SP_NAME = "is_first_install_sp";

    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_FIRST_FEED_REQUEST = "first_feed_request";

    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_IS_AGREE = "is_agree";

    private static final String KEY_LAST_SHOW_PUSH_DIALOG_TIME = "last_show_push_dialog_time";

    private static final String KEY_VIDEO_DETAIL_TIPS = "video_detail_tips";

    // 是否需要获取友盟分享安装参数
    private static final String KEY_SHOULD_GET_UM_PARAMS = "should_get_um_share_install_params";

    // 播放器双击引导标志位
    private static final String KEY_GLOBAL_PLAYER_DOUBLE_CLICK = "global_player_double_click";

    // 是否是首次扫描文件夹
    private static final String KEY_FIRST_SCAN_FILE = "first_scan_file";

    private static final String KEY_LOCAL_MUSIC_SCANNING = "local_music_scanning";

    // 是否首次提醒打开推送
    private static final String KEY_FIRST_CHECK_PUSH = "first_check_push";

    /**
     * The stored key text differs from the constant name, so look for
     * key_last_check_notification_msg_show when inspecting the preferences file.
     */
    private static final String KEY_LAST_CHECK_NOTIFICATION_SHOW = "key_last_check_notification_msg_show";

    // video详情页推荐tips
    private static final String KEY_VIDEO_DETAIL_RECOMMEND_TIPS = "video_detail_recommend_tips";

    // 是否设置过字体放大
    private static final String KEY_FONT_SET = "font_set";

    private static final String KEY_HAS_SHOW_PIGGY = "has_show_piggy";

    private static final String KEY_HAS_COIN_PATCH_TIP1 = "has_coin_patch_tip1";

    private static final String KEY_HAS_COIN_PATCH_TIP2 = "has_coin_patch_tip2";

    private static final String KEY_FIRST_START_OTHER_PLACE = "first_start_other_place";

    private static final String KEY_ZX_AID = "zx_aid";
    /**
     * The key text must stay exactly as written, because changing it would orphan values already
     * stored under the old text.
     */
    private static final String KEY_ZX_ZID_LAST_TIME = "zx_zid_last_itme";
    private static final String KEY_ZX_ZID = "zx_zid";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void setFirstScanFile(boolean state) {
        c(KEY_FIRST_SCAN_FILE, state);
    }

    public void setLocalMusicScanning(boolean state) {
        c(KEY_LOCAL_MUSIC_SCANNING, state);
    }

    public void setFirstStart(boolean state) {
        c(KEY_FIRST_START, state);
    }

    public void setFirstStartOtherPlace(boolean state) {
        c(KEY_FIRST_START_OTHER_PLACE, state);
    }

    public void setVideoDetailRecommendTips(boolean state) {
        c(KEY_VIDEO_DETAIL_RECOMMEND_TIPS, state);
    }

    public void setVideoDetailTips(boolean state) {
        c(KEY_VIDEO_DETAIL_TIPS, state);
    }

    /**
     * Only ever passes true; no method in this class sets the flag back to false.
     */
    public void setGlobalPlayerDoubleClick() {
        c(KEY_GLOBAL_PLAYER_DOUBLE_CLICK, true);
    }

    public void setHasCoinPatchTip1(boolean state) {
        c(KEY_HAS_COIN_PATCH_TIP1, state);
    }

    public void setHasCoinPatchTip2(boolean state) {
        c(KEY_HAS_COIN_PATCH_TIP2, state);
    }

    public void setHasShowPiggy(boolean state) {
        c(KEY_HAS_SHOW_PIGGY, state);
    }

    public void setFontSet(boolean set) {
        c(KEY_FONT_SET, set);
    }

    public void setAgree(boolean state) {
        c(KEY_IS_AGREE, state);
    }

    public void setLastCheckNotificationShow(long lastCheckNotificationShow) {
        putLong(KEY_LAST_CHECK_NOTIFICATION_SHOW, lastCheckNotificationShow);
    }

    public void setLastShowPushDialogTime(long time) {
        // The caller supplies the time; getLastShowPushDialogTime returns 0 until one has been
        // stored.
        putLong(KEY_LAST_SHOW_PUSH_DIALOG_TIME, time);
    }

    public void setShouldGetUmShareInstallParams(boolean defaultValue) {
        // The boolean argument is written as the flag's new value.
        c(KEY_SHOULD_GET_UM_PARAMS, defaultValue);
    }

    public void setLastVersionCode(int versionCode) {
        // Overwrites the previous code, so only the most recent value is kept.
        putInt(KEY_LAST_VERSION_CODE, versionCode);
    }

    public boolean getShouldGetUmShareInstallParams() {
        return d(KEY_SHOULD_GET_UM_PARAMS, true);
    }

    /**
     * Like getFirstStart, getFirstStartOtherPlace and isAgree, this forwards the caller's argument
     * to d together with the key, instead of a fixed literal.
     */
    public boolean getFirstScanFile(boolean state) {
        return d(KEY_FIRST_SCAN_FILE, state);
    }

    public boolean getFirstStart(boolean state) {
        return d(KEY_FIRST_START, state);
    }

    public boolean getFirstStartOtherPlace(boolean state) {
        return d(KEY_FIRST_START_OTHER_PLACE, state);
    }

    public boolean hasCoinPatchTip1() {
        return d(KEY_HAS_COIN_PATCH_TIP1, false);
    }

    public boolean hasCoinPatchTip2() {
        return d(KEY_HAS_COIN_PATCH_TIP2, false);
    }

    public boolean hasShowPiggy() {
        return d(KEY_HAS_SHOW_PIGGY, false);
    }

    public boolean isAgree(boolean state) {
        return d(KEY_IS_AGREE, state);
    }

    public long getLastCheckNotificationShow() {
        // Returns 0 until setLastCheckNotificationShow has stored a value.
        return getLong(KEY_LAST_CHECK_NOTIFICATION_SHOW, 0);
    }

    public long getLastShowPushDialogTime() {
        return getLong(KEY_LAST_SHOW_PUSH_DIALOG_TIME, 0);
    }

    public int getLastVersionCode() {
        // Returns 0 until a version code has been stored.
        return getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public void setZxAid(String zxAid) {
        putString(KEY_ZX_AID, zxAid);
    }

    public void setZxZid(String zxZid) {
        putString(KEY_ZX_ZID, zxZid);
    }

    public String getZxAid() {
        // Returns an empty string, not null, when no aid is stored; getZxZid behaves the same way.
        return getString(KEY_ZX_AID, "");
    }

    public String getZxZid() {
        return getString(KEY_ZX_ZID, "");
    }

    public void setZxZidLastTime(Long time) {
        putLong(KEY_ZX_ZID_LAST_TIME, time);
    }

    public Long getZxZidLastTime() {
        // Returns 0 when no time has been stored.
        return getLong(KEY_ZX_ZID_LAST_TIME, 0);
    }

    public boolean isFontSet() {
        return d(KEY_FONT_SET, false);
    }

    public boolean isFirstCheckPush() {
        // Passes true here, as do isFirstFeedRequest, isVideoDetailRecommendTips,
        // isVideoDetailTips and getShouldGetUmShareInstallParams. The hasCoinPatchTip,
        // hasShowPiggy, isFontSet and isGlobalPlayerDoubleClick readers pass false.
        return d(KEY_FIRST_CHECK_PUSH, true);
    }

    public void setFirstCheckPush(boolean state) {
        c(KEY_FIRST_CHECK_PUSH, state);
    }

    public boolean isFirstFeedRequest() {
        return d(KEY_FIRST_FEED_REQUEST, true);
    }

    public void setFirstFeedRequest(boolean state) {
        c(KEY_FIRST_FEED_REQUEST, state);
    }

    public boolean isVideoDetailRecommendTips() {
        return d(KEY_VIDEO_DETAIL_RECOMMEND_TIPS, true);
    }

    public boolean isVideoDetailTips() {
        return d(KEY_VIDEO_DETAIL_TIPS, true);
    }

    public boolean isGlobalPlayerDoubleClick() {
        return d(KEY_GLOBAL_PLAYER_DOUBLE_CLICK, false);
    }
}
