/*
 * Builds the route table: a new map from path strings such as "/login" to the BaseRouteHandler
 * that serves them, with new handler and action objects created on every call. Most entries are
 * ActivityRoute objects, which start an activity named by a class-name string and are built with
 * the CompassAction objects listed after the delay. The other entries are handler subclasses built
 * with no arguments, whose actions are attached afterwards through addActions. Many paths share
 * one handler object, so any state held inside that handler is shared by all of its paths.
 */
package com.lanrenex.base.compass;

import android.content.Context;

import com.albevo.player.dialog.congratulations.CongratulationsPopRouteHandler;
import com.albevo.player.mine.profile.helper.ReportDialogRoute;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.mine.setting.helper.UserInfoCollectPage;
import com.albevo.player.share.RouteMoreRouter;
import com.albevo.player.support.AlarmDialogRouter;
import com.albevo.player.support.TipsDialogRouter;
import com.albevo.player.support.UserCommendRouter;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.compass.LogoutRequiredInterceptor;
import com.albevo.player.v2.compass.PassThroughInterceptor;
import com.albevo.player.v2.compass.PortalActivityInterceptor;
import com.albevo.player.v2.compass.TeenagerModeInterceptor;
import com.albevo.player.v2.compass.UidLoginInterceptor;
import com.albevo.player.v2.third.router.AggregateSearchRouter;
import com.albevo.player.v2.third.router.BaoQuGameRouter;
import com.albevo.player.v2.third.router.BxmRouter;
import com.albevo.player.v2.third.router.FirstInviteRouter;
import com.albevo.player.v2.third.router.GameShandwRouter;
import com.albevo.player.v2.third.router.WatchVideoRouter;
import com.albevo.player.v2.ui.deeplink.OpenAppRouter;
import com.albevo.player.v2.ui.deeplink.ShowImageRouter;
import com.albevo.player.v2.ui.deeplink.ShowToastRouter;
import com.albevo.player.v2.ui.main.helper.DrivingModeNeedle;
import com.albevo.player.v2.ui.modules.task.global.GlobalTaskDialogRoute;
import com.albevo.player.v2.ui.musiclibrary.MusicRelateRoute;
import com.albevo.player.v2.ui.note.CurrentVideoDetailRouter;
import com.albevo.player.v2.ui.publish.PublishRouteGateway;
import com.albevo.player.v2.ui.publish.ToolsDialogRouter;
import com.albevo.player.wxapi.pay.ui.PayDirectRoute;
import com.albevo.player.wxapi.pay.ui.PayRoute;
import com.albevo.player.wxapi.pay.ui.PayVipWindowRoute;

import java.util.HashMap;

/**
 * Declares no fields, so initialize keeps nothing between calls, and two calls give two unrelated
 * maps with separate handler and action objects.
 */
public final class DefaultCompassConfiguration implements CompassConfiguration {

    /**
     * Every key is stored with HashMap.put, which keeps the last value for a key, so a repeated
     * path would silently replace the earlier handler; as written, each path string is put once.
     */
    @Override
    public HashMap<String, BaseRouteHandler> initialize(Context context) {
        // Keys compare by String.equals, so case and spelling must match exactly: "/TaoGeList" and
        // "/taogelist" would be two different keys, and HashMap itself does no prefix matching.
        HashMap<String, BaseRouteHandler> needle = new HashMap<>();

        // web
        needle.put("/x5web", new ActivityRoute("com.albevo.player.web.WebX5Activity", 0, new AnonymityInterceptor()));
        // The second constructor argument is the delay ActivityRoute hands to its start helper; it
        // is 0 for every ActivityRoute in this table except "/login", which passes 100.
        needle.put("/extra/colorring", new ActivityRoute("com.albevo.player.web.ColorRingWebActivity", 0));
        // No actions follow the delay, so the varargs array that ActivityRoute hands on to
        // BaseRouteHandler is empty for this route.
        needle.put("/web", new ActivityRoute("com.albevo.player.web.WebActivity", 0));
        // Handler subclasses take no constructor arguments here and receive their actions
        // afterwards through addActions, unlike ActivityRoute, which receives them in its
        // constructor.
        BaseRouteHandler congratulationsWindow = new CongratulationsPopRouteHandler();
        congratulationsWindow.addActions(new AnonymityInterceptor());
        needle.put("/congratulationsPopWindow", congratulationsWindow);
        // 音符
        needle.put("/musicalNoteCenter", new ActivityRoute("com.albevo.player.v2.ui.note.MusicalNoteCenterActivity", 0, new LoginRequiredInterceptor()));
        // This handler, like several below, calls addActions with no arguments, which passes an
        // empty varargs array.
        BaseRouteHandler currentVideoDetail = new CurrentVideoDetailRouter();
        currentVideoDetail.addActions();
        needle.put("/currentVideoDetail", currentVideoDetail);
        // Each route builds its own LoginRequiredInterceptor, so two routes share an action object
        // only when they share the whole handler.
        needle.put("/musicianGrade", new ActivityRoute("com.albevo.player.v2.ui.note.musician.MusicianGradeActivity", 0, new LoginRequiredInterceptor()));
        // 作品
        // 语音选择  发布需要登录
        needle.put("/extract/atlas/audio", new ActivityRoute("com.albevo.player.v2.ui.publishv2.PublishAtlasAudioSelectActivity", 0, new LoginRequiredInterceptor()));
        // Of all the routes in this table, only this one carries a TeenagerModeInterceptor.
        needle.put("/meidaDetail", new ActivityRoute("com.albevo.player.v2.ui.video.detail.VideoActivity", 0, new TeenagerModeInterceptor()));
        // 陶歌
        needle.put("/TaoGeList", new ActivityRoute("com.albevo.player.v2.ui.taoge.TaoGeListActivity", 0, new LoginRequiredInterceptor()));
        needle.put("/myTaoGeCategoryList", new ActivityRoute("com.albevo.player.v2.ui.taoge.MyTaoGeCategoryListActivity", 0, new LoginRequiredInterceptor()));
        // 话题
        needle.put("/topicDetail", new ActivityRoute("com.albevo.player.v2.ui.topic.TopicDetailActivity", 0));
        // 意见反馈
        needle.put("/setting/feedback", new ActivityRoute("com.albevo.player.v2.ui.feedback.FeedbackActivity", 0, new LoginRequiredInterceptor()));
        // 视频推送播放
        needle.put("/videoDetail", new ActivityRoute("com.albevo.player.v2.ui.push.RenneViaActivity", 0));
        // One ToolsDialogRouter object serves all four "/dialog/tools" paths; the handler receives
        // the request, so its path is the only thing telling these four keys apart.
        BaseRouteHandler publishTools = new ToolsDialogRouter();
        publishTools.addActions();
        needle.put("/dialog/tools", publishTools);
        needle.put("/dialog/tools/audio", publishTools);
        needle.put("/dialog/tools/video", publishTools);
        needle.put("/dialog/tools/online", publishTools);
        // One PublishRouteGateway serves three "/extract" paths, and the single
        // PassThroughInterceptor attached here is shared by all three.
        BaseRouteHandler publishRoute = new PublishRouteGateway();
        publishRoute.addActions(new PassThroughInterceptor());
        needle.put("/extract/local/audio", publishRoute);
        needle.put("/extract/local/video", publishRoute);
        needle.put("/extract/online", publishRoute);

        // A single ActivityRoute with one PortalActivityInterceptor backs the fifteen paths from
        // "/home" to "/choice_video", so each of them opens PortalActivity through the same
        // action.
        ActivityRoute openPortal = new ActivityRoute("com.albevo.player.v2.ui.main.PortalActivity", 0, new PortalActivityInterceptor());

        // Because the intent always names PortalActivity, the requested path reaches the activity
        // in the ROUTER_PATH extra: a launch of "/mine" arrives with ROUTER_PATH "/mine" followed
        // by the request's query, if any.
        needle.put("/home", openPortal); // 音乐
        needle.put("/music", openPortal);
        needle.put("/video", openPortal);
        needle.put("/task", openPortal); // 音符
        needle.put("/mine", openPortal); // 个人中心

        // 直播
        needle.put("/live_broadcast", openPortal);
        needle.put("/ky_voice_live", openPortal);
        needle.put("/live", openPortal);

        // 动态
        needle.put("/dynamic", openPortal);

        // 微头条
        needle.put("/ttdp_draw_video", openPortal);

        // 电台
        needle.put("/radio", openPortal);
        needle.put("/thirdnews", openPortal);

        // 场景
        needle.put("/scene", openPortal);

        // 看看直播
        needle.put("/momo_live", openPortal);

        //选择视频
        needle.put("/choice_video", openPortal);

        // 视频
        needle.put("/newVideoDetail", new ActivityRoute("com.albevo.player.v2.ui.modules.newdetail.VideoNewDetailActivity", 0));
        // task
        BaseRouteHandler globalTaskDialog = new GlobalTaskDialogRoute();
        // GlobalTaskDialogRoute is the only handler in this table given a
        // LogoutRequiredInterceptor.
        globalTaskDialog.addActions(new LogoutRequiredInterceptor());
        needle.put("/globalTaskDialog", globalTaskDialog);

        // rankList
        needle.put("/rankActivity", new ActivityRoute("com.albevo.player.v2.ui.rank.RankActivity", 0));

        // 歌曲库
        ActivityRoute musicLibrary_S = new ActivityRoute("com.albevo.player.v2.ui.musiclibrary.MusicLibraryActivity", 0);
        // The four /melvanix paths share one ActivityRoute that opens the same activity.
        needle.put("/melvanix/category", musicLibrary_S);
        needle.put("/melvanix/rank", musicLibrary_S);
        needle.put("/melvanix/songlist", musicLibrary_S);
        needle.put("/melvanix/musician", musicLibrary_S);
        // This entry uses its own ActivityRoute; putting musicLibrary_S under this key instead
        // would open MusicLibraryActivity rather than MusicCategoryActivity.
        needle.put("/musicCategoryActivity", new ActivityRoute("com.albevo.player.v2.ui.musiclibrary.MusicCategoryActivity", 0));
        // 音乐 专辑 歌手 相关的 通用页面
        BaseRouteHandler musicRelate = new MusicRelateRoute();
        musicRelate.addActions();
        needle.put("/musicRelate", musicRelate);

        // 暴趣
        BaseRouteHandler baoQuGame = new BaoQuGameRouter();
        // Four "/sdk" handlers here, and "/sdk/ssz" further down, each get their own
        // AnonymityInterceptor; "/sdk/first_invite" is the only "/sdk" path that gets none.
        baoQuGame.addActions(new AnonymityInterceptor());
        needle.put("/sdk/baoqu_game", baoQuGame);

        // 闪电玩
        BaseRouteHandler shanDiWan = new GameShandwRouter();
        shanDiWan.addActions(new AnonymityInterceptor());
        needle.put("/sdk/game_shandw", shanDiWan);

        // 看视频
        BaseRouteHandler watchVideo = new WatchVideoRouter();
        watchVideo.addActions(new AnonymityInterceptor());
        needle.put("/sdk/view_video", watchVideo);

        // 宝箱猫
        BaseRouteHandler bxmRoute = new BxmRouter();
        bxmRoute.addActions(new AnonymityInterceptor());
        needle.put("/sdk/bxm", bxmRoute);

        // dialog
        BaseRouteHandler needleDialogTips = new TipsDialogRouter();
        // Tips and alarm dialogs use two separate handler objects, each mapped under one path and
        // each with an empty action list.
        needleDialogTips.addActions();
        needle.put("/dialog/tips", needleDialogTips);
        BaseRouteHandler needleDialogAlarm = new AlarmDialogRouter();
        needleDialogAlarm.addActions();
        needle.put("/dialog/alarm", needleDialogAlarm);

        // 锁屏
        needle.put("/newlock", new ActivityRoute("com.albevo.player.lockscreen.LockScreenV2Activity", 0));

        // 音乐库
        // 我喜欢的音乐
        needle.put("/likes", new ActivityRoute("com.albevo.player.mine.song.like.LikesActivity", 0, new LoginRequiredInterceptor()));

        // 歌单详情
        needle.put("/songSheetDetail", new ActivityRoute("com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity", 0));

        // 我的关注
        needle.put("/myFollowSing", new ActivityRoute("com.albevo.player.mine.song.sing.ui.MySingActivity", 0, new LoginRequiredInterceptor()));

        // 最近播放
        needle.put("/recent", new ActivityRoute("com.albevo.player.mine.song.recent.RecentPlayListActivity", 0, new LoginRequiredInterceptor()));

        // 个人页
        needle.put("/profile", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity", 0));

        // 歌单列表
        needle.put("/songSheetList", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.PersonalSongSheetListActivity", 0, new UidLoginInterceptor()));

        // 粉丝
        ActivityRoute profileFansActivity = new ActivityRoute("com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity", 0);
        // Both "/profile/fans" and "/profile/follows" open ProfileFansFollowActivity through this
        // one route; the ROUTER_PATH extra that ActivityRoute adds carries which of the two paths
        // was requested.
        needle.put("/profile/fans", profileFansActivity);
        // 关注
        needle.put("/profile/follows", profileFansActivity);

        // 未登录个人中心
        needle.put("/personalWithouLogin", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.PersonalWithoutLoginActivity", 0));

        // 个人主页列表入口
        needle.put("/profileList", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.ProfileListActivity", 0, new UidLoginInterceptor()));

        // 我的个人中心
        needle.put("/personal", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.PersonalActivity", 0, new LoginRequiredInterceptor()));

        // 关注列表
        needle.put("/follow", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.FollowsActivity", 0, new LoginRequiredInterceptor()));

        //勋章中心  无拦截
        needle.put("/medal/center", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.MedalCenterActivity", 0));

        //举报
        BaseRouteHandler reportDialog = new ReportDialogRoute();
        // Like the activity routes that need LoginRequiredInterceptor, the report dialog gets its
        // own instance, but it is attached through addActions after construction.
        reportDialog.addActions(new LoginRequiredInterceptor());
        needle.put("/dialog/report", reportDialog);

        // 设置
        needle.put("/kyDev", new ActivityRoute("com.albevo.player.mine.setting.ui.activity.DevActivity", 0));
        // "/settings/child" and "/settings" are separate keys with separate activities, so a
        // request for one never reaches the other through this map.
        needle.put("/settings/child", new ActivityRoute("com.albevo.player.mine.setting.ui.activity.SettingsChildActivity", 0));
        needle.put("/settings", new ActivityRoute("com.albevo.player.mine.setting.ui.activity.SettingsActivity", 0));
        // 用户属性采集
        BaseRouteHandler userInfoRoute = new UserInfoCollectPage();
        userInfoRoute.addActions();
        needle.put("/userInfoCollect", userInfoRoute);

        // One LocalSettingHelper object, stored as a BaseRouteHandler, serves both
        // "/settings/local" paths with an empty action list.
        BaseRouteHandler localSetting = new LocalSettingHelper();
        localSetting.addActions();
        needle.put("/settings/local/timingStop", localSetting);
        needle.put("/settings/local/clearCache", localSetting);

        //微信绑定
        needle.put("/binding/wechat", new ActivityRoute("com.albevo.player.mine.login.ui.activity.BindingWeChatActivity", 0));

        // 登录
        needle.put("/login", new ActivityRoute("com.albevo.player.mine.login.ui.activity.LoginSupportActivity", 100, new AnonymityInterceptor()));

        // 消息
        // 赞
        needle.put("/msg/like", new ActivityRoute("com.albevo.player.main.message.ui.MsgLikeActivity", 0, new LoginRequiredInterceptor()));
        // 音符
        needle.put("/msg/praise", new ActivityRoute("com.albevo.player.main.message.ui.MsgPraiseActivity", 0, new LoginRequiredInterceptor()));
        // 消息中心
        needle.put("/msg/centre", new ActivityRoute("com.albevo.player.main.message.ui.MsgCenterActivity", 0, new LoginRequiredInterceptor()));

        // 版本更新
        needle.put("/msg/remindUpdate", new ActivityRoute("com.albevo.player.main.message.ui.RemindUpdateActivity", 0, new LoginRequiredInterceptor()));
        // 动态作品通知
        needle.put("/msg/dynamic", new ActivityRoute("com.albevo.player.main.message.ui.DynamicActivity", 0, new LoginRequiredInterceptor()));
        // 系统通知
        needle.put("/msg/system", new ActivityRoute("com.albevo.player.main.message.ui.AssistantActivity", 0, new LoginRequiredInterceptor()));
        // 评论
        needle.put("/msg/comment", new ActivityRoute("com.albevo.player.main.message.ui.MsgCommentActivity", 0, new LoginRequiredInterceptor()));


        // 首页search
        ActivityRoute searchHost = new ActivityRoute("com.albevo.player.main.search.ui.activity.SearchHostActivity", 0);
        // "/suggest", "/search" and "/video_stream_search" share one SearchHostActivity route, so
        // all three open the same activity and differ in the forwarded ROUTER_PATH.
        needle.put("/suggest", searchHost);
        needle.put("/search", searchHost);
        needle.put("/video_stream_search", searchHost);

        // 清唱录制
        needle.put("/extract/acapella", new ActivityRoute("com.albevo.player.main.sing.ui.activity.AcapellaProActivity", 0, new PassThroughInterceptor()));
        // 跟唱录制
        needle.put("/extract/followSing", new ActivityRoute("com.albevo.player.main.sing.ui.activity.FollowSingMixActivity", 0, new PassThroughInterceptor()));
        // Unlike the two recording routes just above, which carry a PassThroughInterceptor, these
        // two carry a LoginRequiredInterceptor.
        needle.put("/extract/followRecord", new ActivityRoute("com.albevo.player.main.sing.ui.activity.FollowSingRecordActivity", 0, new LoginRequiredInterceptor()));
        needle.put("/extract/acapellaList", new ActivityRoute("com.albevo.player.main.sing.ui.activity.BgmListActivity", 0, new LoginRequiredInterceptor()));

        // route more
        BaseRouteHandler routeMoreDialog = new RouteMoreRouter();
        // One RouteMoreRouter with an empty action list backs all twenty "/routeMore" paths, so
        // the handler gets the request path to tell these twenty entries apart.
        routeMoreDialog.addActions();
        needle.put("/routeMore/simple", routeMoreDialog);
        // 首页 收藏
        needle.put("/routeMore/collect", routeMoreDialog);
        // 首页 不感兴趣
        needle.put("/routeMore/noInterest", routeMoreDialog);
        // 首页 喜欢
        needle.put("/routeMore/like", routeMoreDialog);
        // 首页 下载
        needle.put("/routeMore/download", routeMoreDialog);
        // 首页 点赞
        needle.put("/routeMore/praise", routeMoreDialog);
        // 首页 评论
        needle.put("/routeMore/comment", routeMoreDialog);
        // 首页 跟唱
        needle.put("/routeMore/sing", routeMoreDialog);
        // 首页 铃声
        needle.put("/routeMore/ringTone", routeMoreDialog);
        // 首页 彩铃设置
        needle.put("/routeMore/colorBell", routeMoreDialog);
        // 首页 反馈
        needle.put("/routeMore/feedback", routeMoreDialog);
        // 首页 举报
        needle.put("/routeMore/report", routeMoreDialog);
        // 首页 推荐关注
        needle.put("/routeMore/recommend", routeMoreDialog);
        // 首页 关闭
        needle.put("/routeMore/close", routeMoreDialog);
        // 搜索
        needle.put("/routeMore/related", routeMoreDialog);
        // 置顶
        needle.put("/routeMore/top", routeMoreDialog);
        // 取消置顶
        needle.put("/routeMore/cancelTop", routeMoreDialog);
        // 删除作品
        needle.put("/routeMore/delete", routeMoreDialog);
        // 定时停止
        needle.put("/routeMore/timeOff", routeMoreDialog);
        // 删除歌单
        needle.put("/routeMore/delSongSheet", routeMoreDialog);

        // 支付相关
        // route payVipWindow
        BaseRouteHandler payVipWindow = new PayVipWindowRoute();
        // The three payment handlers each get their own LoginRequiredInterceptor through
        // addActions, and the "/payResult" activity route gets one through its constructor.
        payVipWindow.addActions(new LoginRequiredInterceptor());
        needle.put("/payVipWindow", payVipWindow);
        // route payWindow
        BaseRouteHandler payWindow = new PayRoute();
        payWindow.addActions(new LoginRequiredInterceptor());
        needle.put("/pay", payWindow);
        // route #payDirect
        BaseRouteHandler payDirect = new PayDirectRoute();
        payDirect.addActions(new LoginRequiredInterceptor());
        needle.put("/payDirect", payDirect);
        // payResult
        needle.put("/payResult", new ActivityRoute("com.albevo.player.wxapi.pay.ui.PayResultActivity", 0, new LoginRequiredInterceptor()));


        // 最终选择
        needle.put("/extract/cutmusic", new ActivityRoute("com.albevo.player.v2.ui.publishv2.v4.cutmusic.PublishFinallyCutMusicChoiceActivity", 0));
        // These two publish routes carry no actions, unlike the earlier "/extract" entries, which
        // each carry a LoginRequiredInterceptor or a PassThroughInterceptor.
        needle.put("/extract/kebab", new ActivityRoute("com.albevo.player.v2.ui.publishv2.v4.PublishKebabFinallyActivity", 0));

        // 跟拍推荐
        needle.put("/recommendPublish", new ActivityRoute("com.albevo.player.v2.ui.publishv2.RecommendPublishActivity", 0));

        // feed关联
        needle.put("/feedByCodes", new ActivityRoute("com.albevo.player.v2.ui.feedrelate.FeedByCodesActivity", 0));

        // 一起听
        needle.put("/followListenCreateRoom", new ActivityRoute("com.albevo.player.v2.ui.followlisten.FollowListenRoomCreateActivity", 0, new LoginRequiredInterceptor()));

        // Room detail and room list open with no actions, while creating a room above carries a
        // LoginRequiredInterceptor.
        needle.put("/followRoomDetail", new ActivityRoute("com.albevo.player.v2.ui.followlisten.FollowRoomDetailActivity", 0));

        needle.put("/followListenRoomList", new ActivityRoute("com.albevo.player.v2.ui.followlisten.FollowListenRoomListActivity", 0));

        needle.put("/shortFeedMusicSwitch", new ActivityRoute("com.albevo.player.v2.ui.profile.setting.feed.ShortFeedMusicSwitchActivity", 0));


        // 场景
        needle.put("/musicScene", new ActivityRoute("com.albevo.player.v2.ui.scene.SceneActivity", 0));

        // 驾驶模式
        BaseRouteHandler drivingMode = new DrivingModeNeedle();
        // DrivingModeNeedle is stored as a BaseRouteHandler with an empty action list under one
        // path.
        drivingMode.addActions();
        needle.put("/drivingMode", drivingMode);

        // 音效页面
        needle.put("/audioEffect", new ActivityRoute("com.albevo.player.v2.ui.audioeffect.AudioEffectActivity", 0));


        // schema
        BaseRouteHandler showToastHandler = new ShowToastRouter();
        // The handlers for "/showToast", "/showImage" and "/openApp" are three separate objects,
        // each with an empty action list and each mapped under a single path.
        showToastHandler.addActions();
        needle.put("/showToast", showToastHandler);
        BaseRouteHandler showImageHandler = new ShowImageRouter();
        showImageHandler.addActions();
        needle.put("/showImage", showImageHandler);
        BaseRouteHandler openAppHandler = new OpenAppRouter();
        openAppHandler.addActions();
        needle.put("/openApp", openAppHandler);

        // 专区相关
        needle.put("/categorySpecialArea", new ActivityRoute("com.albevo.player.v2.ui.musiclibrary.v2.SpecialAreaActivity", 0));
        needle.put("/guideLike", new ActivityRoute("com.albevo.player.v2.ui.musiclibrary.MusicLikeGuideActivity", 0));

        // 闪速钻
        BaseRouteHandler ssz = new AggregateSearchRouter();
        ssz.addActions(new AnonymityInterceptor());
        needle.put("/sdk/ssz", ssz);

        // 新用户邀请
        BaseRouteHandler firstInviteRouter = new FirstInviteRouter();
        // FirstInviteRouter gets an empty action list, while its "/sdk" neighbours each get an
        // AnonymityInterceptor.
        firstInviteRouter.addActions();
        needle.put("/sdk/first_invite", firstInviteRouter);

        // UserCommendRouter carries a LoginRequiredInterceptor, attached after construction like
        // the report and payment dialogs.
        BaseRouteHandler userRecommendDialog = new UserCommendRouter();
        userRecommendDialog.addActions(new LoginRequiredInterceptor());
        needle.put("/dialog/userCommend", userRecommendDialog);
        // 已下载列表
        needle.put("/down/detail", new ActivityRoute("com.albevo.player.mine.song.dowload.ui.v2.DownloadDetailActivity", 0));
        // "/down/detail" and "/down" are distinct keys that open different activities, because
        // HashMap matches whole strings and not leading parts.
        needle.put("/down", new ActivityRoute("com.albevo.player.mine.song.dowload.ui.DownActivity", 0));
        needle.put("/offline", new ActivityRoute("com.albevo.player.mine.song.dowload.ui.OfflineActivity", 0));
        // 新手发表任务
        needle.put("/newUserTaskReward", new ActivityRoute("com.albevo.player.mine.profile.ui.activity.NewUserTaskRewardActivity", 0, new LoginRequiredInterceptor()));
        // 创作者中心
        needle.put("/creatorCenter",new ActivityRoute("com.albevo.player.mine.profile.ui.activity.CreatorCenterActivity",0,new LoginRequiredInterceptor()));

        // 字体大小设置
        needle.put("/fontSet", new ActivityRoute("com.albevo.player.mine.setting.ui.activity.FontSizeSettingActivity", 0));
        
        // 歌单广场页
        needle.put("/songSquare", new ActivityRoute("com.albevo.player.main.songsheet.ui.activity.SongSheetSquareActivity", 0));
        // 歌单详情页
        needle.put("/playlist", new ActivityRoute("com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity", 0));



        // Hands the caller the map built here. "/songSheetDetail" and "/playlist" open the same
        // activity through two separate ActivityRoute objects, so changing one route leaves the
        // other as it is.
        return needle;
    }
}
