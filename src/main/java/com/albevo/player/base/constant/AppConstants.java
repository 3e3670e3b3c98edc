/*
 * Holds the app's shared string and int keys as nested interfaces, whose fields are implicitly
 * public static final, plus getStorageDir for storage paths. Literal fields are compile-time
 * constants inlined into callers, so a changed value only reaches callers that are recompiled. The
 * path fields in Paths and CachePaths are computed at run time when their interface is first used,
 * and that reads the application context from AppContext2, so the context must exist by then.
 * Several values repeat across interfaces, so a raw string or int cannot show which constant it
 * came from.
 */
package com.albevo.player.base.constant;

import com.albevo.player.services.base.AppContext2;

import java.io.File;

/**
 * 通用常量配置
 */

public class AppConstants {

    //快捷方式
    public interface ShortcutKeys {

        String shortcutAction = "short_cut_action";

        String shortcutTitle = "short_cut_title";

        String shortcutName = "short_cut_name";
    }

    //customData
    public interface ContentTypes {

        //纯文本
        String textType = "text";

        //纯海报
        String posterType = "poster";

        //轮播图
        String bannerType = "banner";
    }

    /**
     * The second source value is the single letter b, not a word like the default value, so
     * comparisons must use that exact string.
     */
    public interface SourceTypes {

        String defaultType = "default";

        String alternateType = "b";

    }

    public interface RuleKeys {

        /**
         * Each value is rule_ plus the suffix of the constant name, so ruleZ holds rule_z and
         * rule0 holds rule_0.
         */
        String ruleA = "rule_a";

        String ruleB = "rule_b";

        String ruleC = "rule_c";

        String ruleD = "rule_d";

        String ruleZ = "rule_z";

        String rule0 = "rule_0";

        String rule1 = "rule_1";

        String rule2 = "rule_2";

        String rule3 = "rule_3";
    }

    public interface StateFlags {

        /**
         * Off and on are 0 and 1; any other int matches neither state.
         */
        int stateOff = 0;

        int stateOn = 1;
    }

    //类型申明
    public interface AssetTypes {

        /**
         * Holds coin, the same text as WalletTypes.coinWallet, so the two compare equal by value.
         */
        String coinType = "coin";

        String balanceType = "balance";
    }

    //钱包
    public interface WalletTypes {

        String coinWallet = "coin";

        String vipWallet = "vip";
    }

    //音频进入页面的来源标记
    public interface PageSources {

        /**
         * Values mix snake_case and camelCase, such as music_feed next to myWelfare, so each must
         * be matched exactly as written.
         */
        String profile = "profile";

        String myWelfare = "myWelfare";

        String screen = "screen";

        String musicFeed = "music_feed";
    }

    //     Notify
    public interface NotifyIds {

        //下载
        int notifyIdFirst = 10015;

        //播放底座
        int notifyIdSecond = 10018;
    }

    //ActivityResult rq码
    public interface ActivityRequestCodes {

        /**
         * Both request codes are non-negative, which startActivityForResult needs before it
         * delivers a result, and they differ by one so onActivityResult can tell them apart.
         */
        int requestCodeOne = 123;

        int requestCodeTwo = 124;
    }

    //ActivityResult rs码
    public interface ResultCodes {

        /**
         * These result codes start at 10, clear of Activity.RESULT_OK (-1), RESULT_CANCELED (0)
         * and RESULT_FIRST_USER (1).
         */
        int code10 = 10;

        int code11 = 11;

        int code12 = 12;

        int code14 = 14;

        int code15 = 15;

        int code16 = 16;
    }

    public interface DeepLinkKeys {

        /**
         * Already ends in ://, so a host or path can be appended directly with no extra separator.
         */
        String snssdkScheme = "snssdk1128://";

        String backUrlKey = "backurl";
    }

    public interface RegressKeys {

        String regressWindow = "regress_window";
    }

    //事件
    public interface MenuActions {

        //执行下载事件
        String downloadAction = "download";

        //更多
        String moreAction = "more";

        //喜欢
        String likeAction = "like";
    }

    //metric 下载
    public interface DownloadSources {

        /**
         * Holds download, the same text as several other download constants in this class, such as
         * MenuActions.downloadAction.
         */
        String downloadSource = "download";

        String localSource = "local";
    }

    public interface PlayerExtraKeys {

        /**
         * Most keys here are snake_case with a play_ prefix; tag, sub_tag and dj_effect_open are
         * the three without it.
         */
        String tag = "tag";

        String subTag = "sub_tag";

        String playStartTime = "play_start_time";

        String playEndTime = "play_end_time";

        String playDuration = "play_duration";

        String playEffect = "play_effect";

        String playEffectUrl = "play_effect_url";

        String playEffectRootPath = "play_effect_root_path";

        String playEffectRule = "play_effect_rule";

        String djEffectOpen = "dj_effect_open";

        String playDatasource = "play_datasource";

        String playSpeed = "play_speed";
    }

    public interface DownloadKeys {

        //视频下载
        String downloadVideo = "download_video";
    }


    /**
     * View types run from 0 to 6 with no gaps, so typeN holds N and seven types exist.
     */
    public interface ViewTypes {

        int typeZero = 0;

        int typeOne = 1;

        int typeTwo = 2;

        int typeThree = 3;

        int typeFour = 4;

        int typeFive = 5;

        int typeSix = 6;
    }

    /**
     * Uses the same ints 0 to 2 as the first members of ViewTypes, LevelFlags and ChannelFlags, so
     * a bare value cannot show which set it belongs to.
     */
    public interface StatusCodes {

        int statusZero = 0;

        int statusOne = 1;

        int statusTwo = 2;
    }

    public interface TabTypes {

        // 评论
        String comment = "comment";

        // 相关推荐
        String related = "related";

        // 歌词
        String lyrics = "lrc";

        /**
         * mnRewardRank below is this value with _rank appended.
         */
        String mnReward = "mn_reward";

        String sing = "sing";

        // 聆听榜
        String mnRewardRank = "mn_reward_rank";
    }


    public interface AdKeys {

        /**
         * Same text as RewardKeys.adVideoBig, so the two constants match each other by value.
         */
        String adVideoBig = "ad_video_big";
    }

    public interface RewardKeys {

        String adVideo = "ad_video";

        String adVideoBig = "ad_video_big";

        //听满一首歌
        String listenMusicReward = "listen_music_reward";

        //登录
        String logIn = "log_in";

        //跳过广告开屏
        String jump = "jump";

        //SDK广告开屏
        String sdk = "sdk";

        //开屏跳转广告计时
        String jumpRewardTime = "jump_reward_time";

        //开屏裂变广告点击
        String click = "click";

        //开屏类原生点击分享
        String share = "share";

        //听满一首歌
        String listenToSongs = "listen_to_songs";

        //控制弹框视频数量的ab
        String videoNum = "video_num";

        //引导跳转申请弹框
        String jumpCallback = "jump_callback";
        /**
         * This value is the jumpCallback value with _reward appended.
         */
        String jumpCallbackReward = "jump_callback_reward";

        //开屏新动效引导弹框
        String modal = "modal";

        //全局签到首登
        String globalRedPackageSignIn = "global_redpackage_sign_in";

        //推送权限
        String pushPermission = "push_permission";
    }

    // 模块名
    public interface RewardModuleNames {

        /**
         * Module names are camelCase values, unlike the snake_case reward keys, and each Double
         * variant appends Double to a base name such as redPackage.
         */
        String redPackage = "redPackage";

        String listenMusicReward = "listenMusicReward";

        String rewardModuleDouble = "rewardModuleDouble";

        String redPackageDouble = "redPackageDouble";

        String listenMusicRewardInitiative = "listenMusicRewardInitiative";

    }

    public interface MapProviders {

        String gaode = "gaode";
    }

    //播放器类型
    public interface PlayerEngines {

        String tt = "tt";

        String ijk = "ijk";

        String mix = "mix";
    }

    //请求URL常量
    public interface UrlConstants {

        /**
         * The same key the agreement and policy addresses below already carry in their query
         * strings.
         */
        String appNameKey = "app_name";

        //用户协议
        String userAgreementUrl = "https://landing.musicapp.example/user-agreement?app_name=musicapp";

        //隐私政策
        String privacyProtocolUrl = "https://landing.musicapp.example/privacy-protocol?app_name=musicapp";

        //儿童保护
        String childProtectionUrl = "https://landing.musicapp.example/child-protection-policy?app_name=musicapp";

        //SDK列表
        String sdkListUrl = "https://landing.musicapp.example/sdk-list";

        //用户发布承诺书
        String userReleaseCommitmentUrl = "https://landing.musicapp.example/user-release-commitment";

        //活动模板
        String activityTemplateUrl = "https://h5.musicapp.example/template/activity_template_v2?activity_id=239";

        /**
         * The two manual template addresses differ only in the id query value, 2 against 4.
         */
        String manualTemplateTwoUrl = "http://h5.musicapp.example/template/manual_template?id=2";

        String manualTemplateFourUrl = "http://h5.musicapp.example/template/manual_template?id=4";

        //话题详情页测试
        String topicRdUrl = "http://h5.rd.musicapp.example/topic?topicId=";

        //话题详情页
        String topicUrl = "http://h5.musicapp.example/topic?topicId=";

        //红包雨
        String redRainLogoUrl = "http://static1.musicapp.example/img/ml_red_rain_logo_v2.gif";

        String CusImageUrl = "https://static1.musicapp.example/img/cus5db6877043805813924925.png";

        //赚钱页测试
        String collectTaskRdUrl = "http://h5.rd.musicapp.example/collect_task";

        //赚钱页正式
        String collectTaskUrl = "http://h5.musicapp.example/collect_task";

        //会员系统测试
        String membershipRdUrl = "http://h5.rd.musicapp.example/membership-system";

        //会员系统正式
        String membershipUrl = "http://h5.musicapp.example/membership-system";
    }

    public interface FileSchemes {
        String fileScheme = "file://";
    }

    public interface LevelFlags {
        /**
         * Flags run from 0 to 3, and flagN holds N.
         */
        int flagZero = 0;

        int flagOne = 1;

        int flagTwo = 2;

        int flagThree = 3;
    }

    //Web 参数
    public interface WebParams {

        /**
         * The value is camelCase, loopCount, unlike most snake_case keys in this class.
         */
        String loopCountKey = "loopCount";

        String urlKey = "url";
    }

    public interface OrientationFlags {

        /**
         * Only 0 and 1 are defined.
         */
        int flagZero = 0;

        int flagOne = 1;
    }

    public interface LoginEvents {
        /**
         * Values are snake_case, so cold_boot is the string to match, not the constant's name.
         */
        String coldBoot = "cold_boot";

        String logout = "logout";

        String login = "login";
    }

    public interface PushProviders {

        /**
         * Provider values are PascalCase, and equals is case-sensitive, so a lowercase provider
         * name would not match.
         */
        String getuiPush = "GetuiPush";

        String umengPush = "UmengPush";
    }

    public interface PushExtraKeys {

        String action = "action";

        String pushType = "push_type";

        /**
         * The value is taskID with a capital ID, so a lookup by taskId would miss.
         */
        String taskId = "taskID";

        String title = "title";
    }

    //Tab Id
    public interface ProfileTabs {

        /**
         * Tab ids mix the camelCase musicList with single lowercase words.
         */
        String like = "like";

        String download = "download";

        String works = "works";

        String musicList = "musicList";

        String dynamic = "dynamic";

        String feedback = "feedback";
    }

    //本地媒体类型
    public interface MediaTypes {

        /**
         * user_sing_music is the only multi-word media type here.
         */
        String music = "music";

        String mv = "mv";

        String video = "video";

        String user = "user";

        String userSingMusic = "user_sing_music";

    }

    //正馈pb disBarrage 弹幕
    public interface BarrageSwitches {

        /**
         * A three-way int switch of -1, 0 and 1, kept alongside two string keys that name the
         * video and detail switches.
         */
        int minusOne = -1;

        int zero = 0;

        int one = 1;

        String barrageSwitchVideo = "barrageSwitchVideo";

        String barrageSwitchDetail = "barrageSwitchDetail";
    }

    //登录状态
    public interface LoginStates {

        String notLogin = "not_login";
    }

    //上传
    public interface UploadKeys {

        String uploadOpus = "upload_opus";

        String from = "from";

        String pageTitle = "page_title";
    }

    //渠道 报警类型
    public interface ChannelFlags {

        /**
         * Same 0 to 2 range as StatusCodes, so the values overlap.
         */
        int flagZero = 0;

        int flagOne = 1;

        int flagTwo = 2;
    }

    public interface ActionCodes {

        /**
         * Codes are listed out of numeric order and with gaps: none exists for 11, 31, 41 or 49,
         * and code1001 sits among the forties.
         */
        int code38 = 38;

        int code39 = 39;

        int code40 = 40;

        int code42 = 42;

        int code1001 = 1001;

        int code43 = 43;

        int code44 = 44;

        int code45 = 45;

        int code46 = 46;

        int code47 = 47;

        int code48 = 48;

        int code50 = 50;

        /**
         * code10, code12, code14, code15 and code16 hold the same ints as the ResultCodes members
         * of those names.
         */
        int code10 = 10;

        int code12 = 12;

        int code13 = 13;

        int code14 = 14;

        int code15 = 15;

        int code16 = 16;

        int code17 = 17;

        int code18 = 18;

        int code19 = 19;

        int code20 = 20;

        int code21 = 21;

        int code22 = 22;

        int code23 = 23;

        int code24 = 24;

        int code25 = 25;

        int code26 = 26;

        int code27 = 27;

        int code28 = 28;

        int code29 = 29;

        int code30 = 30;

        int code32 = 32;

        int code33 = 33;

        int code34 = 34;

        int code35 = 35;

        int code36 = 36;

        int code37 = 37;
    }

    //频道列表
    public interface ChannelTypes {

        /**
         * video_draw and music_draw are the video and music values with _draw appended.
         */
        String video = "video";

        String music = "music";

        String videoDraw = "video_draw";

        String musicDraw = "music_draw";

        String kuyinyue = "kuyinyue";

        String liveCard = "live_card";

        String task = "task";

        String listenRoom = "listen_room";
    }

    //Player 对应 action id
    public interface PlayerActions {

        /**
         * Action ids are lowercase words, and each opposite pair, like and unlike or follow and
         * unfollow, is two separate strings that must each be handled.
         */
        String play = "play";
        String pause = "pause";
        String download = "download";
        String like = "like";
        String unlike = "unlike";
        String share = "share";
        String dislike = "dislike";
        String next = "next";
        String clear = "clear";
        // 内部action
        String follow = "follow";
        String unfollow = "unfollow";
        String acapella = "acapella";
        String mv = "mv";
    }

    //播放 页面来源统计
    public interface PageSourceNames {

        String unknown = "unknown";

        String homeMusicTab = "home_music_tab";

        String relateMusicFragPage = "relate_music_frag_page";

        String profileDetailSubFrag = "profile_detail_sub_frag";

        String detailRelate = "detail_relate";

        String detailGuideLike = "detail_guide_like";
    }

    public interface PageTitles {

        /**
         * Same text as ChannelNames.labelZ, so the two compare equal.
         */
        String pageTitle = "歌单详情页";
    }

    public interface ListTitles {

        /**
         * The values are the Chinese display text itself, so matches must use that exact text.
         */
        String listTitleOne = "他人歌单";

        String listTitleTwo = "我的歌单";
    }

    public interface LabelStrings {

        /**
         * Begins with the Latin word Fake before the Chinese text, and comparisons must include
         * that prefix.
         */
        String moreLabel = "Fake更多";
    }

    //ChannelId
    public interface ChannelNames {

        /**
         * Channel ids mix short codes such as h5 with the Chinese display labels further down, all
         * in one group.
         */
        String h5 = "h5";

        String reco = "reco";

        String fav = "fav";

        String follow = "follow";

        String reconew = "reconew";

        String local = "local";

        String hot = "hot";

        String forYou = "for_you";

        //电台
        String labelI = "电台";

        String playlist = "playlist";

        String pushChannel = "pushChannel";

        String songFriendsReco = "song_friends_reco";

        // 我的喜欢
        String labelM = "我的喜欢";
        // 我的作品
        String labelN = "我的作品";

        /**
         * labelO and labelP repeat the 我的 pair above with 他的 in place of 我的.
         */
        String labelO = "他的喜欢";

        String labelP = "他的作品";
        //单曲
        String labelQ = "单曲";
        //相关推荐
        String labelR = "相关推荐";
        //彩铃
        String labelS = "彩铃";
        //下载管理，我的缓存
        String labelT = "我的缓存";
        //下载管理，本地缓存
        String labelU = "本地缓存";
        //本地缓存，最近播放，本地音乐
        String labelV = "最近播放";

        String labelW = "本地音乐";

        /**
         * Same text as labelP, so the two cannot be told apart by value.
         */
        String labelX = "他的作品";

        //他的歌单，分类下的歌单，歌单下的所有歌单列表
        String labelY = "他人歌单详情页";

        //我的歌单，歌单详情页
        String labelZ = "歌单详情页";

        // 喜欢引导详情
        String labelUpperA = "喜欢引导详情";
    }

    // 缓存目录
    public interface Paths {
        // The player's data loader (.mdl) cache, the cache path PlayerInitializer gives the player.
        String MDL_CACHE_DIR = AppContext2.getContext().getCacheDir().getAbsolutePath() + "/video_cache";
        // Output of the publish editor's audio extraction.
        String EDIT_PARENT_DIR = getStorageDir("edit");
    }

    /**
     * Like Paths, the fields here are computed when the interface is first used, and reading any
     * one of the eight paths computes all of them. Seven go through getStorageDir, which may
     * create directories on app-specific external storage. effectDir is built straight from the
     * internal files directory, so it never depends on external storage.
     */
    public interface CachePaths {

        //弹幕 缓存路径
        String danmuDir = getStorageDir("danmu");

        //歌词 缓存路径
        String lyricsDir = getStorageDir("lyrics");

        //上传文件
        String uploadDir = getStorageDir("upload");

        //切图缓存路径
        String cutDir = getStorageDir("cut");

        // 存储 一些需要瞬间处理的临时加密文件
        String authDir = getStorageDir("auth");

        // 这个目录用来存储tt播放器中的一些临时文件， 也用于保存一些播放器中的加密的临时文件。
        String ttPlayerTmpDir = getStorageDir("ttplayertmp");

        //特效解压目录
        String effectDir = AppContext2.getContext().getFilesDir().getAbsolutePath() + "/effect";

        //特效和曲目搭配规则
        String effectRuleDir = getStorageDir("effectRule");

    }

    // item action
    public interface ShareAndMenuActions {

        //下载视频
        String downloadVideoAction = "download_video";

        //下载音频
        String downloadAudio = "download_audio";

        //删除
        String delete = "delete";

        //置顶
        String top = "top";

        //取消置顶
        String cancelTop = "cancel_top";

        //添加至歌单
        String addSongSheet = "add_song_sheet";

        //从歌单删除
        String delSongSheet = "del_song_sheet";

        //音效设置
        String audioEffect = "audio_effect";

        //驾驶模式
        String drivingMode = "driving_mode";

        //跳过前奏
        String skipPrelude = "skip_prelude";

        //跳转副歌
        String listenMusicChorus = "listen_music_chorus";

        //朋友圈
        String wxCircle = "wx_circle";

        //微信
        String weixin = "weixin";

        //微信好友
        String wxFriend = "wx_friend";

        //qq
        String qq = "qq";

        //qq好友
        String qqFriend = "qq_friend";

        //qq空间
        String qqZone = "qq_zone";

        //反馈
        String feedback = "feedback";

        //复制链接
        String copyLink = "copy_link";

        //设置彩铃
        String setColorRing = "set_color_ring";

        /**
         * This is set_color_ring with a normal_ prefix; ringTone below is camelCase instead.
         */
        String normalSetColorRing = "normal_set_color_ring";

        //下载
        String download = "download";

        //不感兴趣
        String noInterest = "no_interest";

        //设为铃声
        String setRing = "set_ring";

        //举报
        String report = "report";

        //弹幕
        String danmu = "danmu";

        //MV不适
        String mvNotSuit = "mv_not_suit";

        //定时关闭
        String timingStop = "timing_stop";

        String ringTone = "ringTone";

        //喜欢
        String like = "like";

        //简单
        String simple = "simple";
        //推荐
        String recommend = "recommend";

        //相关
        String related = "related";

        //点赞
        String praise = "praise";

        //评论
        String comment = "comment";
        //唱
        String sing = "sing";
        //播放界面收起
        String close = "close";
    }

    public interface CodeStrings {

        /**
         * Numbers held as strings, so compare them with equals and not as ints; after five the
         * list skips to seventeen and nineteen.
         */
        String zero = "0";

        String one = "1";

        String two = "2";

        String three = "3";

        String four = "4";

        String five = "5";

        String seventeen = "17";

        String nineteen = "19";
    }

    public interface ImageKeys {

        String images = "images";
    }


    public interface HomeTabs {

        /**
         * liveBroadcast, kyVoiceLive, dynamic and follow hold the same text as the ModuleNames
         * members of those names.
         */
        String recommend = "recommend";

        String discovery = "discovery";

        String liveBroadcast = "live_broadcast";

        String kyVoiceLive = "ky_voice_live";

        String dynamic = "dynamic";

        String category = "category";

        String follow = "follow";
    }

    public interface ModuleNames {

        /**
         * Module names share values with other groups, such as video and music in ChannelTypes.
         */
        String video = "video";

        String music = "music";

        String publish = "publish";

        String task = "task";

        String thirdnews = "thirdnews";

        String mine = "mine";

        String mineV2 = "mine_v2";

        String download = "download";

        String live = "live";

        String momoLive = "momo_live";

        String liveBroadcast = "live_broadcast";

        String kyVoiceLive = "ky_voice_live";

        String dynamic = "dynamic";

        String ttdpGridFs = "ttdp_grid_fs";

        String ttdpNewsFs = "ttdp_news_fs";

        String ttdpDrawVideo = "ttdp_draw_video";

        String ksDrawVideo = "ks_draw_video";

        String radio = "radio";

        String scene = "scene";

        String choiceVideo = "choice_video";

        String follow = "follow";
    }

    public interface ButtonActions {

        /**
         * popBtn is camelCase, unlike the lowercase jump and complete.
         */
        String btn = "btn";

        String popBtn = "popBtn";

        String jump = "jump";

        String complete = "complete";
    }

    // ad source
    public interface AdSources {

        //头条自渲染
        String oceanEngineFeed = "ocean_engine_feed";

        //头条模板渲染
        String oceanEngine = "ocean_engine";

        //广点通
        String gdt = "gdt";

        //自有
        String self = "self";

        //自已广告代码
        String albevo = "albevo";

        String bxm = "bxm";

        //百度
        String baiduUnion = "baidu_union";

        //快手
        String ks = "ks";
    }

    public interface AdEvents {

        /**
         * The failure events are camelCase: loadFailed, showFailed and preLoadFailed.
         */
        String click = "click";

        String show = "show";

        String loadFailed = "loadFailed";

        String showFailed = "showFailed";

        String preLoadFailed = "preLoadFailed";
    }

    //scheme
    public interface SchemeNames {

        /**
         * The base of albevoScheme below, which is built from this value, so any change here
         * changes that one too.
         */
        String albevo = "albevo";

        /**
         * A separate scheme name. albevoScheme is not built from it.
         */
        String kuaiyinh = "kuaiyinh";

        /**
         * Concatenation of constants, so this is the compile-time constant "albevo:/" with one
         * slash, unlike snssdkScheme, which already ends in "://".
         */
        String albevoScheme = albevo + ":/";
    }

    /**
     * Returns an absolute directory path for the given type, using app-specific external files
     * first and internal files otherwise. For example, type cut gives the external cut directory,
     * or the internal files directory followed by /cut.
     */
    static String getStorageDir(String type) {
        // 存储路径切换到私有目录
        File file = AppContext2.getContext().getExternalFilesDir(type);
        // A non-null result already exists on disk, because getExternalFilesDir creates the
        // directory when it returns one.
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            // Reached when getExternalFilesDir returns null because shared storage is unavailable.
            // This branch only builds the string and creates nothing, so a caller writing here may
            // have to make the directory first.
            return AppContext2.getContext().getFilesDir().getAbsolutePath() + "/" + type;
        }
    }
}
