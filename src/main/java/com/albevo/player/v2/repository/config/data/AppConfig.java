/*
 * Holds the app's remote configuration as a tree of plain objects filled from JSON by a Gson-based
 * parser. The root class carries experiment strings, counts and switches, and each nested static
 * class models one JSON sub-object. Gson writes the fields by reflection, taking each key from
 * @SerializedName or from the naming policy applied to the field name. Callers then read values
 * back through getters. A missing key leaves objects and lists null and primitives at 0 or false,
 * so nested config must be null-checked before use. Apart from the setters, getHomeOptimize is the
 * one getter that writes state, storing a default on read.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.LinkedHashMap;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import util.StringUtils;

/**
 * Gson binds each key to a field, not to a source position, so the mix of field declarations and
 * getters in this class has no effect on parsing. Experiment-style values are kept as the raw
 * strings the server sent, and nothing in this class interprets them. Every getter hands back the
 * stored reference itself, so a list or nested object taken from one caller is the same instance
 * every other caller sees.
 */
public class AppConfig implements HttpMarker {
    /**
     * With Gson's default exclusion of static fields, this constant is neither read from nor
     * written to JSON. It matters only if instances also go through Java serialization. In that
     * case, changing the value makes copies stored earlier fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6451040248932823408L;

    /**
     * The JSON key carries a _v2 suffix that the field name lacks. Renaming the Java field leaves
     * the parsed key unchanged, while editing the annotation string changes which server key fills
     * the field. The same split holds for every annotated field below.
     */
    @SerializedName("add_publishing_entry_v2") // 添加发布入口
    private String addPublishingEntry;

    private String sceneMusicFloatEntry;

    /**
     * When "catch_phrase" is absent this stays null, and getCatchPhrase passes that null straight
     * through.
     */
    @SerializedName("catch_phrase")
    private CatchPhraseConfig catchPhrase;

    /**
     * For String fields, Gson's string adapter also accepts a JSON number or boolean and stores
     * its text, so a server sending 1 instead of "1" still parses. The caller then gets the string
     * "1".
     */
    private String quickPublishConfig;

    /**
     * The generic type on the field tells Gson to build ShareEntry elements. An absent key leaves
     * null, not an empty list, so callers must check before iterating.
     */
    private List<ShareEntry> share;

    private String saveMusicRecommendedTitle;

    /**
     * Most boolean feature flags sit inside this nested object rather than on the root. If the
     * "globalSwitch" key is missing, the whole object is null, so every flag read needs a null
     * check on getGlobalSwitch() first.
     */
    private GlobalSwitch globalSwitch;

    /**
     * getCallinAppBlacklist returns this exact list. Adding or removing entries through the
     * returned reference changes the config for every other reader of this instance.
     */
    private List<String> callinAppBlacklist;

    @SerializedName("scan_music_ext")
    private List<String> scanMusicExt;

    /**
     * 播放详情优化
     */
    private String playDetailOptimize;

    /**
     * 播放详情优化V2
     */
    @SerializedName("play_detail_optimize_V2_V2")
    private String playDetailOptimizeV2;

    /**
     * 广告相关配置
     */
    private AdConfig adConfig;
    /**
     * 播放页自定义广告控制
     */
    @SerializedName("detail_paster_ad_control")
    private AdShowConfig detailAdControlEntity;

    /**
     * Kept as an uninterpreted string. Comparison against expected values happens in callers, so a
     * changed server value format breaks those callers, not parsing.
     */
    private String detailPageAnimationAb;

    /**
     * The key "details_add_publishing_config" maps to a DetailPublishConfig object. A JSON value
     * that is not an object here makes the whole AppConfig parse fail, not just this field.
     */
    @SerializedName("details_add_publishing_config")
    private DetailPublishConfig detailPublishConfig;

    //开屏广告数据
    private String launchScreenAd;

    /**
     * This is a primitive int, so a missing key leaves 0, which cannot be told apart from an
     * explicit 0. A fractional or out-of-range number makes Gson's int parsing fail.
     */
    private int lazyLoadCount;

    // 弹窗频控概率
    private String showPushWindowRate;

    private String simpleButtonUrl;

    /**
     * Each element becomes a TaskTab through its snake_case keys. List order matches the order of
     * the JSON array.
     */
    @SerializedName("task_tab_config")
    private List<TaskTab> taskTabConfig;

    @SerializedName("offline_play_ab")
    private String offlinePlayAb;

    private String userInfoCollectAb;

    private String audioFocusAb;

    @SerializedName("clock_chest_click_ab")
    private String clockChestClickAb;

    /**
     * The key has a _v2 suffix that neither the field nor getPlayDetailLikeInteract carries.
     */
    @SerializedName("play_detail_like_interact_v2")
    private String playDetailLikeInteract;

    // 切路拔耳机停播
    private String breakOffDeviceStopPlayAb;

    /**
     * This string on the root is separate from the boolean bindMobileAb inside GlobalSwitch. The
     * two come from different nesting levels of the JSON and are read independently.
     */
    private String bindMobileAb;

    private String musicFeedRedDot;

    private String gardaViaUrlNew;

    private String channelGuide;

    /**
     * The field is named for song sheets but is filled from the "new_playlist_ab" key. Search by
     * the key, not the field name, when tracing server data.
     */
    @SerializedName("new_playlist_ab")
    private String newSongSheetAb;

    /**
     * Filled from "new_home_page_data". Its HomePageTab element type is also reused by
     * topPageData.
     */
    @SerializedName("new_home_page_data")
    private NewHomePageData newHomePageData;

    /**
     * A plain int with 0 as the value when the key is absent. Callers treating 0 as a real type
     * cannot detect a missing key.
     */
    private int newDetailsPageBarrageType;

    /**
     * The key "burn_music_v3_v2" carries one more version suffix than the field and getter names.
     */
    @SerializedName("burn_music_v3_v2")
    private String burnMusicV3;

    /**
     * This and the v4 and v6 fields below are three separate keys and three separate strings.
     * Nothing in this class relates or prioritises them.
     */
    @SerializedName("choiceVideo_optimize_v2_v2")
    private String choiceVideoOptimizeV2;

    @SerializedName("increased_music_share_rate_v2")
    private String increasedMusicShare;

    @SerializedName("choice_video_optimize_v4_v2")
    private String choiceVideoOptimizeV4;

    @SerializedName("choice_video_optimize_v6_v2")
    private String choiceVideoOptimizeV6;

    /**
     * The field and getter say V1, while the key actually read is "ky_desktop_petV2". Only the
     * annotation decides which server key fills the field.
     */
    @SerializedName("ky_desktop_petV2")
    private String kyDesktopPetV1;

    @SerializedName("ky_pet_jump_url")
    private String kyPetJumpUrl;

    @SerializedName("notify_rights_popup_ab")
    private String notifyRightsPopupAb;

    private String djAudioEffect;

    /**
     * A primitive boolean, exposed by isComposeVideoShareSwitch. An absent key reads as false.
     */
    @SerializedName("compose_video_share_switch")
    private boolean composeVideoShareSwitch;

    @SerializedName("compose_video_key")
    private String composeVideoKey;

    /**
     * Holds two PopRedNewConfig objects of identical shape. A null popWindow means neither
     * sub-config can be reached.
     */
    private PopWindow popWindow;

    private PraiseMusicConfig praiseMusicCfg;

    private String radioStationStyle;

    /**
     * Stored as an int rather than a boolean. Callers decide which numbers mean on, and an absent
     * key gives 0.
     */
    private int videoOpen;

    private String consumptionOwnContentAbV2;

    @SerializedName("desktop_shortcuts_v2")
    private String desktopShortcutsV2;

    /**
     * One of the few nested configs with setters, so code may change its title and url after
     * parsing. Those changes are visible to every holder of this AppConfig.
     */
    private HighQualityWorkConfig highQualityWorkStandardConfig;

    /**
     * Parsed into ChannelItem objects. getChannel returns this same list.
     */
    private List<ChannelItem> channel;

    /**
     * Shares the ResourcePosition type with appPushResourcePosition below. Each is filled from its
     * own key and may be null independently of the other.
     */
    @SerializedName("screen_off_resource_position")
    private ResourcePosition screenOffResourcePosition;

    @SerializedName("musician_rank")
    private MusicianRank musicianRank;

    @SerializedName("search_optimize_ab")
    private String searchOptimizeAb;

    /**
     * Exposed through isEnableMusicReward. A missing key reads as false.
     */
    private boolean enableMusicReward;

    private String notifyPermissionsPopupAb;

    /**
     * An int read alongside the notifyPermissionsPopupAb string. Either can be set without the
     * other, because they are separate keys.
     */
    private int notifyPermissionsPopupRate;

    private List<String> uploadMediaFilter;

    /**
     * Filled from "bind_phone_prize_config", whose name differs from both the field and the getter
     * names.
     */
    @SerializedName("bind_phone_prize_config")
    private BindPhonePrize bindPhoneEntity;

    @SerializedName("seek_playlist_v2_ab")
    private String seekPlaylistV2Ab;

    @SerializedName("guide_like_music_v2")
    private String guideLikeMusic;

    /**
     * Declared public as well as exposed through getWhiteScreenUrlConfig. Code can reassign the
     * list directly, and the getter then returns the new list.
     */
    @SerializedName("white_screen_url_config")
    public List<String> whiteScreenUrlConfig;

    /**
     * Despite the Version in its name, this holds the raw string from
     * "my_welfare_content_reset_ab".
     */
    @SerializedName("my_welfare_content_reset_ab")
    private String myWelfareContentVersion;

    /**
     * An unannotated string, so the key follows the naming policy applied to the field name.
     */
    private String asynPublishOptimize;

    /**
     * Same ResourcePosition shape as screenOffResourcePosition, filled from
     * "app_push_resource_position".
     */
    @SerializedName("app_push_resource_position")
    private ResourcePosition appPushResourcePosition;
    /**
     * Wraps one UserRecoMusicConfig under a "config" key. Reaching guideMessage needs two null
     * checks.
     */
    @SerializedName("user_reco_music")
    private UserRecoMusic userRecoMusic;
    @SerializedName("musical_note_center_entry_ab")
    private String musicalNoteCenterEntryAb;

    /**
     * Declared as LinkedHashMap, so Gson builds that type, and iteration follows the order in
     * which keys appeared in the JSON object. For example, keys "a" then "b" come back as a then
     * b. Each value is a TopTab.
     */
    private LinkedHashMap<String, TopTab> topTab;
    /**
     * Same ordered-map rule as topTab. Each key maps to a SectionTab, and a repeated JSON key
     * keeps one entry.
     */
    private LinkedHashMap<String, SectionTab> section;

    @SerializedName("first_share_reward_ab")
    private String firstShareRewardAb;
    /**
     * The reward config is filled separately from firstShareRewardAb. Either one can be present
     * without the other.
     */
    @SerializedName("first_share_reward_cfg")
    private FirstShareRewardConfig firstShareRewardCfg;
    /**
     * Kept as a string even though it is named for a duration. Callers must parse it, and a
     * non-numeric value only fails where it is parsed.
     */
    @SerializedName("audition_music_duration")
    private String auditionMusicDuration;
    /**
     * An int on the root, distinct from the boolean musicBackendSend in GlobalSwitch. The two come
     * from different JSON paths.
     */
    private int musicBackendSend;
    /**
     * Replaceable through setTouristModuleList after parsing.
     */
    private TouristModuleList touristModuleList;
    /**
     * A count defaulting to 0 when absent.
     */
    private int preloadMediaNum;

    /**
     * Read from "new_category_music", a key whose name shares nothing with the field name.
     */
    @SerializedName("new_category_music")
    private String categoryV2Ab;

    // 消费分发增加发布入口
    @SerializedName("consumption_scenario_add_publish_ab")
    private String consumptionScenario;

    private String recoMusicOptimize;

    private String liveRedEnvelopeRainUrl;

    /**
     * Filled from "musician_new_401_ab"; the digits are part of the key string.
     */
    @SerializedName("musician_new_401_ab")
    private String musicianNew401Ab;

    private String playControlHateOptimize;
    private String feedItemHateOptimize;
    private String lrcFeedbackOptimize;
    private String musicPlayNoticeHateOptimize;

    /**
     * Paired with maxUploadMinutes further down. Size and minutes are separate keys, and nothing
     * here checks that they agree.
     */
    private int maxUploadSize;
    private String tabLiveAnimUrl;
    private String splashLock;
    private String favChannelOptimize;

    /**
     * Applies a default lazily. When StringUtils.isEmpty judges the stored value empty, it writes
     * "rule_0" into homeOptimize and returns that. Because the getter writes, a later Gson
     * serialization of this object would contain "rule_0" even though the server never sent it.
     */
    public String getHomeOptimize() {
        // For example, if the server sends "", the first call stores and returns "rule_0". Every
        // later call finds a non-empty value and returns the stored "rule_0" without checking
        // again.
        if (StringUtils.isEmpty(homeOptimize)) {
            homeOptimize = "rule_0";
        }
        return homeOptimize;
    }

    /**
     * This holds the raw server value until getHomeOptimize first replaces an empty value. Read it
     * only through that getter so the default applies.
     */
    private String homeOptimize;

    /**
     * Substitutes an empty string for null on every call without storing it, unlike
     * getHomeOptimize. Callers never get null here, and an absent key looks the same as an
     * explicit "".
     */
    public String getDesktopShortcutsV2() {
        return desktopShortcutsV2 == null ? "" : desktopShortcutsV2;
    }

    public String getPlayDetailLikeInteract() {
        return playDetailLikeInteract;
    }

    public AdShowConfig getDetailAdControlEntity() {
        return detailAdControlEntity;
    }

    public String getPlayDetailOptimize() {
        return playDetailOptimize;
    }

    public String getDetailPageAnimationAb() {
        return detailPageAnimationAb;
    }

    public DetailPublishConfig getDetailPublishConfig() {
        return detailPublishConfig;
    }

    private String quickPublishAb;
    @SerializedName("quit_window_config_v2")
    private QuitWindowConfig quitWindowConfig;

    public String getPlayDetailOptimizeV2() {
        return playDetailOptimizeV2;
    }

    private String playlistMaxMusicNumber;

    public String getPlaylistMaxMusicNumber() {
        return playlistMaxMusicNumber;
    }

    public String getDjAudioEffect() {
        return djAudioEffect;
    }

    public PopWindow getPopWindow() {
        return popWindow;
    }

    /**
     * The field behind this getter is declared later in the class. Java allows that, and Gson
     * fills it the same as any other field.
     */
    public int getExposureDelayTime() {
        return exposureDelayTime;
    }

    public PraiseMusicConfig getPraiseMusicCfg() {
        return praiseMusicCfg;
    }

    public String getFavChannelOptimize() {
        return favChannelOptimize;
    }

    public int getPreloadMediaNum() {
        return preloadMediaNum;
    }

    public String getFeedItemHateOptimize() {
        return feedItemHateOptimize;
    }

    private int exposureDelayTime;

    /**
     * publishActivity is also a public field, so this getter and direct field access see the same
     * reference.
     */
    public PublishActivity getPublishActivity() {
        return publishActivity;
    }

    public String getFeedPageStyle() {
        return feedPageStyle;
    }

    public String getPublishingSimplifyAb() {
        return publishingSimplifyAb;
    }

    public FeedRefreshConfig getFeedRefreshConfig() {
        return feedRefreshConfig;
    }

    public String getQuickPublishAb() {
        return quickPublishAb;
    }

    public String getFeedRefreshGuide() {
        return feedRefreshGuide;
    }

    public String getQuickPublishConfig() {
        return quickPublishConfig;
    }

    public FeedStyleShowNum getFeedStyleShowNum() {
        return feedStyleShowNum;
    }

    public QuitWindowConfig getQuitWindowConfig() {
        return quitWindowConfig;
    }

    public String getFirstShareRewardAb() {
        return firstShareRewardAb;
    }

    /**
     * An unannotated field whose name ends in V3. The key read is whatever the naming policy
     * derives from "recoFeedFilterAbV3".
     */
    public String getRecoFeedFilterAbV3() {
        return recoFeedFilterAbV3;
    }

    public FirstShareRewardConfig getFirstShareRewardCfg() {
        return firstShareRewardCfg;
    }

    public String getRecoMusicOptimize() {
        return recoMusicOptimize;
    }

    public String getFloatLayerShowOptimization() {
        return floatLayerShowOptimization;
    }

    public RedDotConfig getRedDotConfig() {
        return redDotConfig;
    }

    public int getGaoMapVersion() {
        return gaoMapVersion;
    }

    public String getRelateTempPageOptimize() {
        return relateTempPageOptimize;
    }

    public GlobalFeedbackConfig getGlobalFeedback() {
        return globalFeedback;
    }

    public String getSaveMusicRecommendedTitle() {
        return saveMusicRecommendedTitle;
    }

    public GlobalSwitch getGlobalSwitch() {
        return globalSwitch;
    }

    public List<String> getScanMusicExt() {
        return scanMusicExt;
    }

    public String getGuideLikeMusic() {
        return guideLikeMusic;
    }

    public String getSceneMusicFloatEntry() {
        return sceneMusicFloatEntry;
    }

    public HighQualityWorkConfig getHighQualityWorkStandardConfig() {
        return highQualityWorkStandardConfig;
    }

    public ResourcePosition getScreenOffResourcePosition() {
        return screenOffResourcePosition;
    }

    public String getSearchOptimizeAb() {
        return searchOptimizeAb;
    }

    /**
     * Separate from GlobalSwitch.enableHttpDNS (key "enable_http_dns") and from playerDNS (key
     * "player_dns"). All three are parsed independently, and nothing in this class ties them
     * together.
     */
    private HttpDnsConfig httpdnsCfg;

    public HttpDnsConfig getHttpdnsCfg() {
        return httpdnsCfg;
    }

    public LinkedHashMap<String, SectionTab> getSection() {
        return section;
    }

    public String getIncreasedMusicShare() {
        return increasedMusicShare;
    }

    public String getSeekPlaylistV2Ab() {
        return seekPlaylistV2Ab;
    }

    public String getKyDesktopPetV1() {
        return kyDesktopPetV1;
    }

    /**
     * Returns the public list filled from "server_render_url_config". It is unrelated to the
     * boolean GlobalSwitch.serverRender except by whatever callers do with both.
     */
    public List<String> getServerRenderRrlConfig() {
        return serverRenderRrlConfig;
    }

    public String getKyPetJumpUrl() {
        return kyPetJumpUrl;
    }

    public List<ShareEntry> getShare() {
        return share;
    }

    public String getLaunchScreenAd() {
        return launchScreenAd;
    }

    public String getShortFeedMusicSwitchState() {
        return shortFeedMusicSwitchState;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public int getLazyLoadCount() {
        return lazyLoadCount;
    }

    public String getShowPushWindowRate() {
        return showPushWindowRate;
    }

    /**
     * A long from "ad_request_time_limit". An absent key yields 0L.
     */
    public long getAdRequestTimeLimit() {
        return adRequestTimeLimit;
    }

    public String getLiveRedEnvelopeRainUrl() {
        return liveRedEnvelopeRainUrl;
    }

    public String getSimpleButtonUrl() {
        return simpleButtonUrl;
    }

    public String getAddPublishingEntry() {
        return addPublishingEntry;
    }

    /**
     * Despite the Ab suffix, this is a LockScreenConfig object carrying a single int, not an
     * experiment string.
     */
    private LockScreenConfig lockScreenAb;

    public LockScreenConfig getLockScreenAb() {
        return lockScreenAb;
    }

    public String getSongFriendsV2() {
        return songFriendsV2;
    }

    public ResourcePosition getAppPushResourcePosition() {
        return appPushResourcePosition;
    }

    public String getLrcFeedbackOptimize() {
        return lrcFeedbackOptimize;
    }

    public String getSplashLock() {
        return splashLock;
    }

    public String getAsynPublishOptimize() {
        return asynPublishOptimize;
    }

    /**
     * A separate limit from getMaxUploadSize. Both default to 0 when the server omits them.
     */
    public int getMaxUploadMinutes() {
        return maxUploadMinutes;
    }

    public String getTabLiveAnimUrl() {
        return tabLiveAnimUrl;
    }

    public String getAudioFocusAb() {
        return audioFocusAb;
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }

    public List<TaskTab> getTaskTabConfig() {
        return taskTabConfig;
    }

    public String getAudioFocusChangeAb() {
        return audioFocusChangeAb;
    }

    public int getMessageCenterPopupRate() {
        return messageCenterPopupRate;
    }

    public String getTeenagerModeContactInfo() {
        return teenagerModeContactInfo;
    }

    public String getAuditionMusicDuration() {
        return auditionMusicDuration;
    }

    private String missionUrl;

    public String getMissionUrl() {
        return missionUrl;
    }

    /**
     * Filled from "top_page_data". It reuses NewHomePageData.HomePageTab for its tab list.
     */
    @SerializedName("top_page_data")
    private TopPageData topPageData;

    public TopPageData getTopPageData() {
        return topPageData;
    }

    public String getBindMobileAb() {
        return bindMobileAb;
    }

    /**
     * Annotated with "more_share_ab". The field is declared here, between getters, which Gson
     * ignores.
     */
    @SerializedName("more_share_ab")
    private String moreShareAb;

    public String getMoreShareAb() {
        return moreShareAb;
    }

    public LinkedHashMap<String, TopTab> getTopTab() {
        return topTab;
    }

    public BindPhonePrize getBindPhoneEntity() {
        return bindPhoneEntity;
    }

    public int getMusicBackendSend() {
        return musicBackendSend;
    }

    public TouristModuleList getTouristModuleList() {
        return touristModuleList;
    }

    public String getBreakOffDeviceStopPlayAb() {
        return breakOffDeviceStopPlayAb;
    }

    public String getMusicFeedRedDot() {
        return musicFeedRedDot;
    }

    public List<String> getUploadMediaFilter() {
        return uploadMediaFilter;
    }

    public String getBurnMusicV3() {
        return burnMusicV3;
    }

    public String getMusicPlayNoticeHateOptimize() {
        return musicPlayNoticeHateOptimize;
    }

    /**
     * Holds AgreementLink objects, while userInstructions below holds ProtocolLink objects. The
     * two link types have different fields: text and icon versus version.
     */
    private UserAgreement userAgreement;

    public UserAgreement getUserAgreement() {
        return userAgreement;
    }

    public List<String> getCallinAppBlacklist() {
        return callinAppBlacklist;
    }

    public String getMusicalNoteCenterEntryAb() {
        return musicalNoteCenterEntryAb;
    }

    public String getUserInfoCollectAb() {
        return userInfoCollectAb;
    }

    public CatchPhraseConfig getCatchPhrase() {
        return catchPhrase;
    }

    public String getMusicianNew401Ab() {
        return musicianNew401Ab;
    }

    private UserInstructions userInstructions;

    public UserInstructions getUserInstructions() {
        return userInstructions;
    }

    public String getCategoryV2Ab() {
        return categoryV2Ab;
    }

    public MusicianRank getMusicianRank() {
        return musicianRank;
    }

    public UserRecoMusic getUserRecoMusic() {
        return userRecoMusic;
    }

    public List<ChannelItem> getChannel() {
        return channel;
    }

    public String getMyWelfareContentVersion() {
        return myWelfareContentVersion;
    }

    public String getGardaViaUrlNew() {
        return gardaViaUrlNew;
    }

    public String getChannelGuide() {
        return channelGuide;
    }

    public int getNewDetailsPageBarrageType() {
        return newDetailsPageBarrageType;
    }

    public int getVideoOpen() {
        return videoOpen;
    }

    public String getChoiceVideoOptimizeV2() {
        return choiceVideoOptimizeV2;
    }

    public NewHomePageData getNewHomePageData() {
        return newHomePageData;
    }

    public List<String> getWhiteScreenUrlConfig() {
        return whiteScreenUrlConfig;
    }

    public String getChoiceVideoOptimizeV4() {
        return choiceVideoOptimizeV4;
    }

    public String getNewSongSheetAb() {
        return newSongSheetAb;
    }

    /**
     * A boolean getter uses the is prefix, so search for isComposeVideoShareSwitch rather than a
     * get name.
     */
    public boolean isComposeVideoShareSwitch() {
        return composeVideoShareSwitch;
    }

    public String getChoiceVideoOptimizeV6() {
        return choiceVideoOptimizeV6;
    }
    public String getNotifyPermissionsPopupAb() {
        return notifyPermissionsPopupAb;
    }

    public boolean isEnableMusicReward() {
        return enableMusicReward;
    }

    public String getClockChestClickAb() {
        return clockChestClickAb;
    }

    public int getNotifyPermissionsPopupRate() {
        return notifyPermissionsPopupRate;
    }

    public boolean isEnableWantSing() {
        return enableWantSing;
    }

    public String getComposeVideoKey() {
        return composeVideoKey;
    }

    public String getNotifyRightsPopupAb() {
        return notifyRightsPopupAb;
    }

    /**
     * Returns the primitive playerDNS filled from "player_dns", so it returns false when absent.
     */
    public boolean isPlayerDNS() {
        return playerDNS;
    }

    public String getConsumptionOwnContentAbV2() {
        return consumptionOwnContentAbV2;
    }

    public String getOfflinePlayAb() {
        return offlinePlayAb;
    }

    /**
     * Overwrites the parsed value in this instance only. Every holder of the same AppConfig sees
     * the new value, and nothing is sent back to the server.
     */
    public void setNotifyRightsPopupAb(String notifyRightsPopupAb) {
        this.notifyRightsPopupAb = notifyRightsPopupAb;
    }

    public String getConsumptionScenario() {
        return consumptionScenario;
    }

    public List<String> getPayUrlConfig() {
        return payUrlConfig;
    }

    /**
     * Lets code replace the contact text after parsing. getTeenagerModeContactInfo returns
     * whatever was set last.
     */
    public void setTeenagerModeContactInfo(String teenagerModeContactInfo) {
        this.teenagerModeContactInfo = teenagerModeContactInfo;
    }

    public String getCreateTogetherAtlas() {
        return createTogetherAtlas;
    }

    public String getPermissionPopupMode() {
        return permissionPopupMode;
    }

    /**
     * 修改可见游客模式
     *
     * @param touristModuleList touristModuleList
     */
    public void setTouristModuleList(TouristModuleList touristModuleList) {
        // Replaces the reference, not the flags inside it. A holder that kept the earlier
        // TouristModuleList object keeps seeing its old values, and passing null makes
        // getTouristModuleList return null.
        this.touristModuleList = touristModuleList;
    }

    public String getCreatorCenterAb() {
        return creatorCenterAb;
    }

    public String getPlayControlHateOptimize() {
        return playControlHateOptimize;
    }

    /**
     * The fields are public and also have getters, so values may be read or changed either way on
     * the same instance.
     */
    public static class ShareEntry implements HttpMarker {
        /**
         * Each nested class has its own constant so its Java-serialized form is versioned
         * separately from the root's. Gson skips these static fields by default.
         */
        private static final long serialVersionUID = 780007506086600457L;
        public String type;
        public String name;
        public String icon;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Used by UserAgreement for all three of its links. Any of its strings may be null when the
     * matching key is missing.
     */
    public static class AgreementLink implements HttpMarker {
        private static final long serialVersionUID = 7585608340718806400L;
        private String name;
        private String link;
        private String text;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * version is an int, so a link sent without a version reads as 0.
     */
    public static class ProtocolLink implements HttpMarker {

        private static final long serialVersionUID = -5727902211218859591L;
        private String name;
        private String link;
        private int version;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * Four ProtocolLink entries keyed by their field names. Each can be null independently.
     */
    public static class UserInstructions implements HttpMarker {

        private static final long serialVersionUID = 1163746338334235652L;
        private ProtocolLink privacyProtected;
        private ProtocolLink userService;
        private ProtocolLink juvenilesProtected;
        private ProtocolLink publishPromise;

        public ProtocolLink getJuvenilesProtected() {
            return juvenilesProtected;
        }

        public ProtocolLink getPrivacyProtected() {
            return privacyProtected;
        }

        public ProtocolLink getPublishPromise() {
            return publishPromise;
        }

        public ProtocolLink getUserService() {
            return userService;
        }
    }

    /**
     * The key for extractintro is derived from an all-lowercase field name, unlike the camel-case
     * keys of its siblings.
     */
    public static class UserAgreement implements HttpMarker {

        private static final long serialVersionUID = 8603230798439708013L;
        private AgreementLink agreement;
        private AgreementLink privacy;
        private AgreementLink extractintro;

        public AgreementLink getAgreement() {
            return agreement;
        }

        public AgreementLink getExtractintro() {
            return extractintro;
        }

        public AgreementLink getPrivacy() {
            return privacy;
        }
    }

    /**
     * Three strings read only through getters. This instance is held by the public field
     * publishActivity.
     */
    public static class PublishActivity implements HttpMarker {

        private static final long serialVersionUID = -3193557704467425695L;
        private String name;
        private String link;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * A public field with a getter as well. Assigning it directly bypasses nothing, since no
     * getter or setter here adds logic.
     */
    public PublishActivity publishActivity;

    private String feedPageStyle;

    private String publishingSimplifyAb;

    // 信息流 Feed 自动刷新时间配置
    private FeedRefreshConfig feedRefreshConfig;

    private String feedRefreshGuide;

    /**
     * Holds three independent counts. Each missing count reads as 0.
     */
    private FeedStyleShowNum feedStyleShowNum;

    private String recoFeedFilterAbV3;

    /**
     * Filled from "float_layer_show_optimization_v2", whose _v2 suffix the field lacks.
     */
    @SerializedName("float_layer_show_optimization_v2")
    private String floatLayerShowOptimization;

    private RedDotConfig redDotConfig;

    /**
     * An int version number. An absent key gives 0.
     */
    private int gaoMapVersion;

    private String relateTempPageOptimize;

    private GlobalFeedbackConfig globalFeedback;

    private String shortFeedMusicSwitchState;

    @SerializedName("player_dns")
    private boolean playerDNS;

    /**
     * The int rate is distinct from GlobalSwitch.messageCenterPopupAb, which is a boolean switch.
     * The two are parsed separately.
     */
    private int messageCenterPopupRate;

    /**
     * A list returned as-is by getPayUrlConfig. It is null when absent.
     */
    private List<String> payUrlConfig;

    /**
     * Has only public fields and no getters, so callers read isValid, adGroupId, maxTimes and
     * interval directly. Each takes 0 or false when its snake_case key is absent.
     */
    public static class QuitWindowConfig implements HttpMarker {

        private static final long serialVersionUID = 1215983681363285309L;

        // 是否有效
        @SerializedName("is_valid")
        public boolean isValid;

        // 广告组id
        @SerializedName("ad_group_id")
        public int adGroupId;

        // 最大次数
        @SerializedName("max_times")
        public int maxTimes;

        // 间隔时间
        @SerializedName("interval")
        public long interval;
    }

    /**
     * Mixes public fields with a private subject. subject can only be read through getSubject,
     * while the rest can also be read directly.
     */
    public static class FirstShareRewardConfig implements HttpMarker {
        private static final long serialVersionUID = -3479013112127113508L;
        // 按钮文本
        @SerializedName("button_text")
        public String buttonText;

        // 主标题
        @SerializedName("title")
        public String title;

        // 分享主体
        @SerializedName("subject")
        private String subject;

        // 分享信息
        @SerializedName("shareInfo")
        public ShareInfo shareInfo;

        public String getButtonText() {
            return buttonText;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * All five fields are public strings with no getters. Gson fills each from the key named in
     * its annotation.
     */
    public static class ShareInfo implements HttpMarker {
        private static final long serialVersionUID = -8419256573895058347L;
        // 分享平台
        @SerializedName("platform")
        public String platform;

        // 分享主标题
        @SerializedName("title")
        public String title;

        // 分享副标题
        @SerializedName("desc")
        public String desc;

        // 分享链接
        @SerializedName("url")
        public String url;

        // 缩略图
        @SerializedName("thumb")
        public String thumb;
    }

    /**
     * Three counters with getters only. Gson writes the private fields, and nothing in this code
     * changes them afterwards.
     */
    public static class FeedStyleShowNum implements HttpMarker {

        private static final long serialVersionUID = -138988595883164804L;
        private int styleANum;
        private int styleBNum;
        private int styleCNum;

        public int getStyleANum() {
            return styleANum;
        }

        public int getStyleBNum() {
            return styleBNum;
        }

        public int getStyleCNum() {
            return styleCNum;
        }
    }

    public static class FeedRefreshConfig implements HttpMarker {

        private static final long serialVersionUID = -3693065115612032629L;

        /**
         * An int interval. getInterval returns 0 when the server omits it.
         */
        private int interval;

        public int getInterval() {
            return interval;
        }

        private int dislikeShowTime;

    }

    /**
     * refreshIntervalTime and refreshIntervalTimes are two distinct keys that differ by a trailing
     * s, each with its own getter. Swapping the getters would read the wrong value without any
     * parse error.
     */
    public static class RedDotConfig implements HttpMarker {

        private static final long serialVersionUID = -26102055949470826L;

        private long refreshIntervalTime;
        private long refreshIntervalTimes;
        private boolean redDotNumberStyle;

        public long getRefreshIntervalTime() {
            return refreshIntervalTime;
        }

        public long getRefreshIntervalTimes() {
            return refreshIntervalTimes;
        }

        public boolean isRedDotNumberStyle() {
            return redDotNumberStyle;
        }
    }


    /**
     * The splash delay and the nested game ad config are both optional. Either may be null.
     */
    public static class AdConfig implements HttpMarker {

        private static final long serialVersionUID = 708457238185037698L;
        /**
         * This is a boxed Integer, so a missing key yields null rather than 0. Assigning
         * getSplashDelayTime() to an int unboxes it and throws NullPointerException when it is
         * null.
         */
        private Integer splashDelayTime;
        private GameAdConfig gameAd;

        public GameAdConfig getGameAd() {
            return gameAd;
        }

        public Integer getSplashDelayTime() {
            return splashDelayTime;
        }
    }

    /**
     * A list of filter strings. getFilter returns null when "filter" is absent.
     */
    public static class GameAdConfig implements HttpMarker {

        private static final long serialVersionUID = 7969879113689514879L;
        private List<String> filter;

        public List<String> getFilter() {
            return filter;
        }
    }


    /**
     * popRedNew and popRedNewRebuild share one type but come from separate keys. Callers choose
     * which one to read.
     */
    public static class PopWindow implements HttpMarker {
        private static final long serialVersionUID = -8419720381444277006L;
        private PopRedNewConfig popRedNew;
        private PopRedNewConfig popRedNewRebuild;

        public PopRedNewConfig getPopRedNew() {
            return popRedNew;
        }

        public PopRedNewConfig getPopRedNewRebuild() {
            return popRedNewRebuild;
        }
    }

    /**
     * closeTimes and videoCloseTimes are ints, while delayedTimes is a string. Parsing
     * delayedTimes into a number is left to callers.
     */
    public static class PopRedNewConfig implements HttpMarker {
        private static final long serialVersionUID = 4478194448525447596L;
        private String popType;
        private String page;
        private int closeTimes;
        private String delayedTimes;
        private int videoCloseTimes;
        private int videoOffsetNum;


        /**
         * Nested PopParams. It is null if the pop config omits "params".
         */
        private PopParams params;

        public int getCloseTimes() {
            return closeTimes;
        }

        public String getDelayedTimes() {
            return delayedTimes;
        }

        public String getPage() {
            return page;
        }

        public PopParams getParams() {
            return params;
        }

        public String getPopType() {
            return popType;
        }

        public int getVideoCloseTimes() {
            return videoCloseTimes;
        }

        public int getVideoOffsetNum() {
            return videoOffsetNum;
        }
    }

    /**
     * Holds display text and two target URLs: one unannotated key, and touristTargetUrl mapped
     * from "tourist_target_url".
     */
    public static class PopParams implements HttpMarker {

        private static final long serialVersionUID = 7672858568547542881L;
        private String footer;
        private String targetUrl;

        @SerializedName("tourist_target_url")
        private String touristTargetUrl;

        private String description;
        private String title;

        public String getFooter() {
            return footer;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTouristTargetUrl() {
            return touristTargetUrl;
        }

        /**
         * 修改游客地址
         *
         * @param touristTargetUrl touristTargetUrl
         */
        public void setTouristTargetUrl(String touristTargetUrl) {
            // Replaces the parsed tourist URL in this instance. getTouristTargetUrl returns the
            // new value from then on.
            this.touristTargetUrl = touristTargetUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Two int intervals that default to 0 when absent.
     */
    public static class PraiseMusicConfig implements HttpMarker {
        private static final long serialVersionUID = 3846549651997781319L;
        private int intervalMusic;
        private int intervalTime;

        public int getIntervalMusic() {
            return intervalMusic;
        }

        public int getIntervalTime() {
            return intervalTime;
        }
    }

    /**
     * Besides getters, it exposes setters for both title and url, so the object can be adjusted in
     * code after Gson fills it.
     */
    public static class HighQualityWorkConfig implements HttpMarker {
        private static final long serialVersionUID = -7727329586712486234L;
        private String title;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Public fields mapped from snake_case keys with no getters. Absent keys leave 0 for the ints
     * and null for page.
     */
    public static class PagePushConfig implements HttpMarker {
        private static final long serialVersionUID = 2853818556907438618L;
        @SerializedName("duration_limit")
        public int durationLimit;
        @SerializedName("max_push_times")
        public int maxPushTimes;
        @SerializedName("page")
        public String page;
    }

    /**
     * Wraps a single int time, which reads as 0 when absent.
     */
    public static class LockScreenConfig implements HttpMarker {
        private static final long serialVersionUID = -6199245509336504791L;
        private int time;

        public int getTime() {
            return time;
        }
    }

    /**
     * The explicit false initializers run because Gson builds this class through its implicit
     * no-arg constructor. Keys present in the JSON then overwrite them, and the setters let code
     * override each flag locally afterwards.
     */
    public static class TouristModuleList implements HttpMarker {
        private static final long serialVersionUID = -4234081912808816794L;
        @SerializedName("new_user_gift")
        boolean newUserGift = false;
        @SerializedName("global_red_package")
        boolean globalRedPackage = false;
        @SerializedName("withdraw")
        boolean withdraw = false;

        public boolean isGlobalRedPackage() {
            return globalRedPackage;
        }

        public boolean isNewUserGift() {
            return newUserGift;
        }

        public boolean isWithdraw() {
            return withdraw;
        }

        public void setGlobalRedPackage(boolean globalRedPackage) {
            this.globalRedPackage = globalRedPackage;
        }

        public void setNewUserGift(boolean newUserGift) {
            this.newUserGift = newUserGift;
        }

        public void setWithdraw(boolean withdraw) {
            this.withdraw = withdraw;
        }
    }

    /**
     * Title, link and icon strings, exposed through getters only.
     */
    public static class DetailPublishConfig implements HttpMarker {

        private static final long serialVersionUID = -9009078148415583097L;

        private String title;
        private String link;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Instances sit as values in the ordered section map, keyed by their JSON key rather than by
     * name.
     */
    public static class SectionTab implements HttpMarker {
        private static final long serialVersionUID = -4975110057796840251L;

        private String name;
        private String iconNormal;
        private String iconSelected;
        private String module;
        private String iconsUrl;
        private String target;
        /**
         * An int, not a boolean. Callers decide which numbers mean selected, and an absent key
         * gives 0.
         */
        private int isSelected;
        private String sign;

        public String getIconNormal() {
            return iconNormal;
        }

        public String getIconSelected() {
            return iconSelected;
        }

        public String getIconsUrl() {
            return iconsUrl;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public String getModule() {
            return module;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public String getTarget() {
            return target;
        }
    }

    /**
     * Values of the topTab map. isSelected is again an int defaulting to 0.
     */
    public static class TopTab implements HttpMarker {

        private static final long serialVersionUID = -992606783493649399L;
        private String name;
        private String module;
        private int isSelected;

        public int getIsSelected() {
            return isSelected;
        }

        public String getModule() {
            return module;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Two booleans and two tip strings. The booleans default to false when absent.
     */
    public static class CatchPhraseConfig implements HttpMarker {
        private static final long serialVersionUID = 5124622543813281020L;

        private boolean praiseMusicNote;

        private String startTips;

        private String endTips;

        private boolean praiseMusicEmoji;


        public String getEndTips() {
            return endTips;
        }

        public String getStartTips() {
            return startTips;
        }

        public boolean isPraiseMusicEmoji() {
            return praiseMusicEmoji;
        }

        public boolean isPraiseMusicNote() {
            return praiseMusicNote;
        }
    }

    /**
     * Public fields with snake_case keys. mid and coin are ints that read as 0 when the key is
     * absent.
     */
    public static class ResourcePosition implements HttpMarker {

        private static final long serialVersionUID = 1415988686363985601L;

        @SerializedName("mid")
        public int mid;

        @SerializedName("img_url")
        public String imgUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("link")
        public String link;

        @SerializedName("coin")
        public int coin;
    }

    /**
     * Wraps a list of ChannelInfo under "channels". An absent key gives null.
     */
    public static class MusicianRank implements HttpMarker {
        private static final long serialVersionUID = -2412076363475490051L;

        @SerializedName("channels")
        private List<ChannelInfo> channels;

        public List<ChannelInfo> getChannels() {
            return channels;
        }
    }

    /**
     * updateTime is kept as a string, so any date handling happens in callers.
     */
    public static class ChannelInfo implements HttpMarker {

        private static final long serialVersionUID = -2378719854299876446L;

        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;
        @SerializedName("update_time")
        private String updateTime;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * Fields are private with getters only. selected and autoPlay default to false.
     */
    public static class ChannelItem implements HttpMarker {

        private static final long serialVersionUID = 5523624086926143070L;
        private String icon;
        private String name;
        /**
         * order is a String. Any numeric ordering must parse it first, since plain string
         * comparison puts "10" before "9".
         */
        private String order;
        private boolean selected;
        private String recommendType;
        private String userRemoveType;
        private boolean autoPlay;
        private String label;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public String getUserRemoveType() {
            return userRemoveType;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Three strings, each filled from the key named in its annotation.
     */
    public static class TaskTab implements HttpMarker {
        private static final long serialVersionUID = 4282240299893800281L;

        @SerializedName("tab_name")
        private String tabName;
        @SerializedName("title")
        private String title;
        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }

        public String getTabName() {
            return tabName;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Groups three FeedbackItem entries. logout has no annotation, so its key follows the naming
     * policy.
     */
    public static class GlobalFeedbackConfig implements HttpMarker {
        private static final long serialVersionUID = 6536093166490577202L;

        // 公共feedback文本
        @SerializedName("common_feedback_config")
        private FeedbackItem commonFeedbackConfig;

        // 投稿
        @SerializedName("work_publish")
        private FeedbackItem workPublish;

        private FeedbackItem logout;

        public FeedbackItem getCommonFeedbackConfig() {
            return commonFeedbackConfig;
        }

        public FeedbackItem getLogout() {
            return logout;
        }

        public FeedbackItem getWorkPublish() {
            return workPublish;
        }
    }

    /**
     * The same two fields are reachable under two getter names each.
     */
    public static class FeedbackItem implements HttpMarker {
        private static final long serialVersionUID = -3165482485172064738L;

        private String text;
        private String link;
        private String number;

        public String getLink() {
            return link;
        }

        public String getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        /**
         * Returns the same text value as getText.
         */
        public String getTitle() {
            return text;
        }

        /**
         * Returns the number field, the same value as getNumber.
         */
        public String getContent() {
            return number;
        }
    }

    /**
     * isOpen is an int flag, not a boolean. An absent key gives 0.
     */
    public static class HttpDnsConfig implements HttpMarker {

        private static final long serialVersionUID = -4234081930908816794L;

        private int isOpen;
        /**
         * The domain list returned by getParseDomain. It is null when absent.
         */
        private List<String> parseDomain;

        public int getIsOpen() {
            return isOpen;
        }

        public List<String> getParseDomain() {
            return parseDomain;
        }
    }

    /**
     * Every field is a primitive boolean, so a missing key reads as false. Only
     * globalRedPackageSwitch and newBindPhoneUiAb have setters.
     */
    public static class GlobalSwitch implements HttpMarker {


        private static final long serialVersionUID = -4620718474291122138L;
        private boolean showVideoFloatWindow;
        private boolean tabLiveAnim;
        private boolean showRedPackageInLive;
        private boolean showSelfPlayer;
        private boolean innerPublishKebabEnable;
        private boolean enableUploadAppList;
        private boolean connectorEnable;

        private boolean seepUpPlay;

        // 无声错拍不发放互动奖励
        @SerializedName("0_volume_no_reward")
        private boolean volumeNoReward;

        private boolean mergeGardaVia;

        private boolean openSmRiskControl;

        /**
         * Read from "publish_bind_phone_retain", a key that shares no words with the field name.
         */
        @SerializedName("publish_bind_phone_retain")
        private boolean newBindPhoneUiAb;

        // 是否显示 vip 入口
        private boolean vipEntrance;

        private boolean serverRender;
        private boolean globalPlayerNew;
        /**
         * Separate from TouristModuleList.globalRedPackage. The two come from different keys and
         * can disagree.
         */
        @SerializedName("global_red_package_switch")
        private boolean globalRedPackageSwitch;

        private boolean transitionPage;

        @SerializedName("detail_has_paster_ad")
        private boolean detailHasPasterAd;

        /**
         * feedAdRefreshNew2 reads "feed_ad_refresh_new_2_v2", while feedAdRefreshNew below reads
         * its own unannotated key. They are independent flags.
         */
        @SerializedName("feed_ad_refresh_new_2_v2")
        private boolean feedAdRefreshNew2;

        private boolean feedAdRefreshNew;

        private boolean feedAdRequestNew;

        private boolean feedAdFix;

        private boolean openDjEffect;

        private boolean musicFeedShowOriginalAb;

        private boolean messageCenterPopupAb;

        @SerializedName("down_load_has_pop")
        private boolean downLoadHasPop;

        private boolean musicToRecoFeedFake;

        /**
         * A boolean here, while the root's musicBackendSend is an int. The two are separate values
         * from different JSON paths.
         */
        private boolean musicBackendSend;

        private boolean memoryOptimizationAb;

        private boolean publishProcessOptimization;

        private boolean publishProcessOptimizationV2;

        private boolean publishContentShareAb;

        private boolean publishInstructionChecked;

        private boolean newUserGuideAb;

        private boolean newDetailsPage;

        // 作品推荐理由
        private boolean recoReasonAb;

        private boolean newUserCenterAb;

        // 黑白灰灰
        @SerializedName("black_white_view_switch")
        private boolean blackWhiteViewSwitch;

        /**
         * Exposed as isEnableHttpDNS. It is independent of the root's httpdnsCfg object.
         */
        @SerializedName("enable_http_dns")
        private boolean enableHttpDNS;

        // 音乐背景
        private boolean changePlayBackgroundEnable;
        private boolean bindMobileAb;
        private boolean publishTextAb;
        // lrc 纠错
        private boolean lrcRecognizeEnable;

        private boolean humKaraokeAb;

        private boolean channelSonsAb;

        private boolean radioRefreshStyle;

        // 一键登录
        private boolean oneClickLogin = false;

        /**
         * 允许设置铃声
         */
        private boolean ringToneEnable;

        private boolean screenOutAb;

        public boolean isPublishContentShareAb() {
            return publishContentShareAb;
        }

        public boolean isPublishInstructionChecked() {
            return publishInstructionChecked;
        }

        public boolean isPublishProcessOptimization() {
            return publishProcessOptimization;
        }

        public boolean isPublishProcessOptimizationV2() {
            return publishProcessOptimizationV2;
        }

        public boolean isRadioRefreshStyle() {
            return radioRefreshStyle;
        }

        public boolean isRecoReasonAb() {
            return recoReasonAb;
        }

        public boolean isSeepUpPlay() {
            return seepUpPlay;
        }

        public boolean isServerRender() {
            return serverRender;
        }

        public boolean isShowRedPackageInLive() {
            return showRedPackageInLive;
        }

        public boolean isShowSelfPlayer() {
            return showSelfPlayer;
        }

        public boolean isShowVideoFloatWindow() {
            return showVideoFloatWindow;
        }

        public boolean isTabLiveAnim() {
            return tabLiveAnim;
        }

        public boolean isTransitionPage() {
            return transitionPage;
        }

        public boolean isVipEntrance() {
            return vipEntrance;
        }

        /**
         * Its key "0_volume_no_reward" starts with a digit, which no Java identifier may. The
         * annotation is therefore the only way this key reaches a field.
         */
        public boolean isVolumeNoReward() {
            return volumeNoReward;
        }

        /**
         * Changes the switch for this instance only.
         */
        public void setGlobalRedPackageSwitch(boolean globalRedPackageSwitch) {
            this.globalRedPackageSwitch = globalRedPackageSwitch;
        }

        /**
         * Overrides the value parsed from "publish_bind_phone_retain".
         */
        public void setNewBindPhoneUiAb(boolean newBindPhoneUiAb) {
            this.newBindPhoneUiAb = newBindPhoneUiAb;
        }

        public boolean isBindMobileAb() {
            return bindMobileAb;
        }

        public boolean isBlackWhiteViewSwitch() {
            return blackWhiteViewSwitch;
        }

        public boolean isDetailHasPasterAd() {
            return detailHasPasterAd;
        }

        public boolean isDownLoadHasPop() {
            return downLoadHasPop;
        }

        public boolean isEnableHttpDNS() {
            return enableHttpDNS;
        }

        public boolean isEnableUploadAppList() {
            return enableUploadAppList;
        }

        public boolean isFeedAdFix() {
            return feedAdFix;
        }

        public boolean isFeedAdRefreshNew() {
            return feedAdRefreshNew;
        }

        public boolean isFeedAdRefreshNew2() {
            return feedAdRefreshNew2;
        }

        public boolean isFeedAdRequestNew() {
            return feedAdRequestNew;
        }

        public boolean isGlobalPlayerNew() {
            return globalPlayerNew;
        }

        public boolean isGlobalRedPackageSwitch() {
            return globalRedPackageSwitch;
        }

        public boolean isHumKaraokeAb() {
            return humKaraokeAb;
        }

        public boolean isInnerPublishKebabEnable() {
            return innerPublishKebabEnable;
        }

        public boolean isLrcRecognizeEnable() {
            return lrcRecognizeEnable;
        }

        public boolean isMemoryOptimizationAb() {
            return memoryOptimizationAb;
        }

        public boolean isMessageCenterPopupAb() {
            return messageCenterPopupAb;
        }

        public boolean isMusicBackendSend() {
            return musicBackendSend;
        }

        public boolean isMusicFeedShowOriginalAb() {
            return musicFeedShowOriginalAb;
        }

        public boolean isMusicToRecoFeedFake() {
            return musicToRecoFeedFake;
        }

        public boolean isNewBindPhoneUiAb() {
            return newBindPhoneUiAb;
        }

        public boolean isNewDetailsPage() {
            return newDetailsPage;
        }

        public boolean isNewUserCenterAb() {
            return newUserCenterAb;
        }

        public boolean isNewUserGuideAb() {
            return newUserGuideAb;
        }

        /**
         * The field starts at false and keeps it unless the JSON supplies the key.
         */
        public boolean isOneClickLogin() {
            return oneClickLogin;
        }

        public boolean isOpenDjEffect() {
            return openDjEffect;
        }
    }

    public static class UserRecoMusic implements HttpMarker {

        private static final long serialVersionUID = 7873858556507448201L;
        public UserRecoMusicConfig config;

        public UserRecoMusicConfig getConfig() {
            return config;
        }

        /**
         * reasonLimit is kept as a string, so callers parse it if they need a number.
         */
        public static class UserRecoMusicConfig implements HttpMarker {
            private static final long serialVersionUID = 1823152753407458241L;
            @SerializedName("guide_message")
            private String guideMessage;

            @SerializedName("reason_limit")
            private String reasonLimit;

            public String getGuideMessage() {
                return guideMessage;
            }

            public String getReasonLimit() {
                return reasonLimit;
            }
        }

    }

    /**
     * Text and a pendant URL, read through getters.
     */
    public static class BindPhonePrize implements HttpMarker {
        private static final long serialVersionUID = -3114240467897353723L;

        private String text;
        private String pendantUrl;

        public String getPendantUrl() {
            return pendantUrl;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Reuses NewHomePageData.HomePageTab, so a change to that type's fields affects both tab
     * lists.
     */
    public static class TopPageData implements HttpMarker {

        private static final long serialVersionUID = 4645231040152146348L;

        @SerializedName("top_page_tabs")
        private List<NewHomePageData.HomePageTab> topPageTabs;

        @SerializedName("enable_top_page")
        private boolean enableTopPage;

        public List<NewHomePageData.HomePageTab> getTopPageTabs() {
            return topPageTabs;
        }

        public boolean isEnableTopPage() {
            return enableTopPage;
        }
    }

    /**
     * Holds two separate tab lists, homePageTabs and homePageTabsTwo, plus two booleans that
     * default to false.
     */
    public static class NewHomePageData implements HttpMarker {

        private static final long serialVersionUID = -3313048755726521289L;

        @SerializedName("home_page_tabs")
        private List<HomePageTab> homePageTabs;

        @SerializedName("enable_new_home_page")
        private boolean enableNewHomePage;

        @SerializedName("home_page_tabs_two")
        private List<HomePageTab> homePageTabsTwo;

        @SerializedName("home_page_tabs_enable_slide")
        private boolean homePageTabsEnableSlide;

        public boolean isHomePageTabsEnableSlide() {
            return homePageTabsEnableSlide;
        }

        public static class HomePageTab implements HttpMarker {

            private static final long serialVersionUID = 4368113473199009883L;

            @SerializedName("name")
            private String name;
            @SerializedName("type")
            private String type;
            @SerializedName("is_active")
            private boolean isActive;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            /**
             * The getter shares the field's name, isActive. Gson fills the field from "is_active",
             * not from the getter.
             */
            public boolean isActive() {
                return isActive;
            }
        }

        public List<HomePageTab> getHomePageTabs() {
            return homePageTabs;
        }

        public List<HomePageTab> getHomePageTabsTwo() {
            return homePageTabsTwo;
        }

        public boolean isEnableNewHomePage() {
            return enableNewHomePage;
        }
    }

    /**
     * Public, and also returned by getServerRenderRrlConfig. Reassigning the field changes what
     * the getter returns.
     */
    @SerializedName("server_render_url_config")
    public List<String> serverRenderRrlConfig;

    @SerializedName("permission_popup_mode")
    private String permissionPopupMode;

    private String songFriendsV2;

    /**
     * A long that defaults to 0L when the key is absent.
     */
    @SerializedName("ad_request_time_limit")
    private long adRequestTimeLimit;

    /**
     * Paired with maxUploadSize declared near the top. The two are separate keys.
     */
    private int maxUploadMinutes;

    private String teenagerModeContactInfo;

    private String creatorCenterAb;

    private String audioFocusChangeAb;

    /**
     * Read through isEnableWantSing. It defaults to false.
     */
    private boolean enableWantSing;

    private String createTogetherAtlas;
}
