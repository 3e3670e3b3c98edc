package ad.loader;

/**
 * Resource ids the ad code reads, grouped by kind. Each field points at the app resource its callers need;
 * fields that stand for the same thing point at the same resource.
 */
public final class ResIds {

    private ResIds() {
    }

    public static final class StringRes {
        public static final int ad_stage_click = com.albevo.fm.R.string.ad_stage_click;
        public static final int ad_stage_exposure = com.albevo.fm.R.string.ad_stage_exposure;
        public static final int gdtDialogText = com.albevo.fm.R.string.gdt_dialog_text;
        public static final int huaweiDialogText = com.albevo.fm.R.string.huawei_dialog_text;
        public static final int show_stage = com.albevo.fm.R.string.show_stage;
        public static final int stageClick = com.albevo.fm.R.string.stage_click;
        public static final int stageExposure = com.albevo.fm.R.string.stage_exposure;
        public static final int stageShow = com.albevo.fm.R.string.stage_show;

        private StringRes() {
        }
    }

    public static final class StringRes2 {
        public static final int A0 = com.albevo.fm.R.string.error_qm_not_init;
        public static final int brandOppo = com.albevo.fm.R.string.brand_oppo;
        public static final int adStageOpened = com.albevo.fm.R.string.ad_stage_opened;
        public static final int ad_action_text = com.albevo.fm.R.string.ad_action_text;
        public static final int ad_card_label = com.albevo.fm.R.string.ad_card_label;
        public static final int AD_CLICK = com.albevo.fm.R.string.adClick;
        public static final int ad_click = com.albevo.fm.R.string.adClick;
        public static final int ad_click_toast = com.albevo.fm.R.string.ad_click_toast;
        public static final int ad_empty_error = com.albevo.fm.R.string.ad_empty_error;
        public static final int AD_EXPOSURE = com.albevo.fm.R.string.ad_exposure;
        public static final int ad_exposure = com.albevo.fm.R.string.ad_exposure;
        public static final int ad_fill = com.albevo.fm.R.string.ad_fill;
        public static final int ad_fill_failed = com.albevo.fm.R.string.ad_fill_failed;
        public static final int ad_list_empty = com.albevo.fm.R.string.ad_list_empty;
        public static final int ad_load_stage = com.albevo.fm.R.string.ad_load_stage;
        public static final int ad_open_button = com.albevo.fm.R.string.ad_open_button;
        public static final int ad_request = com.albevo.fm.R.string.adRequest;
        public static final int ad_request_failed = com.albevo.fm.R.string.ad_request_failed;
        public static final int AD_SHOW = com.albevo.fm.R.string.ad_show;
        public static final int ad_show = com.albevo.fm.R.string.ad_show;
        public static final int ad_source_external = com.albevo.fm.R.string.ad_source_external;
        public static final int ad_source_ks = com.albevo.fm.R.string.ad_source_ks;
        public static final int ad_source_mintegral = com.albevo.fm.R.string.ad_source_mintegral;
        public static final int ad_source_oppo = com.albevo.fm.R.string.ad_source_oppo;
        public static final int ad_source_qumeng = com.albevo.fm.R.string.ad_source_qumeng;
        public static final int ad_source_tt = com.albevo.fm.R.string.ad_source_tt;
        public static final int ad_stage_click = com.albevo.fm.R.string.ad_stage_click;
        public static final int ad_stage_expose = com.albevo.fm.R.string.ad_stage_expose;
        public static final int ad_stage_exposure = com.albevo.fm.R.string.ad_stage_exposure;
        public static final int ad_stage_fail = com.albevo.fm.R.string.ad_stage_fail;
        public static final int ad_stage_fill = com.albevo.fm.R.string.ad_stage_fill;
        public static final int ad_stage_load = com.albevo.fm.R.string.ad_stage_load;
        public static final int ad_stage_load_result = com.albevo.fm.R.string.ad_stage_load_result;
        public static final int ad_stage_parse = com.albevo.fm.R.string.ad_stage_parse;
        public static final int ad_stage_request = com.albevo.fm.R.string.ad_stage_request;
        public static final int ad_stage_show = com.albevo.fm.R.string.ad_stage_show;
        public static final int adErrorMessage = com.albevo.fm.R.string.ad_error_message;
        public static final int adShowStage = com.albevo.fm.R.string.ad_show_stage;
        public static final int adStageClick = com.albevo.fm.R.string.ad_stage_click;
        public static final int adStageExposure = com.albevo.fm.R.string.ad_stage_exposure;
        public static final int adStageLoad = com.albevo.fm.R.string.ad_stage_load;
        public static final int adStageRequest = com.albevo.fm.R.string.ad_stage_request;
        public static final int adTag = com.albevo.fm.R.string.ad_tag;
        public static final int APP_NAME = com.albevo.fm.R.string.app_name;
        public static final int appIdEmpty = com.albevo.fm.R.string.app_id_empty;
        public static final int B = com.albevo.fm.R.string.ad_stage_load;
        public static final int brandQumeng = com.albevo.fm.R.string.brand_qumeng;
        public static final int brand_baidu = com.albevo.fm.R.string.brand_baidu;
        public static final int brand_gdt = com.albevo.fm.R.string.brand_gdt;
        public static final int brand_huawei = com.albevo.fm.R.string.brand_huawei;
        public static final int brand_ks = com.albevo.fm.R.string.brand_ks;
        public static final int brand_mi = com.albevo.fm.R.string.brand_mi;
        public static final int brand_tt = com.albevo.fm.R.string.brand_tt;
        public static final int brandName = com.albevo.fm.R.string.brand_name;
        public static final int C = com.albevo.fm.R.string.ad_stage_request;
        public static final int CLICK = com.albevo.fm.R.string.click;
        public static final int clickStage = com.albevo.fm.R.string.click_stage;
        public static final int clickTipText = com.albevo.fm.R.string.click_tip_text;
        public static final int closeButtonText = com.albevo.fm.R.string.close_button_text;
        public static final int closeFailedMessage = com.albevo.fm.R.string.close_failed_message;
        public static final int closeStageName = com.albevo.fm.R.string.close_stage_name;
        public static final int context_not_activity = com.albevo.fm.R.string.context_not_activity;
        public static final int D = com.albevo.fm.R.string.ad_stage_click;
        public static final int errorOceanNotInit = com.albevo.fm.R.string.error_ocean_not_init;
        public static final int download_toggle_off = com.albevo.fm.R.string.download_toggle_off;
        public static final int download_toggle_on = com.albevo.fm.R.string.download_toggle_on;
        public static final int downloadStarted = com.albevo.fm.R.string.download_started;
        public static final int adStageFail = com.albevo.fm.R.string.ad_stage_fail;
        public static final int error_ad_empty = com.albevo.fm.R.string.error_ad_empty;
        public static final int error_ad_list_empty = com.albevo.fm.R.string.error_ad_list_empty;
        public static final int error_albevo_not_initialized = com.albevo.fm.R.string.error_albevo_not_initialized;
        public static final int error_context_not_activity = com.albevo.fm.R.string.error_context_not_activity;
        public static final int error_empty_ad = com.albevo.fm.R.string.error_empty_ad;
        public static final int error_gdt_not_initialized = com.albevo.fm.R.string.error_gdt_not_initialized;
        public static final int error_group_type_mismatch = com.albevo.fm.R.string.error_group_type_mismatch;
        public static final int error_huawei_not_initialized = com.albevo.fm.R.string.error_huawei_not_initialized;
        public static final int error_ks_init = com.albevo.fm.R.string.error_ks_init;
        public static final int error_no_ad = com.albevo.fm.R.string.error_no_ad;
        public static final int error_ocean_engine_init_failed = com.albevo.fm.R.string.error_ocean_engine_init_failed;
        public static final int error_request_by_platform = com.albevo.fm.R.string.error_request_by_platform;
        public static final int error_sdk_init = com.albevo.fm.R.string.error_sdk_init;
        public static final int error_sdk_not_init = com.albevo.fm.R.string.error_sdk_not_init;
        public static final int error_sdk_not_initialized = com.albevo.fm.R.string.error_sdk_not_initialized;
        public static final int error_tt_init = com.albevo.fm.R.string.error_tt_init;
        public static final int error_umeng_not_initialized = com.albevo.fm.R.string.error_umeng_not_initialized;
        public static final int error_vivo_init = com.albevo.fm.R.string.error_vivo_init;
        public static final int error_vivo_not_initialized = com.albevo.fm.R.string.error_vivo_not_initialized;
        public static final int errorAdLoading = com.albevo.fm.R.string.error_ad_loading;
        public static final int errorContextNotActivity = com.albevo.fm.R.string.error_context_not_activity;
        public static final int errorGdtNotInit = com.albevo.fm.R.string.error_gdt_not_init;
        public static final int errorNoAd = com.albevo.fm.R.string.error_no_ad;
        public static final int errorNotActivity = com.albevo.fm.R.string.error_not_activity;
        public static final int errorOceanEngineNotInit = com.albevo.fm.R.string.error_ocean_engine_not_init;
        public static final int errorQmEmptyAd = com.albevo.fm.R.string.error_qm_empty_ad;
        public static final int errorQmNotInit = com.albevo.fm.R.string.error_qm_not_init;
        public static final int errorSdkNotInit = com.albevo.fm.R.string.error_sdk_not_init;
        public static final int errorSdkNotInitialized = com.albevo.fm.R.string.error_sdk_not_initialized;
        public static final int errorTimeout = com.albevo.fm.R.string.error_timeout;
        public static final int errorVivoNotInit = com.albevo.fm.R.string.error_vivo_not_init;
        public static final int event_ad_click = com.albevo.fm.R.string.event_ad_click;
        public static final int event_ad_show = com.albevo.fm.R.string.event_ad_show;
        public static final int event_ad_show_success = com.albevo.fm.R.string.event_ad_show_success;
        public static final int G = com.albevo.fm.R.string.ad_stage_exposure;
        public static final int gdt_init_failed = com.albevo.fm.R.string.gdt_init_failed;
        public static final int genericTitle = com.albevo.fm.R.string.generic_title;
        public static final int groupTypeNotSupported = com.albevo.fm.R.string.group_type_not_supported;
        public static final int adStageLoadResult = com.albevo.fm.R.string.ad_stage_load_result;
        public static final int adAggAction = com.albevo.fm.R.string.ad_agg_action;
        public static final int iconText = com.albevo.fm.R.string.icon_text;
        public static final int init_failed = com.albevo.fm.R.string.init_failed;
        public static final int installDialogMessage = com.albevo.fm.R.string.install_dialog_message;
        public static final int klevin_brand = com.albevo.fm.R.string.klevin_brand;
        public static final int ks_not_initialized = com.albevo.fm.R.string.ks_not_initialized;
        public static final int layoutListenerKey = com.albevo.fm.R.string.layout_listener_key;
        public static final int layoutListenerTag = com.albevo.fm.R.string.layout_listener_tag;
        public static final int loadFailedMessage = com.albevo.fm.R.string.load_failed_message;
        public static final int loadIntervalNotReached = com.albevo.fm.R.string.load_interval_not_reached;
        public static final int loadStage = com.albevo.fm.R.string.load_stage;
        public static final int mintegralTitle = com.albevo.fm.R.string.mintegral_title;
        public static final int MSG_NOT_READY = com.albevo.fm.R.string.msg_not_ready;
        public static final int msg_not_ready = com.albevo.fm.R.string.msg_not_ready;
        public static final int msgNotReady = com.albevo.fm.R.string.msg_not_ready;
        public static final int noAdMessage = com.albevo.fm.R.string.no_ad_message;
        public static final int oppo_not_init = com.albevo.fm.R.string.oppo_not_init;
        public static final int oppoTitle = com.albevo.fm.R.string.oppo_title;
        public static final int permissionDenied = com.albevo.fm.R.string.permission_denied;
        public static final int adRequestFailed = com.albevo.fm.R.string.ad_request_failed;
        public static final int requestStage = com.albevo.fm.R.string.request_stage;
        public static final int resultStage = com.albevo.fm.R.string.result_stage;
        public static final int S0 = com.albevo.fm.R.string.error_sdk_not_init;
        public static final int sdk_not_init_error = com.albevo.fm.R.string.sdk_not_init_error;
        public static final int SHOW_RESULT = com.albevo.fm.R.string.show_result;
        public static final int SHOW_START = com.albevo.fm.R.string.show_start;
        public static final int showStage = com.albevo.fm.R.string.show_stage;
        public static final int sigmob_not_initialized = com.albevo.fm.R.string.sigmob_not_initialized;
        public static final int splash_show_stage = com.albevo.fm.R.string.splash_show_stage;
        public static final int splashTitle = com.albevo.fm.R.string.splash_title;
        public static final int STAGE_CLICK = com.albevo.fm.R.string.stage_click;
        public static final int stage_click = com.albevo.fm.R.string.stage_click;
        public static final int STAGE_EXPOSE = com.albevo.fm.R.string.stage_expose;
        public static final int stage_exposure = com.albevo.fm.R.string.stage_exposure;
        public static final int stage_exposure_failed = com.albevo.fm.R.string.stage_exposure_failed;
        public static final int stage_fill = com.albevo.fm.R.string.stage_fill;
        public static final int stage_load = com.albevo.fm.R.string.stage_load;
        public static final int stage_parse = com.albevo.fm.R.string.stage_parse;
        public static final int stage_render = com.albevo.fm.R.string.stage_render;
        public static final int stage_request = com.albevo.fm.R.string.stage_request;
        public static final int stage_response = com.albevo.fm.R.string.stage_response;
        public static final int STAGE_SHOW = com.albevo.fm.R.string.stage_show;
        public static final int stage_show = com.albevo.fm.R.string.stage_show;
        public static final int stage_status_changed = com.albevo.fm.R.string.stage_status_changed;
        public static final int stageBind = com.albevo.fm.R.string.stage_bind;
        public static final int stageClick = com.albevo.fm.R.string.stage_click;
        public static final int stageExposure = com.albevo.fm.R.string.stage_exposure;
        public static final int stageLoad = com.albevo.fm.R.string.stage_load;
        public static final int stageLoaded = com.albevo.fm.R.string.stage_loaded;
        public static final int stageRequest = com.albevo.fm.R.string.stage_request;
        public static final int stageShow = com.albevo.fm.R.string.stage_show;
        public static final int tt_form_submit = com.albevo.fm.R.string.tt_form_submit;
        public static final int tt_init_failed = com.albevo.fm.R.string.tt_init_failed;
        public static final int brandBaidu = com.albevo.fm.R.string.brand_baidu;
        public static final int vivo_form_submit = com.albevo.fm.R.string.vivo_form_submit;
        public static final int waterfall_failed = com.albevo.fm.R.string.waterfall_failed;
        public static final int brandHuawei = com.albevo.fm.R.string.brand_huawei;
        public static final int brandImageMode = com.albevo.fm.R.string.brand_image_mode;
        public static final int yky_not_init = com.albevo.fm.R.string.yky_not_init;
        public static final int oppoNotInit = com.albevo.fm.R.string.oppo_not_init;
        public static final int brandMintegral = com.albevo.fm.R.string.brand_mintegral;

        private StringRes2() {
        }
    }

    public static final class Strings {
        public static final int adShowStage = com.albevo.fm.R.string.ad_show_stage;
        public static final int error_albevo_not_init = com.albevo.fm.R.string.error_albevo_not_init;
        public static final int error_empty_ad = com.albevo.fm.R.string.error_empty_ad;
        public static final int error_ks_not_init = com.albevo.fm.R.string.error_ks_not_init;
        public static final int error_ocean_not_init = com.albevo.fm.R.string.error_ocean_not_init;
        public static final int error_xiaomi_not_init = com.albevo.fm.R.string.error_xiaomi_not_init;
        public static final int error_yky_not_init = com.albevo.fm.R.string.error_yky_not_init;
        public static final int stage_load = com.albevo.fm.R.string.stage_load;
        public static final int stage_request = com.albevo.fm.R.string.stage_request;

        private Strings() {
        }
    }

    public static final class IdRes {
        public static final int downloadView = com.albevo.fm.R.id.download_view;
        public static final int mediaView = com.albevo.fm.R.id.gdt_media_view;
        public static final int nativeVideoView = com.albevo.fm.R.id.huawei_video_view;

        private IdRes() {
        }
    }

    public static final class IdRes2 {
        public static final int ad_click_view = com.albevo.fm.R.id.adClickView;
        public static final int ad_image = com.albevo.fm.R.id.ad_image;
        public static final int click_area = com.albevo.fm.R.id.click_area;
        public static final int countdown_text = com.albevo.fm.R.id.countdown_text;
        public static final int dialog_video_view = com.albevo.fm.R.id.native_video_view;
        public static final int download_toggle = com.albevo.fm.R.id.download_toggle;
        public static final int downloadProgress = com.albevo.fm.R.id.download_progress;
        public static final int downloadTitle = com.albevo.fm.R.id.download_title;
        public static final int downloadToggle = com.albevo.fm.R.id.download_toggle;
        public static final int gdt_media_view = com.albevo.fm.R.id.gdt_media_view;
        public static final int huawei_video_view = com.albevo.fm.R.id.huawei_video_view;
        public static final int launch_video_view = com.albevo.fm.R.id.native_video_view;
        public static final int mintegralContainer = com.albevo.fm.R.id.mintegral_container;
        public static final int native_video_view = com.albevo.fm.R.id.native_video_view;
        public static final int progress_view = com.albevo.fm.R.id.progress_view;
        public static final int skip_text = com.albevo.fm.R.id.skip_text;
        public static final int nativeVideoView = com.albevo.fm.R.id.native_video_view;
        public static final int tvClose = com.albevo.fm.R.id.tvClose;
        public static final int tvCountDown = com.albevo.fm.R.id.tv_countdown;
        public static final int vivo_video_view = com.albevo.fm.R.id.native_video_view;
        public static final int web_back = com.albevo.fm.R.id.web_back;
        public static final int web_progress = com.albevo.fm.R.id.web_progress;
        public static final int web_title = com.albevo.fm.R.id.web_title;
        public static final int web_view = com.albevo.fm.R.id.web_view;
        public static final int huaweiVideoView = com.albevo.fm.R.id.huawei_video_view;

        private IdRes2() {
        }
    }

    public static final class LayoutRes {
        public static final int gdtLaunchLayout = com.albevo.fm.R.layout.gdt_launch_layout;
        public static final int gdtMediaLayout = com.albevo.fm.R.layout.gdt_media_layout;
        public static final int huaweiLaunchLayout = com.albevo.fm.R.layout.huawei_launch_layout;
        public static final int huaweiVideoLayout = com.albevo.fm.R.layout.huawei_video_layout;

        private LayoutRes() {
        }
    }

    public static final class LayoutRes2 {
        public static final int oppoNativeVideo = com.albevo.fm.R.layout.oppo_native_video;
        public static final int activity_ky_web = com.albevo.fm.R.layout.activity_ky_web;
        public static final int ad_countdown = com.albevo.fm.R.layout.ad_countdown;
        public static final int downloadNotification = com.albevo.fm.R.layout.download_notification;
        public static final int huaweiVideoLayout = com.albevo.fm.R.layout.huawei_video_layout;
        public static final int gdt_media_layout = com.albevo.fm.R.layout.gdt_media_layout;
        public static final int huawei_video_layout = com.albevo.fm.R.layout.huawei_video_layout;
        public static final int mixRewardAd = com.albevo.fm.R.layout.mix_reward_ad;
        public static final int nativeViewLayout = com.albevo.fm.R.layout.native_view_layout;
        public static final int oppo_native_video = com.albevo.fm.R.layout.oppo_native_video;
        public static final int splash_skip_view = com.albevo.fm.R.layout.splash_skip_view;
        public static final int splashNativeLayout = com.albevo.fm.R.layout.splash_native_layout;
        public static final int splashStyleLayout = com.albevo.fm.R.layout.splash_style_layout;
        public static final int tt_mix_splash_launch = com.albevo.fm.R.layout.tt_mix_splash_launch;
        public static final int view_count_down = com.albevo.fm.R.layout.view_count_down;
        public static final int view_skip_count_down = com.albevo.fm.R.layout.view_skip_count_down;
        public static final int vivo_mix_splash_launch = com.albevo.fm.R.layout.vivo_mix_splash_launch;
        public static final int vivo_native_video = com.albevo.fm.R.layout.vivo_native_video;

        private LayoutRes2() {
        }
    }

    public static final class DrawableRes {
        public static final int ad_icon = com.albevo.fm.R.drawable.ad_icon;
        public static final int adLogo = com.albevo.fm.R.drawable.ad_logo;
        public static final int placeholder = com.albevo.fm.R.drawable.placeholder;

        private DrawableRes() {
        }
    }

    public static final class DrawableRes2 {
        public static final int defaultBackground = com.albevo.fm.R.drawable.default_background;
        public static final int defaultCover = com.albevo.fm.R.drawable.default_cover;
        public static final int defaultIcon = com.albevo.fm.R.drawable.default_icon;
        public static final int downloadIcon = com.albevo.fm.R.drawable.download_icon;
        public static final int mintegralAdLogo = com.albevo.fm.R.drawable.mintegral_ad_logo;
        public static final int icon_gdt = com.albevo.fm.R.drawable.icon_gdt;
        public static final int tt_launch_background = com.albevo.fm.R.drawable.tt_launch_background;
        public static final int vivo_ad_logo = com.albevo.fm.R.drawable.vivo_ad_logo;

        private DrawableRes2() {
        }
    }

    public static final class ImageRes2 {
        public static final int mintegral_ad_logo = com.albevo.fm.R.drawable.mintegral_ad_logo;

        private ImageRes2() {
        }
    }

    public static final class MipmapRes {
        public static final int ic_mi_ad_logo = com.albevo.fm.R.mipmap.ic_mi_ad_logo;

        private MipmapRes() {
        }
    }

    public static final class ColorRes {
        public static final int colorBackground = com.albevo.fm.R.color.color_background;
        public static final int colorText = com.albevo.fm.R.color.color_text;

        private ColorRes() {
        }
    }

    public static final class ColorRes2 {
        public static final int progress_background = com.albevo.fm.R.color.progress_background;
        public static final int progress_color = com.albevo.fm.R.color.progress_color;

        private ColorRes2() {
        }
    }
}
