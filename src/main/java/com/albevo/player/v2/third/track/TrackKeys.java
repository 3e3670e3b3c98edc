/*
 * String constants naming analytics events and their property keys, grouped into nested classes by
 * area, plus two int constants. The values are sent as they stand, as event names and JSON
 * property keys. Renaming a value changes what gets recorded, while renaming a constant does not.
 * Some values appear under more than one name: ERROR_WHAT here and VideoKeys.ERROR_WHAT are both
 * "error_what".
 */
package com.albevo.player.v2.third.track;

public class TrackKeys {
    public static final String SEND_AMOUNT = "send_amount";
    public static final String URL = "url";
    public static final String OPERATOR = "operator";
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_NAME = "room_name";
    public static final String MESSAGE = "message";
    public static final String TCP = "tcp";
    public static final String LIVE_NUM = "livenum";
    public static final String MUSIC_USER_ID = "music_user_id";//音乐人id
    public static final String MUSIC_CODE = "music_code";
    public static final String MUSIC_ID = "music_id";//音乐id
    public static final String MUSIC_CONTENT_ID = "music_content_id";//歌曲id
    public static final String DURATION = "duration";//总时长
    public static final String CURRENT_TIME = "current_time";//当前播放时长
    public static final String APP_POSITION = "app_position";//app位置
    public static final String ERROR_WHAT = "error_what";//播放出错错误码
    /**
     * Its value differs from REFERER ("referer") and from CURRENT_URL ("$current_url"), so these
     * keys are recorded as separate properties.
     */
    public static final String SYSTEM_REFERRER = "$referrer";//上一页面
    public static final String SYSTEM_URL = "$url";//当前页面
    public static final String START_TIME = "start_time";//开始时间
    public static final String END_TIME = "end_time";//结束时间
    public static final String RESULT = "result";//结果
    public static final String ELEMENT_NAME = "element_name";//元素名称
    public static final String CURRENT_URL = "$current_url";//当前页面
    /**
     * EventBuilder sends its referrer field under this key.
     */
    public static final String REFERER = "referer";//上个页面： 上一页面名称
    public static final String CHANNEL = "channel";
    public static final String PAGE_TITLE = "page_title";// app页面标题
    /**
     * EventBuilder fills this key from the pvId in a FeedItemWrapper's extra.
     */
    public static final String PV_ID = "pv_id";

    /**
     * Event names, as opposed to property keys; ELEMENT_CLICK is the event EventBuilder sends.
     */
    public static final class EventNames {
        public static final String ELEMENT_CLICK = "element_click";
        /**
         * Each VIDEO_ event below has a MIDEO_ counterpart with a separate value, so changing one
         * name does not change its pair.
         */
        public static final String MIDEO_SHOW = "mideo_show";
        public static final String VIDEO_SHOW = "video_show";
        public static final String SEARCH_CLICK = "search_click";
        /**
         * These names start with "$" like the "$"-prefixed keys above; a value without the "$"
         * would be a different event.
         */
        public static final String APP_START = "$AppStart";
        public static final String APP_END = "$AppEnd";

        public static final String PLAY_GAME = "play_game";

        // 视频播放错误
        public static final String VIDEO_ERROR = "video_error";
        public static final String MIDEO_ERROR = "mideo_error";

        // 视频重试
        public static final String VIDEO_RETRY = "video_retry";
        public static final String MIDEO_RETRY = "mideo_retry";

        //开始播放
        public static final String VIDEO_START = "video_start";
        public static final String MIDEO_START = "mideo_start";

        //完播
        public static final String VIDEO_PLAYED = "video_played";
        public static final String MIDEO_PLAYED = "mideo_played";

        /**
         * Name of the screen-view event, as opposed to ELEMENT_CLICK for clicks.
         */
        public static final String APP_VIEW_SCREEN = "$AppViewScreen";

        // 免费看
        public static final String FREE_READ = "free_read";

        /**
         * AD_CONTACT and AD_ERROR are separate from the AD_FUNNEL name below.
         */
        public static final String AD_CONTACT = "ad_contact";

        public static final String AD_ERROR = "ad_error";

        // 漏斗埋点
        public static final String AD_FUNNEL = "ad_funnel";
        public static final String SOURCE_CALL_BACK = "source_call_back";

        // 直播事件埋点
        public static final String ROOM_OPEN = "room_open";
        public static final String ROOM_INTER = "room_inter";
        public static final String ROOM_CLOSE = "room_close";
        public static final String ROOM_QUIT = "room_quit";

        public static final String KIM_RECON = "kim_recon";
        public static final String MIC_INTER = "mic_inter";
        public static final String MIC_QUIT = "mic_quit";
    }

    /**
     * Keys for ad events; APP is the exception, a value that AdPreloadTracker passes as the
     * page-type argument.
     */
    public static final class AdKeys {
        //广告来源
        public static final String AD_SOURCE = "ad_source";
        //广告位
        public static final String AD_POSITION = "ad_position";
        public static final String AD_TYPE = "ad_type"; //广告类型
        public static final String IS_MASTER = "is_master"; //直客、代客
        public static final String AD_PLATFORM = "ad_platform";
        public static final String PAGE_TYPE = "page_type";
        public static final String AD_STAGE = "ad_stage"; //漏斗节点
        public static final String ERROR = "error";
        public static final String AD_ID = "ad_id"; //广告位ID
        public static final String AD_HASH = "ad_hash"; //广告hash
        public static final String PLAN_ID = "plan_id"; //计划ID
        public static final String SELLER_ID = "seller_id";
        /**
         * The value is capitalized "App", unlike the lowercase keys around it.
         */
        public static final String APP = "App";
    }

    //视频播放
    public static final class VideoKeys {
        /**
         * Same value as the top-level TrackKeys.ERROR_WHAT, so both constants write the same
         * property.
         */
        public static final String ERROR_WHAT = "error_what";//视频播放错误码
        public static final String ERROR_EXTRA = "error_extra";
        public static final String ERROR_VIDEO_URL = "error_video_url";
        public static final String ERROR_MUSIC_URL = "error_music_url";
        public static final String SIMILAR_FROM = "similar_from";
        public static final String SIMILAR_TYPE = "similar_type";
        public static final String REFERRER_MUSIC_CODE = "referrer_music_code";
        public static final String PLAY_TYPE = "play_type";
        public static final String IS_PLAY_BACK = "is_play_back";
        public static final String PLAY_MODEL = "play_model";
        public static final String PAUSE_TIME = "pause_time";
        public static final String HAS_FINISHED = "has_finished";
        /**
         * A text label rather than a snake_case key, so it is a property value, not a name.
         */
        public static final String SHORT_VIDEO_PLAY_NAME = "短视频播放";
    }

    //cdn
    public static final class CdnKeys {
        /**
         * The only constant in CdnKeys.
         */
        public static final String CDN_REQUEST = "cdn_request";//cdn 请求
    }

    //搜索
    public static final class SearchKeys {
        /**
         * Search property keys, grouped apart from the event names.
         */
        public static final String KEYWORD = "keyword";
        public static final String WORD_SOURCE = "word_source";
        public static final String CLICK_TYPE = "click_type";
        public static final String RANK = "rank";
        public static final String TARGET_UID = "target_uid";
    }

    //App
    public static final class AppKeys {
        /**
         * Like the "$" event names, these keys keep the "$" prefix; IS_WAKE_UP and EVENT_DURATION
         * do not.
         */
        public static final String IS_FIRST_TIME = "$is_first_time";
        public static final String UTM_SOURCE = "$utm_source";

        public static final String APP_SOURCE = "$app_source";

        public static final String IS_WAKE_UP = "is_wake_up";
        public static final String EVENT_DURATION = "event_duration";
    }

    /**
     * Plain int values 0 and 1; unlike the other constants they are values, not keys.
     */
    public static final int INT_ZERO = 0;
    public static final int INT_ONE = 1;

    /**
     * Top-level keys; REMARKS and TYPE are the keys EventBuilder uses for its remarks and
     * musicType fields.
     */
    public static final String IS_SUCCESS = "is_success";
    public static final String REMARKS = "remarks";

    public static final String TYPE = "type";
}
