package com.albevo.player.v2.compass;

/**
 * Route path constants. Interface fields are compile-time constants copied into each caller, so a
 * changed value only takes effect where callers are recompiled. Each value is an exact string key:
 * renaming a constant keeps its path, but editing a value changes the path.
 */
public interface RoutePaths {
    /**
     * Target opened by LoginRequiredInterceptor and LogoutRequiredInterceptor when a login page is
     * needed.
     */
    String LOGIN = "/login";
    String PAY = "/pay";
    String PAY_VIP_WINDOW = "/payVipWindow";
    String PAY_DIRECT = "/payDirect";
    String PAY_RESULT = "/payResult";
    String MEIDA_DETAIL = "/meidaDetail";
    String LOCK = "/lock";
    String NEW_LOCK = "/newlock";
    String MUSIC_SCENE = "/musicScene";

    String RADIO = "/radio";//电台


    String X5WEB = "/x5web";//内容容器
    String WEB = "/web";//内容容器
    String SUGGEST = "/suggest";//联想界面

    String TOPIC_DETAIL = "/topicDetail";//话题详情

    String PERSONAL = "/personal";//个人主页
    /**
     * A separate path from PERSONAL and PROFILE, although all three carry the same note.
     */
    String PERSONAL_WITHOUT_LOGIN = "/personalWithouLogin";//个人主页
    String PROFILE = "/profile";//个人主页
    String PROFILE_LIST = "/profileList";//粉丝或关注列表
    /**
     * A separate string from PROFILE_LIST; nothing here links the two.
     */
    String PROFILE_FANS = "/profile/fans";//粉丝列表
    String PROFILE_FOLLOWS = "/profile/follows";//关注列表

    String MUSICAL_NOTE_CENTER = "/musicalNoteCenter";
    String TASK = "/task";

    String DOWN = "/down";
    String DOWN_DETAIL = "/down/detail";
    String SCENE = "/scene";//检索台
    String CATEGORY_SPECIAL_AREA = "/categorySpecialArea";//分类专区
    String SEARCH = "/search";//搜索
    String KY_DEV = "/kyDev";//开发模式
    String DIALOG_TIPS = "/dialog/tips";//弹窗提示
    String DIALOG_TOOLS = "/dialog/tools";//弹窗工具
    String DIALOG_TOOLS_AUDIO = "/dialog/tools/audio";//弹窗工具-自己上传的音频
    String DIALOG_TOOLS_VIDEO = "/dialog/tools/video";//弹窗工具-自己上传的视频
    String DIALOG_TOOLS_ONLINE = "/dialog/tools/online";//弹窗工具-别人的在线音频
    String AUDIO_EFFECT = "/audioEffect";//音效
    String EXTRACT_LOCAL_AUDIO = "/extract/local/audio";//已选择的本地音频
    String EXTRACT_LOCAL_VIDEO = "/extract/local/video";//已选择的本地视频
    String EXTRACT_ONLINE = "/extract/online";//在线音频
    String EXTRACT_ATLAS_AUDIO = "/extract/atlas/audio";//再创作
    String EXTRACT_KEBAB = "/extract/kebab";//视频截图
    String EXTRACT_ACAPELLA = "/extract/acapella";//人声提取列表项界面
    String EXTRACT_ACAPELLA_LIST = "/extract/acapellaList";
    String EXTRACT_CUT_MUSIC = "/extract/cutmusic";//裁剪铃声
    String MINE = "/mine";//我的
    String SHOW_TOAST = "/showToast";//显示toast
    String SHOW_IMAGE = "/showImage";
    String SETTINGS = "/settings";//设置
    String SETTINGS_CHILD = "/settings/child";
    String SETTINGS_LOCAL_TIMING_STOP = "/settings/local/timingStop";//定时停止播放
    String SETTINGS_LOCAL_CLEAR_CACHE = "/settings/local/clearCache";//清理缓存
    /**
     * The prefix is /setting, not the /settings used by SETTINGS and its children.
     */
    String SETTING_FEEDBACK = "/setting/feedback";//反馈
    String MEDAL_CENTER = "/medal/center";//勋章中心
    String SONG_SQUARE = "/songSquare";//歌单广场
    String SONG_SHEET_LIST = "/songSheetList";//创建的歌单列表
    String SONG_SHEET_DETAIL = "/songSheetDetail";//歌单详情
    /**
     * The value starts with an uppercase letter, and strings differing only in case are different
     * paths.
     */
    String TAO_GE_LIST = "/TaoGeList";//歌单列表
    String MY_TAO_GE_CATEGORY_LIST = "/myTaoGeCategoryList";//我的歌单列表
    String CONGRATULATIONS_POP_WINDOW = "/congratulationsPopWindow";//祝贺弹窗-包括旗帜/勋章/升级
    String MUSICIAN_GRADE = "/musicianGrade";//音乐人等级
    String BINDING_WECHAT = "/binding/wechat";//绑定微信
    String SDK = "/sdk";
    String PLAYLIST = "/playlist";//播放列表
    String FONT_SET = "/fontSet";
    String USER_INFO_COLLECT = "/userInfoCollect";//用户信息采集
    String GUIDE_LIKE = "/guideLike";//猜你喜欢
    String HOME = "/home";//首页
    String LIVE = "/live";//直播
    /**
     * /momo_live here and /liveMomo in LIVE_MOMO are two different paths.
     */
    String MOMO_LIVE = "/momo_live";//陌陌直播
    String MUSIC_CATEGORY_ACTIVITY = "/musicCategoryActivity";

    String MUSIC_CHANNEL = "/musicChannel";// 频道列表
    String MUSIC = "/music";// 音乐
    String MUSIC_RELATE = "/musicRelate";// 歌曲相关
    String VIDEO = "/video";// 视频
    String MSG_CENTRE = "/msg/centre";// 消息中心
    String MSG_SYSTEM = "/msg/system";
    String VIDEO_DETAIL = "/videoDetail";// 视频详情
    String CURRENT_VIDEO_DETAIL = "/currentVideoDetail";// 此歌手的视频列表
    String LZLIVE_ROOM = "/lzliveroom";// 云音乐合唱
    String MSG_COMMENT = "/msg/comment";// 消息-->评论
    String MSG_LIKE = "/msg/like";// 消息-->赞
    String MSG_DYNAMIC = "/msg/dynamic";// 消息-->动态
    String MSG_PRAISE = "/msg/praise";// 消息-->点赞
    String MSG_REMIND_UPDATE = "/msg/remindUpdate";// 消息-->提醒更新
    String CREATOR_CENTER = "/creatorCenter";// 创作者中心
    String DYNAMIC_EDIT = "/dynamic/edit";// 编辑动态
    String DYNAMIC_VIDEO = "/dynamic/video";//发布视频动态
    String DYNAMIC_IMAGE = "/dynamic/image";//发布图文动态
    String DYNAMIC_DETAIL = "/dynamicDetail";//动态详情
    String DYNAMIC = "/dynamic";//动态

    String FOLLOW_LISTEN_ROOM_LIST = "/followListenRoomList";//一起听房间列表
    String FOLLOW_ROOM_DETAIL = "/followRoomDetail";//一起听房间详情
    String FOLLOW_LISTEN_CREATE_ROOM = "/followListenCreateRoom";//一起听创建房间

    String MY_FOLLOW_SING = "/myFollowSing";//跟我唱作品列表

    String EXTRACT_FOLLOW_SING = "/extract/followSing";//跟我唱
    String EXTRACT_FOLLOW_RECORD = "/extract/followRecord";//跟我唱-跟唱

    String FEED_BY_CODES = "/feedByCodes";//上报codes
    /**
     * Unlike every other entry, this value has no leading slash.
     */
    String LIKE = "like";//like

    String FOLLOW = "/follow";//关注
    String VIDEO_STREAM_SEARCH = "/video_stream_search";
    String KY_VOICE_LIVE = "/ky_voice_live";
    String SHORT_FEED_MUSIC_SWITCH = "/shortFeedMusicSwitch";

    String LIVE_BROADCAST = "/live_broadcast";//直播播放器
    String LIVE_MOMO = "/liveMomo";
    String LIVE_MOMO_LOGIN = "/liveMomoLogin";

    String RANK_ACTIVITY = "/rankActivity";//排行榜活动

    String RECENT = "/recent";//最近播放
    String LIKES = "/likes";//我的喜欢
    String RECOMMEND_PUBLISH = "/recommendPublish";//推歌发表

    String OFFLINE = "/offline";//离线模式

    String DIALOG_USER_COMMEND = "/dialog/userCommend";//用户版推荐位弹窗
    /**
     * Its own path, not a parameter of DIALOG_USER_COMMEND.
     */
    String DIALOG_USER_COMMEND_V2 = "/dialog/userCommendv2";//用户版推荐位弹窗v2
    String DIALOG_ALARM = "/dialog/alarm";//信息弹窗
    String THIRD_NEWS = "/thirdnews";

    String NEW_USER_TASK_REWARD = "/newUserTaskReward";//新手任务奖励

    String SHORT_VIDEO_CODE = "/shortVideoCode";//口令解析

    /**
     * Distinct from TTDP_DRAW_VIDEO, which uses underscores where this uses slashes.
     */
    String TTDP_DRAW_VIDEO_PATH = "/ttdp/draw/video";//视频广告
    String TTDP_GRID = "/ttdp/grid";//九宫格广告
    String TTDP_NEWS = "/ttdp/news";//信息流广告

    String CHOICE_VIDEO = "/choice_video";//精选视频

    String TTDP_DRAW_VIDEO = "/ttdp_draw_video";

    String DIALOG_DYNAMIC_PREVIEW = "/dialog/dynamicPreview";

    String GLOBAL_TASK_DIALOG = "/globalTaskDialog";//全局任务

    String OPEN_APP = "/openApp";//跳转其他app

    String DIALOG_REPORT = "/dialog/report";//举报
    String ROUTE_MORE_COLLECT = "/routeMore/collect";//更多操作 - 收藏
    String ROUTE_MORE_NO_INTEREST = "/routeMore/noInterest";//更多操作 - 不感兴趣
    String ROUTE_MORE_LIKE = "/routeMore/like";//更多操作 - 喜欢
    String ROUTE_MORE_SIMPLE = "/routeMore/simple";//更多操作 - 简洁模式
    String ROUTE_MORE_DOWNLOAD = "/routeMore/download";//更多操作 - 下载
    String ROUTE_MORE_PRAISE = "/routeMore/praise";//更多操作 - 点赞
    String ROUTE_MORE_COMMENT = "/routeMore/comment";//更多操作 - 评论
    String ROUTE_MORE_SING = "/routeMore/sing";//更多操作 - 唱
    String ROUTE_MORE_RING_TONE = "/routeMore/ringTone";//更多操作 - 铃声
    String ROUTE_MORE_COLOR_BELL = "/routeMore/colorBell";//更多操作 - 彩铃
    String ROUTE_MORE_FEEDBACK = "/routeMore/feedback";//更多操作 - 反馈
    String ROUTE_MORE_REPORT = "/routeMore/report";//更多操作 - 举报
    String ROUTE_MORE_CLOSE = "/routeMore/close";//更多操作 - 关闭
    String ROUTE_MORE_RECOMMEND = "/routeMore/recommend";//更多操作 - 推歌
    String ROUTE_MORE_RELATED = "/routeMore/related";//更多操作 - 相关
    String ROUTE_MORE_TOP = "/routeMore/top";//更多操作 - 刷至顶部
    String ROUTE_MORE_CANCEL_TOP = "/routeMore/cancelTop";//更多操作 - 取消置顶
    String ROUTE_MORE_DELETE = "/routeMore/delete";//更多操作 - 删除
    String ROUTE_MORE_DEL_SONG_SHEET = "/routeMore/delSongSheet";//更多操作 - 从歌单删除
    String ROUTE_MORE_TIME_OFF = "/routeMore/timeOff";//更多操作 - 定时关闭

    String DRIVING_MODE = "/drivingMode";//开车模式

    /**
     * A separate path from VIDEO_DETAIL; both values are kept.
     */
    String NEW_VIDEO_DETAIL = "/newVideoDetail";//视频详情新版


    String EXTRA_COLORRING = "/extra/colorring";//彩铃

    String MELVANIX_CATEGORY = "/melvanix/category";//分类列表

    String MELVANIX_RANK = "/melvanix/rank";//排行榜

    String MELVANIX_SONGLIST = "/melvanix/songlist";//歌单列表

    String MELVANIX_MUSICIAN = "/melvanix/musician";//音乐人列表


}
