/*
 * Keeps app-wide settings, A/B experiment labels, one-way marks, counters and timestamps in one
 * store named "config", which getPreferencesName supplies to the AbsSpPersistent base. Every value
 * is addressed by a string key. Most keys are the constants below, but some are built at call time
 * by joining a fixed prefix with a caller argument, a room type or the current user id, so one
 * setting can have many entries. Accessors come in set/get pairs over the same key; getters that
 * take a parameter pass it on as the default value. Only the network probe config is stored as
 * JSON, and only the share methods compare against today's date.
 */
package com.albevo.player.v2.persistent.sp;

import androidx.annotation.Nullable;

import com.albevo.player.base.manager.ab.AudioFocusRuleManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

import java.text.SimpleDateFormat;
import java.util.Date;

import feedmusic.ShortFeedMusicSwitch;
import util.StringUtils;

/**
 * App相关的配置数据
 *
 */
public class AppConfigPersistent extends AbsSpPersistent {

    /**
     * The string values, not the field names, are what the store is keyed by, so editing a value
     * makes entries saved under the old string unreachable through this class. Several values
     * differ from their field names; for example, playDetailLikeInteract maps to a key ending in
     * "_v2".
     */
    private final static String ugcGuideLiveNotice = "is_ugc_guide_live_notice";
    private final static String needShowUserInfoCollect = "need_show_user_info_collect";
    private final static String isFirstEnterRoom = "is_first_enter_room";
    private final static String ugcGuideRoomNotice = "is_ugc_guide_room_notice";
    private final static String ugcStartLiveNotice = "is_ugc_start_live_notice";
    private final static String playDetailLikeInteract = "key_play_detail_like_interact_v2";
    private final static String autoPlay = "auto_play";
    private final static String radioSlideGuideEnable = "radioSlideGuideEnable";
    private final static String checkNotificationAb = "key_check_notification_ab";
    private final static String portalNotificationCheckRate = "key_portal_notification_check_rat";
    private final static String msgNotificationCheckRate = "key_msg_notification_check_rat";
    private final static String notifyRightsPopupAb = "key_notify_rights_popup_ab";
    private final static String detailPageRedPacketAb = "detailPageRedPacketAb";
    private final static String detailPublishConfig = "key_detail_publish_config";
    private final static String isMedalCenterEntered = "medalCenterEntered";
    private final static String goldEggOpened = "goldEggOpened";
    private final static String newSongSheetAb = "new_song_sheet_ab";
    private final static String seekPlaylistAb = "seek_playlist_v2_ab";
    private final static String scanVersion = "key_scan_version";
    private final static String scanMusicExt = "key_scan_music_ext";
    private final static String isVideoOneShot = "videoOneShot";
    private final static String isGalleryOneShot = "galleryOneShot";
    private static final String catchPhrase = "key_catch_phrase";
    private static final String choicenessVideoOptimizeV2 = "key_choiceness_video_optimize_V2_v2";
    private static final String choicenessVideoOptimizeV4 = "key_choiceness_video_optimize_V4_v2";
    private static final String choicenessVideoOptimizeV6 = "key_choiceness_video_optimize_V6_v2";
    private static final String exitCount = "key_exit_count";
    private static final String detailSlideUpGuide = "key_detail_slide_up_guide";
    private static final String exitTime = "key_exit_time";
    private static final String scenePlayCount = "key_scene_play_count";
    private final static String recordCoin = "recordCoin";
    /**
     * This constant and liveRedEnvelopeRainUrl are public, unlike the other keys, so code outside
     * this class can use the same key strings.
     */
    public final static String showTabLiveAnim = "is_show_tab_live_anim";
    public final static String liveRedEnvelopeRainUrl = "live_red_envelope_rain_url";
    private static final String tabLiveAnimUrl = "tab_live_anim_url";
    private static final String showTabLiveAnimLastTime = "show_tab_live_anim_last_time";
    private static final String homeVideoSource = "home_video_source";
    private final static String downloadLastId = "key_download_last_id";
    private final static String downloadCount = "key_download_count";
    private final static String downloadAdCount = "key_download_ad_count";
    private final static String downloadCountTime = "key_download_count_time";
    private final static String firstRewardIssue = "key_first_reward_issue";
    private final static String lastContinuePlay = "key_last_continue_play";
    private final static String redPacketWithDraw = "redPacketWithDraw";
    private final static String resumePlaybackAfterInterruption = "resume_playback_after_interruption";
    private static final String enablePlayerDNS = "enablePlayerDNS";
    private static final String enableConnector = "enableConnector";
    private static final String enableSelfPlayer = "enableSelfPlayer";
    private static final String enableFloatWindow = "enableFloatWindow";
    private static final String enableTreasureBoxNotification = "enableTreasureBoxNotification";
    private static final String invitationDisplayedNum = "invitationDisplayedNum";
    private static final String invitationDisplayedLastDay = "invitationDisplayedLastDay";
    private static final String lockPageOpen = "lock_page_open";
    private static final String appUpgradeClickNextTipTime = "app_upgrade_click_next_tip_tim";
    private static final String isShareByToday = "isShareByToday";
    private static final String redDotTime = "redDotTime";
    private static final String userCurrentAccessNum = "user_current_access_num";
    private static final String detailPageBarrageType = "new_detail_page_barrage_type";
    private static final String inviteMusician = "key_invite_musician";
    /**
     * Holds the same key string as the push switch constant declared further down, so both names
     * address one entry.
     */
    private static final String umengPushNotifySwitchKey = "userUmengPushNotifySwitch";
    private static final String lastSignDay = "last_sign_day";
    private static final String mnLastToast = "mn_last_toast";
    private static final String firstInstallDateTime = "first_install_date_time";
    private static final String taoGeFeedCount = "taoGeFeedCount";
    private static final String taoGeFeedDate = "taoGeFeedDate";
    private static final String umengPushNotifySwitch = "userUmengPushNotifySwitch";
    private static final String increasedMusicShareRate = "key_increased_music_share_rate_v2";
    private static final String visitorInfo = "visitor_info_v2";
    private static final String wifiAutoDownloadApp = "wifi_auto_download_app";
    private static final String uploadLocalMusicList = "upload_local_music_list";
    private static final String feedItemHateOptimize = "key_feed_item_hate_optimize";
    private static final String memoryOptimizationAb = "key_32_memory_optimization_ab";
    private static final String musicPlayNoticeHateOptimize = "key_music_play_notice_hate_optimize";
    private static final String playControlHateOptimize = "key_play_control_hate_optimize";
    private static final String blackWhiteViewSwitch = "black_white_view_switch";
    private static final String feedResemblanceMusicOptimizeAb = "key_feed_resemblance_music_optimize_ab";
    private static final String searchOptimizeAb = "search_optimize_ab";
    private static final String guideLikeMusic = "key_guide_like_music_v2";
    private static final String lrcFeedbackOptimize = "key_lrc_feedback_optimize";
    private static final String shortFeedMusicState = "key_short_feed_music_state";
    private static final String globalPlayStyle = "key_global_play_style";
    private static final String sceneMusicFloatEntry = "scene_music_float_entry";
    private static final String teenagerModeWechat = "key_teenager_mode_wechat";
    private static final String catPetOpenFirstClick = "key_cat_pet_open_first_click";
    private static final String catPetOpenFirst = "key_cat_pet_open_first";
    private static final String catPetOpenFirstPlayer = "key_cat_pet_open_first_player";
    private static final String catPetLrcState = "key_cat_pet_lrc_state";
    private static final String catPetSignTipsTime = "key_cat_pet_sign_tips_time";
    private static final String catPetSignTipsNum = "key_cat_pet_sign_tips_num";
    private static final String catPetListenSongTipsTime = "key_cat_pet_listen_song_tips_time";
    private static final String catPetListenSongTipsNum = "key_cat_pet_listen_song_tips_num";
    private static final String catPetMorningTipsTime = "key_cat_pet_morning_tips_time";
    private static final String catPetCloseFirstPlayer = "key_cat_pet_close_first_player";
    private static final String catPetLastLocation = "key_cat_pet_last_location";
    private static final String guideLikeMusicData = "key_guide_like_music_data";
    private static final String audioFocusTogether = "audio_focus_together";
    private static final String userInfoCollectAb = "user_info_collect_ab";
    private static final String radioStationStyle = "radio_station_style";
    private static final String showVideoRedPacketTip = "showVideoRedPacketTip";
    private static final String desktopPetV2 = "ky_desktop_petV2";
    private static final String petJumpUrl = "key_ky_pet_jump_url";
    private static final String userHobbyGuide = "key_user_hobby_guide";
    private static final String withdrawalShowTime = "key_withdrawal_show_time";
    private static final String netWorkProbesConfig = "net_work_probes_config";
    private static final String taoGePopEnableTimestamp = "taoGePopEnableTimestamp";
    private static final String umOaid = "um_oaid";
    private static final String publishTabLottie = "publishTabLottie";
    private static final String categoryV2Ab = "key_category_v2_ab";
    private static final String categoryV2TabData = "key_category_v2_tab_data";
    /**
     * Name of the whole store, returned by getPreferencesName. Changing it points every accessor
     * here at a different store, and values saved under "config" are no longer read.
     */
    private static final String configKey = "config";
    private boolean initialized = false;

    /**
     * Supplies configKey as the store name for the base class; every key in this class lives in
     * that one store.
     */
    @Override
    protected String getPreferencesName() {
        return configKey;
    }

    @Nullable
    public ResourceConfig getNetWorkProbesConfig() {
        String value = getString(netWorkProbesConfig, "");
        if (!StringUtils.isNotEmpty(value)) {
            return null;
        }
        // Text that is non-empty goes straight to JsonUtils.fromJson, and its result is returned
        // as is, with no further check here.
        return JsonUtils.fromJson(value, ResourceConfig.class);
    }

    /**
     * Serialises the whole config with JsonUtils.toJson and stores it as one string, replacing any
     * earlier one; the getter above reverses this.
     */
    public void setNetWorkProbesConfig(ResourceConfig config) {
        putString(netWorkProbesConfig, JsonUtils.toJson(config));
    }

    public void setTaoGePopEnableTimestamp(long timestamp) {
        putLong(taoGePopEnableTimestamp, timestamp);
    }

    /**
     * 0 is passed as the default, so a read before any set yields 0.
     */
    public long getTaoGePopEnableTimestamp() {
        return getLong(taoGePopEnableTimestamp, 0);
    }

    public void setUserHobbyGuide(Long value) {
        putLong(userHobbyGuide, value);
    }

    /**
     * 0L is the default handed to getLong when no hobby guide value has been stored.
     */
    public Long getUserHobbyGuide() {
        return getLong(userHobbyGuide, 0L);
    }

    /** When the red packet's withdrawal hint was first shown; 0 until then. */
    public void setWithdrawalShowTime(long time) {
        putLong(withdrawalShowTime, time);
    }

    public Long getWithdrawalShowTime() {
        return getLong(withdrawalShowTime, 0L);
    }

    public void setPetJumpUrl(String jumpUrl) {
        putString(petJumpUrl, jumpUrl);
    }

    /**
     * The default is "" rather than null, so callers can test for emptiness without a null check.
     */
    public String getPetJumpUrl() {
        return getString(petJumpUrl, "");
    }

    /**
     * Holds an A/B label as plain text; the getter's default is "".
     */
    public void setDesktopPetV2(String ab) {
        putString(desktopPetV2, ab);
    }

    public String getDesktopPetV2() {
        return getString(desktopPetV2, "");
    }

    /**
     * Takes no argument and always passes true. No method here passes false for this key, so
     * through this class the mark can only be raised.
     */
    public void setShowVideoRedPacketTip() {
        c(showVideoRedPacketTip, true);
    }

    public boolean isShowVideoRedPacketTip() {
        return d(showVideoRedPacketTip, false);
    }

    public void setUserInfoCollectAb(String ab) {
        putString(userInfoCollectAb, ab);
    }

    public String getUserInfoCollectAb() {
        return getString(userInfoCollectAb, "");
    }

    public void setAudioFocusTogether(boolean isTogether) {
        c(audioFocusTogether, isTogether);
    }

    /**
     * The second argument is evaluated on every call, before d runs. It is true only when
     * AudioFocusRuleManager's current rule equals "rule_c" under StringUtils.equals; for example,
     * a rule of "rule_a" gives false. AudioFocusRuleManager.getInstance() is therefore reached on
     * every call, even when a value has been stored.
     */
    public boolean isAudioFocusTogether() {
        return d(audioFocusTogether, StringUtils.equals(AudioFocusRuleManager.getInstance().getRule(), "rule_c"));
    }

    /**
     * The key is written inline rather than as a constant, so any reader elsewhere must use the
     * same literal "share_gold_uid".
     */
    public void setShareGoldUid(String uid) {
        putString("share_gold_uid", uid);
    }

    public void setGuideLikeMusicData(String data) {
        putString(guideLikeMusicData, data);
    }

    public String getGuideLikeMusicData() {
        return getString(guideLikeMusicData, "");
    }

    /**
     * The location is kept as whatever text the caller built; no format is checked or parsed here.
     */
    public void setCatPetLastLocation(String lastLocation) {
        putString(catPetLastLocation, lastLocation);
    }

    public String getCatPetLastLocation() {
        return getString(catPetLastLocation, "");
    }

    public void setCatPetCloseFirstPlayer(boolean first) {
        c(catPetCloseFirstPlayer, first);
    }

    /**
     * Like the other catPet first-time flags, this passes true alongside the key, whereas most
     * flags in this class pass false.
     */
    public boolean isCatPetCloseFirstPlayer() {
        return d(catPetCloseFirstPlayer, true);
    }

    /**
     * Only ever passes true, like markVideoOneShot and markGoldEggOpened, so it works as a one-way
     * mark through this class.
     */
    public void setMedalCenterEntered() {
        c(isMedalCenterEntered, true);
    }

    public boolean isMedalCenterEntered() {
        return d(isMedalCenterEntered, false);
    }

    /**
     * The tip count and its time are separate keys. Writing one leaves the other unchanged, so
     * callers must update both when both should move.
     */
    public void setCatPetListenSongTipsNum(int num) {
        putInt(catPetListenSongTipsNum, num);
    }

    public int getCatPetListenSongTipsNum() {
        return getInt(catPetListenSongTipsNum, 0);
    }

    /**
     * Stored as a long under its own key; the getter passes 0 as the default.
     */
    public void setCatPetListenSongTipsTime(Long time) {
        putLong(catPetListenSongTipsTime, time);
    }

    public long getCatPetListenSongTipsTime() {
        return getLong(catPetListenSongTipsTime, 0);
    }

    /**
     * The sign tip count pairs with catPetSignTipsTime in the same way as the listen-song pair
     * above.
     */
    public void setCatPetSignTipsNum(int num) {
        putInt(catPetSignTipsNum, num);
    }

    public int getCatPetSignTipsNum() {
        return getInt(catPetSignTipsNum, 0);
    }

    public void setCatPetSignTipsTime(Long time) {
        putLong(catPetSignTipsTime, time);
    }

    public long getCatPetSignTipsTime() {
        return getLong(catPetSignTipsTime, 0);
    }

    /**
     * The morning tip has only a time key and no count key.
     */
    public void setCatPetMorningTipsTime(Long time) {
        putLong(catPetMorningTipsTime, time);
    }

    public long getCatPetMorningTipsTime() {
        return getLong(catPetMorningTipsTime, 0);
    }


    public void setCatPetOpenFirstClick(boolean firstClick) {
        c(catPetOpenFirstClick, firstClick);
    }

    public boolean isCatPetOpenFirstClick() {
        return d(catPetOpenFirstClick, true);
    }

    /**
     * The parameter shadows the key constant of the same name, so the key is qualified with the
     * class name; unqualified, the name would mean the boolean parameter.
     */
    public void setCatPetOpenFirst(boolean catPetOpenFirst) {
        c(AppConfigPersistent.catPetOpenFirst, catPetOpenFirst);
    }

    /**
     * There is no parameter here, so the bare name refers to the key constant.
     */
    public boolean isCatPetOpenFirst() {
        return d(catPetOpenFirst, true);
    }

    public void setCatPetOpenFirstPlayer(boolean first) {
        c(catPetOpenFirstPlayer, first);
    }

    public boolean isCatPetOpenFirstPlayer() {
        return d(catPetOpenFirstPlayer, true);
    }

    public void setCatPetLrcState(boolean open) {
        c(catPetLrcState, open);
    }

    public boolean isCatPetLrcState() {
        return d(catPetLrcState, true);
    }

    public void setTeenagerModeWechat(String wechat) {
        putString(teenagerModeWechat, wechat);
    }

    /**
     * Text for the teenager-mode contact; "" is the default when nothing is stored.
     */
    public String getTeenagerModeWechat() {
        return getString(teenagerModeWechat, "");
    }

    public void setSceneMusicFloatEntry(String sceneMusicFloatEntry) {
        // The parameter shadows the constant, hence the class-qualified key; the same pattern
        // recurs in many setters below.
        putString(AppConfigPersistent.sceneMusicFloatEntry, sceneMusicFloatEntry);
    }

    /**
     * The parameter is not a key. It is passed to getString as the default value, so
     * getSceneMusicFloatEntry("off") supplies "off" as the fallback.
     */
    public String getSceneMusicFloatEntry(String sceneMusicFloatEntry) {
        return getString(AppConfigPersistent.sceneMusicFloatEntry, sceneMusicFloatEntry);
    }

    public void setGlobalPlayStyle(String style) {
        putString(globalPlayStyle, style);
    }

    public String getGlobalPlayStyle() {
        return getString(globalPlayStyle, "");
    }

    public void setShortFeedMusicState(boolean switchState) {
        c(shortFeedMusicState, switchState);
    }

    /**
     * The forbidden check comes first and && short-circuits. When
     * ShortFeedMusicSwitch.isForbidden() is true, the result is false whatever was saved, and d is
     * never called. Otherwise the stored state is read, with
     * ShortFeedMusicSwitch.isDefaultEnabled() as the second argument. The setter is named
     * setShortFeedMusicState but writes the same key.
     */
    public boolean isShortFeedMusicEnabled() {
        return !ShortFeedMusicSwitch.isForbidden() &&
                d(shortFeedMusicState, ShortFeedMusicSwitch.isDefaultEnabled());
    }

    public void setGuideLikeMusic(String ab) {
        putString(guideLikeMusic, ab);
    }

    public String getGuideLikeMusic() {
        return getString(guideLikeMusic, "");
    }

    public void setLrcFeedbackOptimize(String ab) {
        putString(lrcFeedbackOptimize, ab);
    }

    /**
     * defaultAb is handed to getString as the default; the caller chooses the fallback experiment
     * label.
     */
    public String getLrcFeedbackOptimize(String defaultAb) {
        return getString(lrcFeedbackOptimize, defaultAb);
    }

    public void setSearchOptimizeAb(String ab) {
        putString(searchOptimizeAb, ab);
    }

    /**
     * Same pattern as getLrcFeedbackOptimize: the caller's label is the default value.
     */
    public String getSearchOptimizeAb(String defaultAb) {
        return getString(searchOptimizeAb, defaultAb);
    }

    public void setFeedResemblanceMusicOptimizeAb(String ab) {
        putString(feedResemblanceMusicOptimizeAb, ab);
    }

    public String getFeedResemblanceMusicOptimizeAb() {
        return getString(feedResemblanceMusicOptimizeAb, "");
    }

    /**
     * Takes and returns boxed Booleans, unlike the primitive flags elsewhere in this class.
     */
    public void setBlackWhiteViewSwitch(Boolean blackWhiteViewSwitch) {
        c(AppConfigPersistent.blackWhiteViewSwitch, blackWhiteViewSwitch);
    }

    public Boolean getBlackWhiteViewSwitch() {
        return d(blackWhiteViewSwitch, false);
    }

    public void setPlayControlHateOptimize(String playControlHateOptimize) {
        putString(AppConfigPersistent.playControlHateOptimize, playControlHateOptimize);
    }

    /**
     * The parameter doubles as the default value; the key is the class-qualified constant.
     */
    public String getPlayControlHateOptimize(String playControlHateOptimize) {
        return getString(AppConfigPersistent.playControlHateOptimize, playControlHateOptimize);
    }

    public void setMusicPlayNoticeHateOptimize(String musicPlayNoticeHateOptimize) {
        putString(AppConfigPersistent.musicPlayNoticeHateOptimize, musicPlayNoticeHateOptimize);
    }

    public String getMusicPlayNoticeHateOptimize(String musicPlayNoticeHateOptimize) {
        return getString(AppConfigPersistent.musicPlayNoticeHateOptimize, musicPlayNoticeHateOptimize);
    }

    /**
     * The setter name ends in Ab, but a boolean is stored. isMemoryOptimizationEnabled reads the
     * same key with false as the second argument.
     */
    public void setMemoryOptimizationAb(boolean memoryOptimizationAb) {
        c(AppConfigPersistent.memoryOptimizationAb, memoryOptimizationAb);
    }

    public boolean isMemoryOptimizationEnabled() {
        return d(memoryOptimizationAb, false);
    }

    public void setFeedItemHateOptimize(String feedItemHateOptimize) {
        putString(AppConfigPersistent.feedItemHateOptimize, feedItemHateOptimize);
    }

    public String getFeedItemHateOptimize(String feedItemHateOptimize) {
        return getString(AppConfigPersistent.feedItemHateOptimize, feedItemHateOptimize);
    }

    /**
     * Despite the name, a long is stored here (the caller's time value), and the getter's default
     * is 0.
     */
    public void setUploadLocalMusicList(long time) {
        putLong(uploadLocalMusicList, time);
    }

    public long getUploadLocalMusicList() {
        return getLong(uploadLocalMusicList, 0);
    }

    public void setWifiAutoDownloadApp(boolean wifiAutoDownloadApp) {
        c(AppConfigPersistent.wifiAutoDownloadApp, wifiAutoDownloadApp);
    }

    /**
     * true is passed with this key, alongside autoPlay and lockPageOpen.
     */
    public boolean isWifiAutoDownloadApp() {
        return d(wifiAutoDownloadApp, true);
    }

    public void setIncreasedMusicShareRate(String increasedMusicShareRate) {
        putString(AppConfigPersistent.increasedMusicShareRate, increasedMusicShareRate);
    }

    /**
     * The parameter is the default value, passed straight to getString.
     */
    public String getIncreasedMusicShareRate(String increasedMusicShareRate) {
        return getString(AppConfigPersistent.increasedMusicShareRate, increasedMusicShareRate);
    }

    /**
     * Encodes the boolean as 1 or -1 rather than 1 or 0. The getter's default 0 is a value this
     * setter never writes, so 0 can mark a switch that was never set; for example,
     * setUmengPushNotifySwitch(false) stores -1.
     */
    public void setUmengPushNotifySwitch(boolean umengPushNotifySwitch) {
        putInt(AppConfigPersistent.umengPushNotifySwitch, umengPushNotifySwitch ? 1 : -1);
    }

    public int getUmengPushNotifySwitch() {
        return getInt(AppConfigPersistent.umengPushNotifySwitch, 0);
    }

    /**
     * The feed date and feed count are independent keys; a caller that resets a daily count must
     * also write the date.
     */
    public Long getTaoGeFeedDate() {
        return getLong(taoGeFeedDate, 0L);
    }

    public void setTaoGeFeedDate(Long time) {
        putLong(taoGeFeedDate, time);
    }

    public int getTaoGeFeedCount() {
        return getInt(taoGeFeedCount, 0);
    }

    public void setTaoGeFeedCount(int taoGeFeedCount) {
        putInt(AppConfigPersistent.taoGeFeedCount, taoGeFeedCount);
    }

    /**
     * The catchphrase text is stored as given; the getter's parameter is its default.
     */
    public void setCatchPhrase(String catchPhrase) {
        putString(AppConfigPersistent.catchPhrase, catchPhrase);
    }

    public String getCatchPhrase(String catchPhrase) {
        return getString(AppConfigPersistent.catchPhrase, catchPhrase);
    }

    /**
     * The V2, V4 and V6 variants use three distinct keys, each ending in "_v2", and each getter
     * takes its own default.
     */
    public void setChoicenessVideoOptimizeV2(String value) {
        putString(choicenessVideoOptimizeV2, value);
    }

    public String getChoicenessVideoOptimizeV2(String value) {
        return getString(choicenessVideoOptimizeV2, value);
    }

    public void setChoicenessVideoOptimizeV4(String value) {
        putString(choicenessVideoOptimizeV4, value);
    }

    public String getChoicenessVideoOptimizeV4(String value) {
        return getString(choicenessVideoOptimizeV4, value);
    }

    public void setChoicenessVideoOptimizeV6(String value) {
        putString(choicenessVideoOptimizeV6, value);
    }

    public String getChoicenessVideoOptimizeV6(String value) {
        return getString(choicenessVideoOptimizeV6, value);
    }

    /**
     * -1 is the default here, unlike the 0 used by most int getters, so it stays apart from a
     * stored 0.
     */
    public void setMnLastToast(int lastToast) {
        putInt(mnLastToast, lastToast);
    }

    public int getMnLastToast() {
        return getInt(mnLastToast, -1);
    }

    /**
     * The last sign day is kept as an int with a -1 default; the encoding of the day number is
     * left to callers.
     */
    public void setLastSignDay(int day) {
        putInt(lastSignDay, day);
    }

    public int getLastSignDay() {
        return getInt(lastSignDay, -1);
    }

    /**
     * The key is "protectDialog_is_teenager" followed directly by the caller's key with no
     * separator; for example, key "home" gives "protectDialog_is_teenagerhome". A different key
     * string gives a separate flag.
     */
    public boolean isTeenagerProtectDialog(String key, boolean defValue) {
        return d("protectDialog_is_teenager" + key, defValue);
    }

    public void setTeenagerProtectDialog(String key, boolean isTeenager) {
        c("protectDialog_is_teenager" + key, isTeenager);
    }

    /**
     * This uses the shorter "protectDialog" prefix, so the time and the teenager flag for the same
     * caller key are separate entries.
     */
    public long getProtectDialogTime(String key, long defValue) {
        return getLong("protectDialog" + key, defValue);
    }

    public void setProtectDialogTime(String key, long time) {
        putLong("protectDialog" + key, time);
    }

    public void setInviteMusician(boolean isFirst) {
        c(inviteMusician, isFirst);
    }

    public boolean isInviteMusician() {
        return d(inviteMusician, false);
    }

    /**
     * Stored as an int with a -1 default, distinct from every non-negative type value.
     */
    public void setDetailPageBarrageType(int type) {
        putInt(AppConfigPersistent.detailPageBarrageType, type);
    }

    public int getDetailPageBarrageType() {
        return getInt(detailPageBarrageType, -1);
    }

    /**
     * Keeps one entry per user. The key is the base key, an underscore, then uid; for example, uid
     * "42" gives "user_current_access_num_42". A null uid becomes the text "null" under string
     * concatenation, so every null-uid call shares one entry. The value is text, not a number.
     */
    public String getUserCurrentAccessNum(String uid) {
        return getString(userCurrentAccessNum + "_" + uid, "");
    }

    public void setUserCurrentAccessNum(String uid, String value) {
        putString(userCurrentAccessNum + "_" + uid, value);
    }

    public void setRedDotTime(long redDotTime) {
        putLong(AppConfigPersistent.redDotTime, redDotTime);
    }

    public long getRedDotTime() {
        return getLong(redDotTime, 0L);
    }

    /**
     * The constant is shadowed by the parameter, hence the qualified key; the getter passes true.
     */
    public void setAutoPlay(boolean autoPlay) {
        c(AppConfigPersistent.autoPlay, autoPlay);
    }

    public boolean isAutoPlay() {
        return d(autoPlay, true);
    }

    public void setRadioSlideGuideEnable(boolean enable) {
        c(radioSlideGuideEnable, enable);
    }

    public boolean isRadioSlideGuideEnable() {
        return d(radioSlideGuideEnable, true);
    }

    /**
     * Reads the radioStationStyle key with false as the second argument.
     */
    public boolean isRadioMode() {
        return d(radioStationStyle, false);
    }

    public void setCheckNotificationAb(String ab) {
        putString(checkNotificationAb, ab);
    }

    public String getCheckNotificationAb() {
        return getString(checkNotificationAb, "");
    }

    public void setNotifyRightsPopupAb(String ab) {
        putString(notifyRightsPopupAb, ab);
    }

    public String getNotifyRightsPopupAb() {
        return getString(notifyRightsPopupAb, "");
    }

    /**
     * Portal and message check rates use separate int keys, each with a default of 0.
     */
    public void setPortalNotificationCheckRate(int rate) {
        putInt(portalNotificationCheckRate, rate);
    }

    public int getPortalNotificationCheckRate() {
        return getInt(portalNotificationCheckRate, 0);
    }

    public void setMsgNotificationCheckRate(int rate) {
        putInt(msgNotificationCheckRate, rate);
    }

    public int getMsgNotificationCheckRate() {
        return getInt(msgNotificationCheckRate, 0);
    }

    public void setPlayDetailLikeInteract(String config) {
        putString(playDetailLikeInteract, config);
    }

    /**
     * The caller's config string is the default value passed to getString.
     */
    public String getPlayDetailLikeInteract(String config) {
        return getString(playDetailLikeInteract, config);
    }

    /**
     * Passes "rule_c" as the default instead of "", so callers get that rule label when nothing is
     * stored.
     */
    public String getDetailPageRedPacketAb() {
        return getString(detailPageRedPacketAb, "rule_c");
    }

    public void setDetailPublishConfig(String value) {
        putString(detailPublishConfig, value);
    }

    /**
     * The value parameter serves as the default, as in the other getters that take a parameter.
     */
    public String getDetailPublishConfig(String value) {
        return getString(detailPublishConfig, value);
    }

    public void setNewSongSheetAb(String ab) {
        putString(newSongSheetAb, ab);
    }

    public String getNewSongSheetAb(String ab) {
        return getString(newSongSheetAb, ab);
    }

    public void setSeekPlaylistAb(String ab) {
        putString(seekPlaylistAb, ab);
    }

    public String getSeekPlaylistAb() {
        return getString(seekPlaylistAb, "");
    }

    public void setScanVersion(String scanVersion) {
        putString(AppConfigPersistent.scanVersion, scanVersion);
    }

    /**
     * The scan version is kept as text; the parameter is its default.
     */
    public String getScanVersion(String scanVersion) {
        return getString(AppConfigPersistent.scanVersion, scanVersion);
    }

    /**
     * Marks pass only true, so through this class the video one-shot entry never goes back to
     * false.
     */
    public void markVideoOneShot() {
        c(isVideoOneShot, true);
    }

    public boolean isVideoOneShot() {
        return d(isVideoOneShot, false);
    }

    public void markGalleryOneShot() {
        c(isGalleryOneShot, true);
    }

    public boolean isGalleryOneShot() {
        return d(isGalleryOneShot, false);
    }

    /**
     * The set of music extensions is held as one string in whatever form the caller wrote it.
     */
    public void setScanMusicExt(String scanMusicExt) {
        putString(AppConfigPersistent.scanMusicExt, scanMusicExt);
    }

    public String getScanMusicExt(String scanMusicExt) {
        return getString(AppConfigPersistent.scanMusicExt, scanMusicExt);
    }

    public void markGoldEggOpened() {
        c(goldEggOpened, true);
    }

    public boolean isGoldEggOpened() {
        return d(goldEggOpened, false);
    }

    /**
     * The coin record is plain text; its format is set by callers, and the default is "".
     */
    public void setRecordCoin(String value) {
        putString(recordCoin, value);
    }

    public String getRecordCoin() {
        return getString(recordCoin, "");
    }

    /**
     * Despite the parameter name, the value is written under liveRedEnvelopeRainUrl, not under the
     * tab animation key.
     */
    public void setLiveRedEnvelopeRainUrl(String tabLiveAnim) {
        putString(liveRedEnvelopeRainUrl, tabLiveAnim);
    }

    public String getLiveRedEnvelopeRainUrl() {
        return getString(liveRedEnvelopeRainUrl, "");
    }

    public String getTabLiveAnimUrl() {
        return getString(tabLiveAnimUrl, "");
    }

    public void setTabLiveAnimUrl(String tabLiveAnim) {
        putString(tabLiveAnimUrl, tabLiveAnim);
    }

    /**
     * This time sits beside the showTabLiveAnim flag; the two keys are written independently.
     */
    public void setShowTabLiveAnimLastTime(long showTabLiveAnimLastTime) {
        putLong(AppConfigPersistent.showTabLiveAnimLastTime, showTabLiveAnimLastTime);
    }

    public long getShowTabLiveAnimLastTime() {
        return getLong(showTabLiveAnimLastTime, 0);
    }

    public void setShowTabLiveAnim(boolean isShow) {
        c(AppConfigPersistent.showTabLiveAnim, isShow);
    }

    public boolean isShowTabLiveAnim() {
        return d(showTabLiveAnim, true);
    }

    /**
     * Writes under any caller-chosen key in the same store. A name equal to a constant here, such
     * as "key_exit_count", addresses that same entry, outside the typed accessors.
     */
    public void setIntSetting(String name, int value) {
        putInt(name, value);
    }

    /**
     * defaultValue is passed to getInt unchanged.
     */
    public int getIntSetting(String name, int defaultValue) {
        return getInt(name, defaultValue);
    }

    public void setHomeVideoSource(String source) {
        putString(homeVideoSource, source);
    }

    /**
     * "video" is the default, not "", so callers get a concrete source before anything is set.
     */
    public String getHomeVideoSource() {
        return getString(homeVideoSource, "video");
    }

    public String getFirstInstallDateTime() {
        return getString(firstInstallDateTime, "");
    }

    /**
     * The install date-time is stored as text, in the format the caller produced.
     */
    public void setFirstInstallDateTime(String value) {
        putString(firstInstallDateTime, value);
    }

    public void setAppUpgradeClickNextTipTime(long time) {
        putLong(appUpgradeClickNextTipTime, time);
    }

    public long getAppUpgradeClickNextTipTime() {
        return getLong(appUpgradeClickNextTipTime, 0L);
    }

    public void setEnableFloatWindow(boolean enable) {
        c(enableFloatWindow, enable);
    }

    public boolean isEnableFloatWindow() {
        return d(enableFloatWindow, false);
    }

    /**
     * The key is the current user id from AccountManager, an underscore, then the base key, read
     * at call time. Each account therefore keeps its own switch; for example, user id 1001 gives
     * "1001_enableTreasureBoxNotification". The getter builds the same key and passes true.
     */
    public void setEnableTreasureBoxNotification(boolean enable) {
        c(AccountManager.getInstance().getUserId() + "_" + enableTreasureBoxNotification, enable);
    }

    public boolean isEnableTreasureBoxNotification() {
        return d(AccountManager.getInstance().getUserId() + "_" + enableTreasureBoxNotification, true);
    }

    public boolean isEnableSelfPlayer() {
        return d(enableSelfPlayer, false);
    }

    public void setEnableSelfPlayer(boolean useSelfPlayer) {
        c(enableSelfPlayer, useSelfPlayer);
    }

    /**
     * The parameter is named useSelfPlayer, but the value goes under the enableConnector key.
     */
    public void setEnableConnector(boolean useSelfPlayer) {
        c(enableConnector, useSelfPlayer);
    }

    public boolean isEnableConnector() {
        return d(enableConnector, false);
    }

    public boolean isEnablePlayerDns() {
        return d(enablePlayerDNS, false);
    }

    public void setEnablePlayerDns(boolean enable) {
        c(enablePlayerDNS, enable);
    }

    public void setUmOaid(String oaID) {
        putString(umOaid, oaID);
    }

    public String getUmOaid() {
        return getString(umOaid, "");
    }


    /**
     * Scoped per user through userScopedKey, which, unlike the treasure-box key, adds no
     * underscore; for example, user 1001 gives "1001key_first_reward_issue".
     */
    public boolean isFirstRewardIssue() {
        return d(userScopedKey(firstRewardIssue), false);
    }

    public void setFirstRewardIssue(boolean showReward) {
        c(userScopedKey(firstRewardIssue), showReward);
    }

    /**
     * The caller's defValue is passed as the default, so the caller chooses the fallback time.
     */
    public long getLastContinuePlay(long defValue) {
        return getLong(lastContinuePlay, defValue);
    }

    public void setLastContinuePlay(long time) {
        putLong(lastContinuePlay, time);
    }

    public long getDownloadLastId() {
        return getLong(downloadLastId, 0L);
    }

    public void setDownloadLastId(long id) {
        putLong(downloadLastId, id);
    }

    /**
     * The download count defaults to -1, but the ad count defaults to 0, so the two are read with
     * different fallbacks.
     */
    public int getDownloadCount() {
        return getInt(downloadCount, -1);
    }

    public void setDownloadCount(int count) {
        putInt(downloadCount, count);
    }

    public int getDownloadAdCount() {
        return getInt(downloadAdCount, 0);
    }

    public void setDownloadAdCount(int count) {
        putInt(downloadAdCount, count);
    }

    public long getDownloadCountTime() {
        return getLong(downloadCountTime, 0L);
    }

    /**
     * The parameter is named id, but a time value is stored under downloadCountTime.
     */
    public void setDownloadCountTime(long id) {
        putLong(downloadCountTime, id);
    }

    public Long getRedPacketWithDraw() {
        return getLong(redPacketWithDraw, 0L);
    }

    public void setRedPacketWithDraw(Long time) {
        putLong(redPacketWithDraw, time);
    }

    /**
     * The setter and getter each spell out the literal "key_save_listen_time", so both must change
     * together.
     */
    public void setSaveListenTime(long listenTime) {
        putLong("key_save_listen_time", listenTime);
    }

    public long getSaveListenTime() {
        return getLong("key_save_listen_time", 0L);
    }

    /**
     * The key is "voice" followed directly by the caller's key; "mic" keys below follow the same
     * pattern, so voice and mic for one caller key stay separate.
     */
    public void setVoiceEnabled(String key, boolean voice) {
        c("voice" + key, voice);
    }

    public boolean isVoiceEnabled(String key, boolean defaultValue) {
        return d("voice" + key, defaultValue);
    }

    public void setMicEnabled(String key, boolean mic) {
        c("mic" + key, mic);
    }

    public boolean isMicEnabled(String key, boolean defaultValue) {
        return d("mic" + key, defaultValue);
    }

    public void setUgcGuideLiveNotice(boolean notice) {
        c(AppConfigPersistent.ugcGuideLiveNotice, notice);
    }

    public boolean isUgcGuideLiveNotice() {
        return d(ugcGuideLiveNotice, false);
    }

    public void setNeedShowUserInfoCollect(boolean show) {
        c(needShowUserInfoCollect, show);
    }

    public boolean isNeedShowUserInfoCollect() {
        return d(needShowUserInfoCollect, true);
    }

    public void setFirstEnterRoom(boolean isFirstEnterRoom) {
        c(AppConfigPersistent.isFirstEnterRoom, isFirstEnterRoom);
    }

    public boolean isFirstEnterRoom() {
        return d(isFirstEnterRoom, true);
    }


    /**
     * The int room type is appended as decimal text; for example, roomType 3 gives
     * "is_ugc_guide_room_notice3", so each room type has its own flag.
     */
    public void setUgcGuideRoomNotice(int roomType, boolean notice) {
        c(AppConfigPersistent.ugcGuideRoomNotice + roomType, notice);
    }

    public boolean isUgcGuideRoomNotice(int roomType) {
        return d(ugcGuideRoomNotice + roomType, false);
    }

    public void setUgcStartLiveNotice(boolean notice) {
        c(AppConfigPersistent.ugcStartLiveNotice, notice);
    }

    public boolean isUgcStartLiveNotice() {
        return d(ugcStartLiveNotice, false);
    }

    /**
     * The scene play count is stored as text, not as an int.
     */
    public void setScenePlayCount(String count) {
        putString(scenePlayCount, count);
    }

    public String getScenePlayCount() {
        return getString(scenePlayCount, "");
    }

    /**
     * The exit time and exit count are separate keys; a reset of one does not touch the other.
     */
    public void setExitTime(long time) {
        putLong(exitTime, time);
    }

    public long getExitTime() {
        return getLong(exitTime, 0);
    }

    public void setExitCount(int count) {
        putInt(exitCount, count);
    }

    public int getExitCount() {
        return getInt(exitCount, 0);
    }

    public boolean isLockPageOpen() {
        return d(AppConfigPersistent.lockPageOpen, true);
    }

    public void setLockPageOpen(boolean open) {
        c(AppConfigPersistent.lockPageOpen, open);
    }

    /**
     * The invitation count pairs with invitationDisplayedLastDay, whose default is -1; both must
     * be written for a per-day limit to hold.
     */
    public void setInvitationDisplayedNum(int num) {
        putInt(invitationDisplayedNum, num);
    }

    public int getInvitationDisplayedNum() {
        return getInt(invitationDisplayedNum, 0);
    }

    public void setInvitationDisplayedLastDay(int day) {
        putInt(invitationDisplayedLastDay, day);
    }

    public int getInvitationDisplayedLastDay() {
        return getInt(invitationDisplayedLastDay, -1);
    }

    /**
     * The slide-up guide state is an int with a default of 0.
     */
    public void setDetailSlideUpGuide(int guide) {
        putInt(AppConfigPersistent.detailSlideUpGuide, guide);
    }

    public int getDetailSlideUpGuide() {
        return getInt(detailSlideUpGuide, 0);
    }

    public void setPublishTabLottie(String url) {
        putString(publishTabLottie, url);
    }

    public String getPublishTabLottie() {
        return getString(publishTabLottie, "");
    }

    /**
     * The category A/B label and the tab data are separate keys, and each getter takes its own
     * default.
     */
    public void setCategoryV2Ab(String ab) {
        putString(categoryV2Ab, ab);
    }

    public String getCategoryV2Ab(String ab) {
        return getString(categoryV2Ab, ab);
    }

    public void setCategoryV2TabData(String tab) {
        putString(categoryV2TabData, tab);
    }

    public String getCategoryV2TabData(String tab) {
        return getString(categoryV2TabData, tab);
    }

    /**
     * Builds the key as the caller's key followed by "isShareByToday" and stores today's date as
     * yyyy-MM-dd text. A fresh SimpleDateFormat is made on each call, so no formatter state is
     * shared between threads. It uses the default time zone, so "today" follows the device's clock
     * and zone.
     */
    public void saveShareByToday(String key) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        putString(key + isShareByToday, dateFormat.format(new Date()));
    }

    /**
     * Compares the stored text with today's date in the same format. When nothing is saved, the
     * default "" cannot match a formatted date, so the result is false. A date saved before local
     * midnight stops matching once the day changes.
     */
    public boolean isSharedToday(String key) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return getString(key + isShareByToday,"").equals(dateFormat.format(new Date()));
    }

    /**
     * Prefixes the current user id with no separator, read fresh on each call, so the resulting
     * key changes as soon as the signed-in account changes.
     */
    private String userScopedKey(String key) {
        return AccountManager.getInstance().getUserId() + key;
    }
}
