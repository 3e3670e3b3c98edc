/*
 * Holds the string keys that name events across the app's modules, grouped loosely by feature,
 * along with two small data-carrier classes and two nested interfaces that group further keys and
 * small int values. Every top-level key is a public static final String set from a literal, so it
 * is a compile-time constant. Java copies such constants into each class that reads them when that
 * class is compiled. At run time only the string value matters; the constant's name is just a
 * label for readers and does not always match its value.
 */
package app.event;

/**
 * 事件名称表
 */
public class EventNames {
    /**
     * Java inlines constant strings into the classes that use them, so changing a value here
     * reaches other classes only once they are recompiled too; a partial build keeps the old text.
     */
    public static final String EVENT_BASIC = "event_basic";
    //各模块事件名
    public static final String MONITOR_URL_TASK = "monitor_url_task";
    /**
     * Values are plain case-sensitive strings, and the table mixes snake_case and camelCase, so a
     * key must be written exactly as it appears here. Two constants holding the same text could
     * not be told apart by value.
     */
    public static final String PET_PLAY_MUSIC = "pet_play_music";
    public static final String VIEW_STREAM_MIX_PAGE = "view_stream_mix_page";
    public static final String VIEW_STREAM_CHANGE_LIST = "view_stream_change_list";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_MIX_SONGS = "publish_finally_click_mix_songs";
    /**
     * This key differs from the one above only by its _name suffix, so as strings they are two
     * distinct values, not one key and a variant of it.
     */
    public static final String EVENT_PUBLISH_FINALLY_CLICK_MIX_SONGS_NAME = "publish_finally_click_mix_songs_name";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_PREVIEW_MUSIC = "publish_finally_click_preview_music";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_CUT_MUSIC = "publish_finally_click_cut_music";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_PLAY = "publish_finally_click_play";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_SEEK = "publish_finally_click_seek";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_SAVE_VIDEO = "publish_finally_click_save_video";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_SAVE_MUSIC = "publish_finally_click_save_music";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_CHANGE_MUSIC = "publish_finally_click_change_music";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_CHANGE_MUSIC_BG = "publish_finally_click_change_music_bg";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_RESET_MUSIC = "publish_finally_click_reset_music";
    public static final String EVENT_PUBLISH_FINALLY_DELETE = "publish_finally_delete";
    public static final String EVENT_PUBLISH_FINALLY_CLICK_TITLE = "publish_finally_click_title";
    public static final String EVENT_PUBLISH_WORK_SUCCESS = "publish_work_success";
    /**
     * From the mix-songs key down to here, each value drops the EVENT_ prefix that the constant
     * name carries. Searching logs or raw strings for these keys must use the value, not the name.
     */
    public static final String EVENT_PUBLISH_WORK_THEN_INSERT_HOME_SUCCESS = "publish_work_then_insert_home_success";
    public static final String EVENT_CLICK_WHEN_ANONYMITY = "click_when_anonymity";
    /**
     * The value is camelCase and does not follow the EVENTS_ prefix or the word order of the
     * constant's name.
     */
    public static final String EVENTS_RE_SWITCH_TO_LIVE_TAB = "reSwitchToLiveTab";
    /**
     * This value repeats the constant's own name in upper case, unlike the lower-case values
     * around it. Because comparison is case-sensitive, a lower-case spelling would be a different
     * key.
     */
    public static final String EVENT_MAIN_TAB_CHANGE = "EVENT_MAIN_TAB_CHANGE";
    public static final String EVENTS_RE_SWITCH_TO_DYNAMIC_TAB = "reSwitchToDynamicTab";

    public static final String EVENT_H5_AD_MIX_VIDEO_TASK_NATIVE_V3 = "eventH5AdMixVideoTaskNativeV3";


    public static final String SPLASH_TRANSFER = "splash_transfer";
    public static final String SPLASH_END = "splashEnd";      //开屏页是否结束,不代表真正结束
    public static final String SPLASH_REAL_END = "splashRealEnd"; //开屏页真正结束
    public static final String NOTIFY_MAIN_ACTIVITY_DRAW_COMPLETED = "notifyMainActivityDrawCompleted";

    public static final String DETAIL_PAGE_ONE_SHOT_FINISH = "detail_page_one_shot_finish";

    public static final String EVENT_SO_LOADER_PROGRESS = "event_so_loader_progress";
    public static final String EVENT_KY_REWARD = "event_ky_reward";
    /**
     * The value uses the same reaward spelling as the constant name. Matching on the raw text
     * therefore needs that exact spelling, while going through the constant avoids the question
     * entirely.
     */
    public static final String EVENT_KY_REAWARD_AD_SDK = "event_ky_reaward_ad_sdk";
    public static final String EVENT_PUBLISH_WORK_CREATE_DRAFT = "event_publish_work_create_draft";
    public static final String EVENT_PUBLISH_WORK_DRAFT_STATUS_CHANGED = "publish_work_draft_status_changed";
    public static final String EVENT_PUBLISH_WORK_DRAFT_STATUS_SUCCESS = "publish_work_draft_status_success";
    public static final String EVENT_PUBLISH_WORK_DRAFT_STATUS_ERROR = "publish_work_draft_status_error";
    /**
     * The capital V and R inside this value, and in the preview key below, are part of the key.
     * The all-lower-case spelling used elsewhere in the table would be a different string.
     */
    public static final String EVENT_PUBLISH_FINALLY_VIDEO_RENDER = "publish_finally_Video_Render";
    public static final String EVENT_PUBLISH_FINALLY_PREVIEW_VIDEO_RENDER = "publish_finally_preview_Video_Render";
    public static final String EVENTS_UPDATE_HOME_TAB = "update_home_tab";
    public static final String EVENTS_SWITCH_TO_MUSIC_TAB = "switchToMusicTab";
    /**
     * The constant name carries EVENT_ twice while the value carries it once, and the value is
     * upper case; only the value's exact text is the key.
     */
    public static final String EVENT_EVENT_CLICK_HATE = "EVENT_CLICK_HATE";
    public static final String EVENTS_HATE_ACTION = "hate_action";
    public static final String EVENTS_HATE_ACTION_RADIO = "hate_action_radio";
    public static final String EVENTS_HATE_ACTION_SVIDEO = "hate_action_svideo";
    public static final String EVENTS_HATE_ACTION_SHORT_VIDEO_OLD = "hate_action_short_video_old";
    /**
     * The hate-action keys share one prefix, but each suffix makes a separate string. Telling them
     * apart takes a full equality check; a prefix check would treat them as one.
     */
    public static final String EVENTS_HATE_ACTION_SHORT_VIDEO = "hate_action_short_video";
    public static final String EVENT_CHOICE_LOCAL_MUSIC = "event_choice_local_music";
    public static final String EVENT_CHOICE_LIKE_MUSIC = "event_choice_like_music";
    public static final String EVENT_CHOICE_LOCAL_MUSIC_SELECT_CHANGE = "event_choice_local_music_select_change";
    public static final String EVENT_CHOICE_LIKE_MUSIC_SELECT_CHANGE = "event_choice_like_music_select_change";
    public static final String EVENT_MIX_SHOW_MY_MUSIC = "event_mix_show_my_music";
    public static final String EVENT_MIX_MUSIC_INIT = "event_mix_music_init";
    public static final String EVENT_MIX_MUSIC_LOCAL_LIKE = "event_mix_music_local_like";
    public static final String EVENT_MIX_MUSIC_PLAY_STATUS = "event_mix_music_play_status";

    public static final String EVENT_SPLASH_CHANCE = "event_splash_chance";
    public static final String EVENT_TASK_REFRESH = "event_task_refresh";
    public static final String PUBLISH_CONFIG_TAB_CHANGED = "publishConfigTabChanged";
    public static final String PUBLISH_CONFIG_ACTIVITY_CHANGED = "publishConfigActivityChanged";
    public static final String RECOMMEND_NO_INTEREST = "recommendNoInterest";/*不感兴趣的歌曲*/
    public static final String REDPACKET_ACCELERATE = "redpacket_accelerate";/*红包加速*/
    public static final String RECOMMEND_PUBLISH_MUSIC_SELECTED = "recommendPublishMusicSelected";/*推荐发布选择歌曲*/
    /**
     * Unlike the keys above it, this value has no event or click wording; it is still just a
     * string key, like the rest of the table.
     */
    public static final String HOME_OPTIMIZE_AB = "home_optimize_ab";   //ab测试返回

    public static final String CLICK_COMMENT_FOLDER = "clickCommentFolder";
    public static final String COMMENT_EVENTS = "commentEvents";
    public static final String COMMENT_DELETE = "commentDelete";
    public static final String CLICK_COMMENT_REPLY = "clickCommentReply";
    public static final String CLICK_COMMENT_LIKE = "clickCommentLike";
    public static final String CLICK_COMMENT_DELETE = "clickCommentDelete";
    public static final String CLICK_NEW_DETAIL_COMMENT_HEAD_REPLY = "clickNewDetailCommentHeadReply";
    public static final String SING_NEW_DETAIL_COMMENT_SUCCESS = "singNewDetailCommentSuccess";
    public static final String REFRESH_MUSIC_LIST = "refresh_music_list";//刷新歌曲列表
    public static final String SONG_SHEET_EDIT_STATE = "songSheetEditState";

    public static final String PUSH_GALLERY_FINISH = "push_gallery_finish";
    public static final String OPEN_LOCK = "open_lock";//解锁
    public static final String END_STAY_VISIBILITY = "end_stay_visibility";
    public static final String SONG_SHEET_INFO_SYNC = "songSheetInfoSync";//歌单信息同步
    public static final String SETTING_PERSONAL_RECOMMEND = "setting_personal_recommend";//个性化推荐
    public static final String RED_PACKAGE_REWARD_VIDEO = "redPackageRewardVideo";//视频红包
    public static final String HOME_TIME_REWARD = "homeTimeReward";//首页时长奖励
    public static final String RECO_TIME_REWARD = "recoTimeReward";//发现时长奖励
    public static final String RECOMMEND_DATA_RESULT = "recommend_data_result";
    public static final String FEED_RECOMMEND_SUCCESS_V2 = "feed_recommend_success_v2";
    public static final String CONSUMPTION_CONTENT_RESULT = "consumption_content_result";
    public static final String DOWN_LOAD_LIST_DATA = "down_load_list_data";
    /**
     * The value, download_fiel_edite_finish, does not follow the constant name letter for letter.
     * Code that writes the raw text by hand has to copy the value as written, while referencing
     * this constant gets it automatically.
     */
    public static final String DOWNLOAD_FILE_EDIT_FINISH = "download_fiel_edite_finish";
    public static final String CLICK_PLAY_CONTROL_OTHER_LIST = "click_play_control_other_list";
    public static final String CLICK_PLAY_CONTROL_LIST_ITEM = "click_play_control_list_item";
    public static final String CLICK_PLAY_CONTROL_DEL_ALL = "click_play_control_del_all";
    public static final String CLICK_PLAY_CONTROL_DEL_ONE = "click_play_control_del_one";
    public static final String CLICK_PLAY_CONTROL_DEL_FROM_DETAIL = "click_play_control_del_from_detail";

    public static final String CLICK_PLAY_CONTROL_NEED_CLOSE = "click_play_control_need_close";
    public static final String DOUBLE_CLICK_PLAY_VIEW_SING_NAME = "double_click_play_view_sing_name";


    public static final String UPDATE_USER_LOCATION = "update_user_location";
    public static final String UPDATE_USER_PORTRAIT = "update_user_portrait";
    /**
     * The value joins a lower-case prefix to an upper-case tail, event_redpacket_LISTEN_RECEIVE,
     * and that mixed case is part of the key.
     */
    public static final String REDPACKET_LISTEN_RECEIVE = "event_redpacket_LISTEN_RECEIVE"; //领取红包
    public static final String REDPACKET_STATE_CALLBACK_ADD = "event_redpacket_state_callback_add"; //添加红包状态回调
    public static final String REDPACKET_STATE_CALLBACK_DELETE = "event_redpacket_state_callback_delete"; //删除红包状态回调
    public static final String REDPACKET_PIGGY_BANK_COIN = "event_redpacket_piggy_bank_coin";//存钱罐金币
    public static final String REDPACKET_PIGGY_BANK_TAKE = "event_redpacket_piggy_bank_take";//存钱罐领取
    public static final String REDPACKET_SAVE_MODE_UPDATE = "event_redpacket_save_mode_update";

    /**
     * The value begins with an event prefix in camelCase that the constant name lacks.
     */
    public static final String TASK_CONTAIN_GO_TITLE_TAB = "eventTaskContainGoTitleTab";

    public static final String RED_NEW_IS_OLD_USER = "redNewIsOldUser";
    public static final String HOME_TAB_RED_REFRESH_STATE = "home_tab_red_refresh_state";
    public static final String HOME_TAB_EXCLUSIVE_TOP_FUN = "home_tab_exclusive_top_fun"; //首页置顶功能

    // 检测系统通知权限
    public static final String TASK_CHECK_NOTIFICATION = "task_check_notification";

    public static final String H5_REQUEST_CONFIG = "h5RequestConfig";

    /**
     * The constant name says MAIN while its value says home_tab, so the value matches the naming
     * of the other home_tab keys rather than its own constant name.
     */
    public static final String MAIN_TAB_RESET_TOP = "home_tab_reset_top";

    public static final String TAO_GE_PLAY_ALL = "tao_ge_play_all";
    public static final String TAO_GE_LIST_SUCCESS = "tao_ge_list_success";
    public static final String TAO_GE_LIST_DELETE_SUCCESS = "tao_ge_list_delete_success";
    public static final String TAO_GE_ADD_TO_PLAYLIST = "tao_ge_add_to_playlist";
    public static final String TAO_GE_SCROLL_TO = "tao_ge_scroll_to";


    public static final String SDK_BXM_MIX_VIDEO = "sdkBxmMixVideo";
    public static final String CHECK_VIDEO_SHOT = "checkVideoShot";
    public static final String CHECK_GALLERY_SHOT = "checkGalleryShot";

    /**
     * A plain holder with four public, non-final fields that callers can read or overwrite after
     * construction. Nothing checks the arguments, so the message, orderId and source fields hold
     * whatever was passed in, null included.
     */
    public static class ResultInfo {
        public boolean success;
        public String message;
        public String orderId;
        public String source;

        /**
         * The four arguments are copied straight into the fields in the order given. The parameter
         * spelled oderId fills orderId, so code that constructs this class by argument position is
         * unaffected by that spelling.
         */
        public ResultInfo(boolean isSuccess, String message, String oderId, String source) {
            this.success = isSuccess;
            this.message = message;
            this.orderId = oderId;
            this.source = source;
        }
    }

    /**
     * Pairs an int code with a remark string in two public, mutable fields. The class defines no
     * equals or hashCode, so it uses Object's identity comparison: two instances with the same
     * code and remark are not equal.
     */
    public static class CodeRemark {
        public int code;
        public String remark;

        /**
         * element becomes code and remarks becomes remark. No range or null check is made, so any
         * int, including zero or a negative value, is stored exactly as given.
         */
        public CodeRemark(int element, String remarks) {
            this.code = element;
            this.remark = remarks;
        }
    }

    /**
     * Fields declared in an interface are always public, static and final, so the modifiers
     * written out here add nothing. The interface only groups two callback key strings with seven
     * int constants and declares no methods.
     */
    public interface NovelAdCallbackKeys {
        public static final String NOVEL_AD_DIALOG_CALLBACK = "novelAdDialogCallback";
        public static final String NOVEL_AD_VIDEO_CALLBACK = "novelAdVideoCallback";

        /**
         * Each VALUE_n simply equals n, running from 0 to 6, so VALUE_3 is 3. This table gives the
         * numbers no further meaning.
         */
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
    }

    /**
     * These members have no modifiers but are still public static final constants, because
     * interface fields always are. Callers reach them through the nested name,
     * EventNames.DetailEvents.DETAIL_DOUBLE_TAP for example.
     */
    public interface DetailEvents {
        String DETAIL_CURRENT_FEED_CHANGED = "detailCurrentFeedChanged";
        String DETAIL_DOUBLE_TAP = "detailDoubleTap";//详情页双击
        String DETAIL_LRC_MAXIMIZED = "detailLrcMaximized";//歌词窗口最大化了
        String DETAIL_DELETE_ONE = "detailDeleteOne";
        /**
         * This one value is snake_case, while the other keys in this interface are camelCase.
         * Callers have to use it as written.
         */
        String DETAIL_PAGER_SLIDE_RIGHT_ENABLE = "detail_pager_slide_right_enable";
    }

    public static final String PUBLISH_PROFILE_ENTRY_SHOW = "publish_profile_entry_show";

    public static final String LOCAL_FILE_DISAPPEAR_AND_STOP = "local_file_disappear_and_stop";
    public static final String NEW_USER_PUBLISH = "new_user_publish";
    public static final String NEW_USER_SELECT_CHANGE = "new_user_select_change";
    public static final String LOCAL_AUDIO_SELECT_CHANGE = "local_audio_select_change";
    public static final String LOCAL_LIST_DEL_ALL = "local_list_del_all";
    public static final String LOCAL_LIST_DEL_ONE = "local_list_del_ONE";
    public static final String CLICK_START_SCAN = "click_start_scan";
    public static final String LOCAL_MUSIC_SCAN_SUCCESS = "local_music_scan_success";
    public static final String LOCAL_AUDIO_MATCH_END = "local_audio_match_end";
    public static final String LOCAL_TOOLS_CLICK_NEXT = "local_tools_click_next";
    /**
     * The auto-cut and seek-bar keys put an event_ prefix into the value that the constant name
     * lacks. This is the reverse of the EVENT_PUBLISH_ keys near the top of the table, whose names
     * have the prefix and whose values do not.
     */
    public static final String PUBLISH_FINALLY_CLICK_USE_AUTO_CUT_MUSIC = "event_publish_finally_click_use_auto_cut_music";
    public static final String PUBLISH_FINALLY_CLICK_NOT_USE_AUTO_CUT_MUSIC = "event_publish_finally_click_not_use_auto_cut_music";
    public static final String PUBLISH_FINALLY_CLICK_PLAY_AUTO_CUT_MUSIC = "event_publish_finally_click_play_auto_cut_music";
    public static final String PUBLISH_FINALLY_CLICK_REFRESH_RAND_MIX_SONGS = "event_publish_finally_click_refresh_rand_mix_songs";

    public static final String PUBLISH_FINALLY_CLICK_MOVE_CUT_MUSIC_SEEK_BAR_START = "event_publish_finally_click_move_cut_music_seek_bar_start";
    public static final String PUBLISH_FINALLY_CLICK_MOVE_CUT_MUSIC_SEEK_BAR = "event_publish_finally_click_move_cut_music_seek_bar";
    public static final String PUBLISH_FINALLY_CUT_MUSIC_FROM_URL = "event_publish_finally_cut_music_from_url";

    //feed事件
    public static final String SHORT_VIDEO_UPDATE = "short_video_update"; //新短视频更新
    public static final String SHORT_VIDEO_COMMENT = "short_video_comment"; //新短视频评论,发送事件
    public static final String SHORT_VIDEO_SEARCH_CLOSE = "short_video_search_close"; //短视频搜索关闭

    /**
     * From here on the feed keys mix snake_case and camelCase values, so the constant name is no
     * guide to the value's format.
     */
    public static final String FEED_FRAGMENT_NEED_REFRESH = "feed_fragment_need_refresh";
    public static final String FLOAT_SWITCH = "floatSwitch";
    public static final String FONT_SIZE_CHANGED = "font_size_changed";

    public static final String USER_INSTRUCTIONS_UPGRADE = "user_instructions_upgrade";

    public static final String TASKV2_GO_WHERE = "taskv2_go_where";

    public static final String AD_EXPOSURE = "adExposure";
    public static final String FEED_FILTER_CONFIG_UPDATED = "feedFilterConfigUpdated";
    public static final String CLICK_RECOMMEND_ITEM = "clickRecommendItem";
    public static final String CLICK_RECOMMEND_LOAD_MORE = "clickRecommendLoadMore";
    public static final String DISCOVER_PLAY_VIEW_REQUEST = "discoverPlayViewRequest";

    public static final String COMMAND_FEED_AUTO_PLAY = "commandFeedAutoPlay";
    public static final String REMIND_UPDATE_SEND_VISIBILITY = "remindUpdateSendVisibility";
    public static final String FEED_TAB_CLICK_REFRESH = "feedTabClickRefresh";

    public static final String DRIVING_MODE_MANUAL_EXIT = "drivingModeManualExit"; //手动关闭行车模式
    public static final String HOME_CHANNEL_RED_COUNT_CHANGED = "home_channel_red_count_changed";
    public static final String PREPARE_DATA_END = "prepareDataEnd";
    public static final String ADD_SONG_COMPLETE = "addSongComplete";
    public static final String SEARCH_ADD_SONG_COMPLETE = "searchAddSongComplete";

    //签到关闭
    public static final String MN_SIGN_CLOSE = "mn_sign_close";

    public static final String CONSUME_SYNTH_COUNT = "consume_synth_count";

    //车载连接状态变化
    public static final String CAR_CONNECT_STATE_CHANGED = "carConnectStateChanged";

    public static final String USER_LOGIN = "user_login";
    public static final String OPEN_USER_LOGIN = "open_user_login";
    /**
     * The value shortens SUCCESS to suc, so only that shortened text is the key.
     */
    public static final String MOMO_AUTH_SUCCESS = "momo_auth_suc";
    public static final String NEW_USER_INFO_COMMIT_SUCCESS = "new_user_info_commit_success";
    public static final String USER_LOGOUT = "user_logout";
    public static final String PLAY_MODE_CHANGE = "play_mode_change";

    public static final String SEND_TEXT_SUCCESS = "send_text_success";
    public static final String DIALOG_BUSINESS_SETTINGS_END = "dialog_business_settings_end";

    public static final String FEED_SHORT_MODE_MODE_CHANGE = "feed_short_mode_mode_change";

    // 充值
    public static final String VIP_RECHARGE = "vip_recharge";

    public static final String CLEAR_UNREAD_MSG_CENTER = "clearUnreadMsgCenter";
    public static final String OPEN_GREAT_RED_PACKET = "openGreatRedPacket";
    /**
     * The constant name and its value share the same refersh spelling, so the two stay consistent
     * with each other.
     */
    public static final String REFERSH_STATE_GREAT_RED_PACKET = "refershStateGreatRedPacket";
    public static final String GREAT_RED_PACKET_EXPIRE = "greatRedPacketExpire";
    public static final String FEED_REFRESH_TOAST = "feedRefreshToast";
    /**
     * This value starts with capital letters, and the H5 keys further down do too. Upper and lower
     * case must be reproduced exactly for a string comparison to match.
     */
    public static final String MNR_GIVE_GIFT_WINDOW_CLOSE = "MNRGiveGiftWindowClose";
    /**
     * The value leaves out the singer word that the constant name begins with, so the key is just
     * avatar_pendant_updated.
     */
    public static final String SINGER_AVATAR_PENDANT_UPDATED = "avatar_pendant_updated";
    public static final String CHANNELS_UPDATED = "channels_updated";
    public static final String CHANNELS_EDITING_CHANGED = "channels_editing_changed";
    public static final String CHANNEL_ITEM_VIEW_CLICK = "channel_item_view_click";
    public static final String CONGRATULATIONS_POP_WINDOW_H5_CALLBACK = "CongratulationsPopWindowH5Callback";
    public static final String H5_RED_DOT_REFRESH = "H5RedDotRefresh";

    public static final String FEED_MODEL_DELETED = "feedModelDeleted";
    public static final String FEED_MODEL_TOPPED = "feedModelTopped";
    /**
     * The NEW_SS prefix gives this key a value separate from the feed-topped key above, even
     * though the two names look alike.
     */
    public static final String NEW_SS_FEED_MODEL_TOPPED = "newSSFeedModelTopped";
    public static final String ON_MAIN_TOUCH_DOWN = "on_main_touch_down";
    public static final String REDPACKET_LOTTIE_UPDATED = "redPacketLottieUpdated";

    /**
     * The dynamic keys below are all camelCase values that start with dynamic. Telling them apart
     * still needs the whole string, not just that shared start.
     */
    public static final String DYNAMIC_SAVE = "dynamicSave"; //动态保存事件
    public static final String DYNAMIC_DRAFT_UPLOAD_TASK_READ = "dynamicDraftUploadTaskRead";
    public static final String DYNAMIC_UPLOAD_TASK_CREATED = "dynamicUploadTaskCreated";
    public static final String DYNAMIC_UPLOAD_TASK_UPDATED = "dynamicUploadTaskUpdated";
    public static final String DYNAMIC_VOICE_STATUS_CHANGED = "dynamicVoiceStatusChanged";
    public static final String DYNAMIC_UPLOAD_TASK_PROGRESS = "dynamicUploadTaskProgress";
    public static final String DYNAMIC_DELETED = "dynamicDeleted";
    public static final String DYNAMIC_COMMENT_DELETED = "dynamicCommentDeleted";
    public static final String DYNAMIC_LIKE_CHANGED = "dynamicLikeChanged";
    public static final String DYNAMIC_COMMENT_COUNT_CHANGED = "dynamicCommentCountChanged";
    public static final String DYNAMIC_DETAIL_COMMENT_COUNT_CHANGED = "dynamicDetailCommentCountChanged";

    /**
     * Only this first key in the live and follow-room group is snake_case. The keys after it are
     * mostly camelCase, and the last three switch back to snake_case.
     */
    public static final String LIVE_MESSAGE_GIFT = "live_message_gift";
    public static final String FOLLOW_ROOM_GIFT_MSG_SEND = "followRoomGiftMsgSend";
    public static final String FOLLOW_ROOM_EMOJI_MSG_SEND = "followRoomEmojiMsgSend";
    public static final String FOLLOW_ROOM_TEXT_MSG_SEND = "followRoomTextMsgSend";
    public static final String ON_FOLLOW_SING_PUBLISH = "onFollowSingPublish";
    public static final String ON_FOLLOW_ROOM_DELETED = "onFollowRoomDeleted";
    public static final String ON_FOLLOW_ROOM_PLAYER_STATE_CHANGED = "onFollowRoomPlayerStateChanged";
    public static final String FOLLOW_ROOM_SONG_LIST_RESORT = "followRoomSongListResort";
    public static final String FOLLOW_ROOM_MESSAGE_ACTION = "followRoomMessageAction";
    public static final String FOLLOW_ROOM_ITEM_CLICK = "follow_room_item_click";
    public static final String FOLLOW_LISTEN_ROOM_EDIT = "follow_listen_room_edit";
    public static final String FOLLOW_ROOM_SHOW_ENTER = "follow_room_show_enter";

    public static final String REWARD_VIDEO_AD_COMPLETED = "rewardVideoAdCompleted";
    public static final String CLICK_MIND_ITEM = "click_mind_item";
    public static final String CATEGORY_SPECIAL_AREA_CHANGE = "category_special_area_change";
    public static final String FEED_CHANNEL_SELECTED = "feedChannelSelected"; //选中当前feed频道页面
    public static final String FEED_SUB_CHANNEL_CHECKED = "feedSubChannelChecked"; //选中当前feed频道页面（子频道）
    public static final String INFO_COLLECT_FINISH = "info_collect_finish";
    public static final String GET_NEXT_SPLASH_AD = "get_next_splash_ad";
    public static final String LOCK_SCREEN_SPLASH = "lock_screen_splash";


    /**
     * The two radio keys share a radioPlay start and differ only in their endings, so they are
     * separate string values.
     */
    public static final String RADIO_PLAY_NEXT_BY_PLAY_VIEW = "radioPlayNextByPlayView";
    public static final String RADIO_PLAY_POSITION = "radioPlayPosition";

    public static final String FEED_RED_DOT_UPDATED = "feedRedDotUpdated";
    public static final String SETTING_FUNCTION = "setting_function";
    /**
     * The download-progress and need-download audio-effect keys share their first words, but each
     * full value is a distinct string.
     */
    public static final String CURRENT_AUDIO_EFFECT_DOWNLOAD_PROGRESS = "currentAudioEffectDownloadProgress";
    public static final String CURRENT_AUDIO_EFFECT_NEED_DOWNLOAD = "currentAudioEffectNeedDownload";
    public static final String AUDIO_FOCUS_CHANGE = "audio_focus_change";
    public static final String DRIVING_MODE_SCROLL_BY_CAR = "drivingModeScrollByCar";//行车模式滑动
    public static final String CURRENT_AUDIO_EFFECT_CHANGED = "currentAudioEffectChanged";
    public static final String COMMENT_PAGE_VOICE_CHANGE = "commentPageVoiceChange";

    public static final String CLICK_GLOBAL_PLAYER_DOUBLE_LIKE = "click_global_player_double_like";
    /**
     * The value uses the same teeanger spelling as the constant name, so matching the raw text has
     * to copy that spelling.
     */
    public static final String TEEANGER_MODE_CHANGE = "teeanger_mode_change";
    public static final String GALLERY_LIKE_FUNCTION = "gallery_like_function";

    /**
     * These two keys differ only in their final word, front versus background, and are separate
     * string values.
     */
    public static final String PLAY_NO_DATA_WHEN_ERROR_FRONT = "play_no_data_when_error_front";
    public static final String PLAY_NO_DATA_WHEN_ERROR_BACKGROUND = "play_no_data_when_error_background";

    public static final String FAV_RECOMMEND_ITEM_LIKED = "favRecommendItemLiked";

    // 跳转视频详情页
    public static final String JUMP_VIDEO_DETAIL = "jump_video_detail";

    public static final String ANONYMITY_MODE_TO_NORMAL_MODE = "anonymity_mode_to_normal_mode";

    public static final String SHOW_HEADSET_DISCONNECT_PAUSE_TIPS = "show_headset_disconnect_pause_tips";

    /**
     * Adding a key like this one needs no other change in the class, but its text has to differ
     * from every other value here so that it stays a separate event.
     */
    public static final String CLICK_FEED_FILTER_ENTRY = "clickFeedFilterEntry";
}
