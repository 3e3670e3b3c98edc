/*
 * Declares form-posted HTTP endpoints for welfare, task, reward, window and order features as a
 * Retrofit interface. Retrofit generates the implementation, and each method only builds a Call:
 * nothing is sent until the caller executes or enqueues it, and a Call runs once unless cloned.
 * Every reply is wrapped in ApiResponse, with the payload type given per method. Methods with
 * @Field arguments are @FormUrlEncoded, while those with no arguments drop it, because Retrofit
 * rejects a form-encoded method that has no field. /api/window/windows and
 * /api/window/markWindowsShow are each declared twice, with different fields and payload types.
 */
package app.welfare.api;

import ad.config.AdConfig;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.h5.data.CreateOrderResult;
import com.albevo.player.v2.repository.h5.data.ClockSignInApp;
import com.albevo.player.v2.repository.h5.data.DotInfo;
import com.albevo.player.v2.repository.h5.data.DailyTaskList;
import com.albevo.player.v2.repository.h5.data.FeedButtonConfig;
import com.albevo.player.v2.repository.h5.data.InviteUserInfo;
import com.albevo.player.v2.repository.h5.data.ListenRedPacketList;
import com.albevo.player.v2.repository.h5.data.PushTimeInfo;
import com.albevo.player.v2.repository.h5.data.RechargePopInfo;
import com.albevo.player.v2.repository.h5.data.RedPackageNewTask;
import com.albevo.player.v2.repository.h5.data.RedPackageSignReward;
import com.albevo.player.v2.repository.h5.data.RewardInfo2;
import com.albevo.player.v2.repository.h5.data.ShareConfig;
import com.albevo.player.v2.repository.h5.data.SignInRegressResult;
import com.albevo.player.v2.repository.h5.data.SignInResult;
import com.albevo.player.v2.repository.h5.data.SignInWindowData;
import com.albevo.player.v2.repository.h5.data.TabPageInfo;
import com.albevo.player.v2.repository.h5.data.TaskDetail;
import com.albevo.player.v2.repository.h5.data.TaskRewardInfo;
import com.albevo.player.v2.repository.h5.data.TimeLimitConfig;
import com.albevo.player.v2.repository.h5.data.UserAssetInfo;
import com.albevo.player.v2.repository.h5.data.ValidResponse;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;
import com.albevo.player.v2.repository.h5.data.WelfareConfig;
import com.albevo.player.v2.repository.h5.data.GlobalRedPackage;
import com.albevo.player.v2.repository.h5.data.PopupTaskInfo;
import com.albevo.player.v2.repository.h5.data.TaskProgress;
import welfare.RewardItemInfo;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;
import com.albevo.player.v2.repository.h5.data.WindowInfo2;

import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import java.util.LinkedHashMap;
import java.util.List;

import app.model.reward.HomeConfig;
import app.model.reward.StoryHomeConfig;
import app.model.reward.RegressInfo;
import app.model.reward.PiggyBankUpgrade;
import app.model.reward.WatchVideoReward;
import app.model.reward.RewardList;
import app.model.reward.ChestLevelInfo;
import app.model.reward.LevelUpReward;
import app.model.reward.PiggyBankReward;
import app.model.reward.RedPackageAccumulativeList;
import app.model.reward.RedPackageAccumulativeReward;
import app.model.reward.TaskPageInfo;
import app.model.reward.SignInPageConfig;
import app.model.reward.ProgressTask;
import app.model.reward.TaskItem;
import app.model.reward.ChestInfo;
import app.model.reward.ChestReward;
import app.model.reward.RewardResult;
import app.model.reward.CoinToBalanceResult;
import app.model.reward.DoubleCoinReward;
import app.model.reward.RenderingTaskReward;

import com.albevo.player.v2.repository.h5.data.ExtraTaskInfo;
import reward.SingleHashResult;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Tags the whole interface with the server name h5; which host that resolves to is decided by the
 * code that reads this annotation.
 */
@HttpServerName(name = "h5")
public interface WelfareApi {

    /**
     * Posts one string as the single_hash field; the WatchVideoReward payload type is shared with
     * getTcPlayMusicTaskReward.
     */
    @FormUrlEncoded
    @POST("/api/Ad/GetWatchVideoAgainRewardInfo")
    Call<ApiResponse<WatchVideoReward>> fetchWatchVideoAgainRewardInfo(@Field("single_hash") String singleHash);

    /**
     * 充值入口弹窗
     */
    @FormUrlEncoded
    @POST("/api/vip/rechargeEntrancePop")
    Call<ApiResponse<RechargePopInfo>> fetchRechargeEntrancePop(@Field("ky_ignore") String cacheControl);

    /**
     * The int id is form-encoded as decimal text, so id 12 is posted as id=12. The path uses a
     * capital W and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/Welfare/RewardRedPackageAccumulative")
    Call<ApiResponse<RedPackageAccumulativeReward>> rewardRedPackageAccumulative(@Field("id") int id);

    /**
     * 任务列表
     */
    @POST("/api/CoinPiece/TaskList")
    Call<ApiResponse<List<TaskItem>>> fetchCoinPieceTaskList();

    /**
     * Shares its path with fetchWindowsForPage, but this variant posts ky_ignore instead of page
     * and leaves the payload as Object, so callers inspect it themselves.
     */
    @FormUrlEncoded
    @POST("/api/window/windows")
    Call<ApiResponse<Object>> fetchWindows(@Field("ky_ignore") String ignore);

    /**
     * Posts request_id unchanged; pushFeedCallback also posts a request_id field.
     */
    @FormUrlEncoded
    @POST("/api/PushFeed/GetReward")
    Call<ApiResponse<RewardConfig>> fetchPushFeedReward(@Field("request_id") String requestId);

    /**
     * Sends four camelCase fields. rewardNum is a boxed Double: if it is null, Retrofit leaves
     * that field out of the form, while 2.0 is posted as rewardNum=2.0.
     */
    @FormUrlEncoded
    @POST("/api/common/getRewardModule")
    Call<ApiResponse<VideoRewardConfig>> fetchRewardModule(@Field("type") String type, @Field("rewardType") String rewardType, @Field("businessName") String businessName, @Field("rewardNum") Double rewardNum);

    /**
     * Separate from fetchClockSignIn, which posts to another path and returns ClockSignInApp
     * instead of SignInResult.
     */
    @FormUrlEncoded
    @POST("/api/task/clock_sign_in")
    Call<ApiResponse<SignInResult>> clockSignIn(@Field("ky_ignore")String ignore);

    /**
     * day is a primitive int, so it is always sent; 3 posts day=3. The Void payload means no model
     * is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Call<ApiResponse<Void>> registerUser(@Field("day") int day);

    /**
     * The payload is an untyped Object, and only ky_ignore is posted.
     */
    @FormUrlEncoded
    @POST("/api/home/quitApp")
    Call<ApiResponse<Object>> quitApp(@Field("ky_ignore") String ignore);

    /**
     * The field is camelCase taskType here, while most task endpoints use task_type. The server
     * sees the annotation name, not the Java parameter name.
     */
    @FormUrlEncoded
    @POST("/api/welfare/TaskProgress")
    Call<ApiResponse<Object>> fetchTaskProgress(@Field("taskType") String taskType);

    /**
     * rid carries the int id. The payload type is the same as receiveOnlineReward's, but that
     * method posts to an /api/Task path instead of CountdownReward.
     */
    @FormUrlEncoded
    @POST("/api/CountdownReward/ReceiveReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> receiveCountdownReward(@Field("rid") int id);

    /**
     * product_id is a long, so ids beyond the int range are still posted intact as decimal text;
     * createMemberOrder returns the same CreateOrderResult.
     */
    @FormUrlEncoded
    @POST("/api/Order/CreateVideoSynthOrder")
    Call<ApiResponse<CreateOrderResult>> createVideoSynthOrder(@Field("product_id") long productId,
                                                               @Field("source") String source);

    /**
     * Takes task_id as a String and sends it unchanged, whereas fetchCoinPieceTaskReward posts the
     * same field name as an int.
     */
    @FormUrlEncoded
    @POST("/api/Welfare/getBubbleTaskReward")
    Call<ApiResponse<RewardResult>> getBubbleTaskReward(@Field("task_id") String task_id);

    /**
     * Posts only ky_ignore; CoinToBalanceResult is used by no other call here.
     */
    @FormUrlEncoded
    @POST("/api/Welfare/CoinToBalance")
    Call<ApiResponse<CoinToBalanceResult>> coinToBalance(@Field("ky_ignore") String ignore);

    /**
     * chest_id is an int. fetchChestTask posts the same field name, and
     * getScreenOffResPositionReward returns the same ChestReward type.
     */
    @FormUrlEncoded
    @POST("/api/welfare/ChestReward")
    Call<ApiResponse<ChestReward>> fetchChestReward(@Field("chest_id") int chestId);

    /**
     * Separate from fetchDownloadWindowPage, which uses a lowercase-d path without New and returns
     * FeedButtonConfig instead of AdConfig.
     */
    @FormUrlEncoded
    @POST("/api/window/DownloadWindowPageNew")
    Call<ApiResponse<AdConfig>> fetchDownloadWindowPageNew(@Field("ky_ignore") String cacheControl);

    /**
     * source is a String sent verbatim; createVideoSynthOrder and createMemberOrder also post a
     * source field.
     */
    @FormUrlEncoded
    @POST("/api/task/getScreenOffResPositionReward")
    Call<ApiResponse<ChestReward>> getScreenOffResPositionReward(@Field("source") String source);

    /**
     * 碎片兑换
     */
    @POST("/api/CoinPiece/ChangePiece")
    Call<ApiResponse<DoubleCoinReward>> changePiece();

    /**
     * Posts task_type. RewardInfo2 is also the payload of getWelfareReward, getListenMusicReward
     * and finishSignInExtendTask.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetAdVideoBigReward")
    Call<ApiResponse<RewardInfo2>> getAdVideoBigReward(@Field("task_type") String taskType);

    /**
     * Returns the same RewardList payload as fetchOnlineRewardList, but takes task_type rather
     * than ky_ignore.
     */
    @FormUrlEncoded
    @POST("/api/CountdownReward/GetRewardList")
    Call<ApiResponse<RewardList>> fetchCountdownRewardList(@Field("task_type") String taskType);

    /**
     * 开门红包列表
     */
    @FormUrlEncoded
    @POST("/api/welfare/getListenOpenRedPacketList")
    Call<ApiResponse<ListenRedPacketList>> fetchListenOpenRedPacketList(@Field("ky_ignore") String ignore);

    /**
     * task_id is an int here, so 7 posts task_id=7.
     */
    @FormUrlEncoded
    @POST("/api/CoinPiece/TaskReward")
    Call<ApiResponse<LevelUpReward>> fetchCoinPieceTaskReward(@Field("task_id") int taskId);

    /**
     * Sends two fields. coin is a primitive int and is always present, for example coin=50.
     */
    @FormUrlEncoded
    @POST("/api/Welfare/GetRenderingTaskReward")
    Call<ApiResponse<RenderingTaskReward>> getRenderingTaskReward(@Field("task_type") String taskType,
                                                                  @Field("coin") int coin);

    /**
     * push_permission is an int and is posted as a number, for example push_permission=1.
     */
    @FormUrlEncoded
    @POST("/api/welfare/myWelfareNew")
    Call<ApiResponse<StoryHomeConfig>> fetchMyWelfareNew(@Field("push_permission") int pushPermission);

    /**
     * page is sent as a String; fetchWelfarePageTask, pushFeed and fetchWindowsForPage also post a
     * page field.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetWelfareDot")
    Call<ApiResponse<DotInfo>> fetchWelfareDot(@Field("page") String page);

    /**
     * Uses the /api/NewUser prefix, unlike the other welfare calls, and returns RewardInfo2.
     */
    @FormUrlEncoded
    @POST("/api/NewUser/SignInExtendTaskDone")
    Call<ApiResponse<RewardInfo2>> finishSignInExtendTask(@Field("task_type") String taskType);

    /**
     * Returns DailyTaskList for the given page string.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetWelfarePageTask")
    Call<ApiResponse<DailyTaskList>> fetchWelfarePageTask(@Field("page") String page);

    /**
     * 存钱罐升级
     */
    @FormUrlEncoded
    @POST("/api/welfare/upgradePiggyBank")
    Call<ApiResponse<PiggyBankUpgrade>>upgradePiggyBank(@Field("ky_ignore")String ignore);

    /**
     * Sends two fields. is_first is a primitive int, so a number such as 1 is always sent along
     * with page.
     */
    @FormUrlEncoded
    @POST("/api/PushFeed/Push")
    Call<ApiResponse<PushTimeInfo>> pushFeed(@Field("page") String page,@Field("is_first") int isFirst);

    /**
     * Has the same shape as receiveCountdownReward but a different path. The path is sent exactly
     * as written, so the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/api/Task/ReceiveOnlineReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> receiveOnlineReward(@Field("rid") int id);

    /**
     * 存钱罐奖励
     */
    @FormUrlEncoded
    @POST("/api/Welfare/RewardPiggyBank")
    Call<ApiResponse<PiggyBankReward>>rewardPiggyBank(@Field("ky_ignore")String ignore);

    /**
     * 顶部tab页信息
     */
    @FormUrlEncoded
    @POST("/api/HomePage/TopTabPageInfo")
    Call<ApiResponse<TabPageInfo>> fetchTopTabPageInfo(@Field("tab_type") String tab);

    /**
     * 签到信息
     */
    @POST("/api/CoinPiece/SignInfo")
    Call<ApiResponse<List<RegressInfo>>> fetchCoinPieceSignInfo();

    /**
     * The payload is Void; the call posts only ky_ignore to a path with a capital-T Task segment.
     */
    @FormUrlEncoded
    @POST("/api/Task/MarkViewMusicDetailPage")
    Call<ApiResponse<Void>> markViewMusicDetailPage(@Field("ky_ignore") String ignore);

    /**
     * The path sits under /api/me rather than the welfare prefixes, and the call returns
     * UserAssetInfo.
     */
    @FormUrlEncoded
    @POST("/api/me/wallet")
    Call<ApiResponse<UserAssetInfo>> fetchWallet(@Field("ky_ignore") String ignore);

    /**
     * 获取单个任务
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetOneTask")
    Call<ApiResponse<ProgressTask>> fetchOneTask(@Field("taskType") String taskType);

    /**
     * tid is an int field, and the reply reuses RewardResult.
     */
    @FormUrlEncoded
    @POST("/api/window/getLessenStyleWindowDpReward")
    Call<ApiResponse<RewardResult>> getLessenStyleWindowDpReward(@Field("tid") int tid);

    /**
     * id is an int, and the Void payload means no model is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetDpLinkReward")
    Call<ApiResponse<Void>> getDpLinkReward(@Field("id") int id);

    /**
     * Sends two fields, an int id and a task_type string. id is primitive, so it is always posted.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getListenMusicReward")
    Call<ApiResponse<RewardInfo2>> getListenMusicReward(@Field("id") int id, @Field("task_type") String taskType);

    /**
     * Posts camelCase taskType plus page to the GetReward path under /api/welfare, which is not
     * the PushFeed GetReward path used by fetchPushFeedReward.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetReward")
    Call<ApiResponse<RewardInfo2>> getWelfareReward(@Field("taskType") String taskType, @Field("page") String page);

    /**
     * Returns ClockSignInApp; clockSignIn posts the same ky_ignore field but to a different path.
     */
    @FormUrlEncoded
    @POST("/api/task/GetClockSignIn")
    Call<ApiResponse<ClockSignInApp>> fetchClockSignIn(@Field("ky_ignore") String ignore);

    /**
     * Uses the same path as fetchWindows, but this variant posts page instead of ky_ignore and
     * parses the reply into WindowConfig2.
     */
    @FormUrlEncoded
    @POST("/api/window/windows")
    Call<ApiResponse<WindowConfig2>> fetchWindowsForPage(@Field("page")String page);

    /**
     * 等级配置
     */
    @POST("/api/CoinPiece/LevelConfig")
    Call<ApiResponse<List<ChestLevelInfo>>> fetchCoinPieceLevelConfig();

    /**
     * The path uses a lowercase task prefix with snake_case receive_reward, and the call returns
     * TaskRewardInfo.
     */
    @FormUrlEncoded
    @POST("/api/task/receive_reward")
    Call<ApiResponse<TaskRewardInfo>> receiveTaskReward(@Field("task_type") String taskType);

    /**
     * Returns FeedButtonConfig; fetchDownloadWindowPageNew uses the New path and returns AdConfig.
     */
    @FormUrlEncoded
    @POST("/api/window/downloadWindowPage")
    Call<ApiResponse<FeedButtonConfig>> fetchDownloadWindowPage(@Field("ky_ignore") String cacheControl);

    /**
     * Posts only ky_ignore and returns SignInRegressResult.
     */
    @FormUrlEncoded
    @POST("/api/welfare/SignInRegress")
    Call<ApiResponse<SignInRegressResult>> signInRegress(@Field("ky_ignore")String ignore);

    /**
     * 标记免责声明
     */
    @FormUrlEncoded
    @POST("/api/Common/MarkDisclaimer")
    Call<ApiResponse<Object>> markDisclaimer(@Field("name") String name);

    /**
     * Returns RewardList, the same type as fetchCountdownRewardList.
     */
    @FormUrlEncoded
    @POST("/api/Task/GetOnlineRewardList")
    Call<ApiResponse<RewardList>> fetchOnlineRewardList(@Field("ky_ignore") String ignore);

    /**
     * 检查免责声明
     */
    @FormUrlEncoded
    @POST("/api/Common/CheckDisclaimer")
    Call<ApiResponse<ValidResponse>> checkDisclaimer(@Field("name")String name);

    /**
     * 邀请配置
     */
    @FormUrlEncoded
    @POST("/api/invite/get_share_info")
    Call<ApiResponse<ShareConfig>> fetchShareInfo(@Field("ky_ignore") String ignore);

    /**
     * 创建会员订单
     */
    @FormUrlEncoded
    @POST("/api/Order/CreateMemberOrder")
    Call<ApiResponse<CreateOrderResult>> createMemberOrder(@Field("set_meal_id") long mealId, @Field("source") String source);

    /**
     * 获取宝箱任务
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetChestTask")
    Call<ApiResponse<TaskPageInfo.ChestTaskInfo>> fetchChestTask(@Field("chest_id")int chestId);

    /**
     * Sends four fields in declaration order. is_success is a primitive int, so a number is always
     * sent, and request_id is the same field name fetchPushFeedReward posts.
     */
    @FormUrlEncoded
    @POST("/api/PushFeed/Callback")
    Call<ApiResponse<Void>> pushFeedCallback(@Field("page") String page,@Field("push_type") String pushType,
                                             @Field("is_success") int isSuccess,@Field("request_id") String requestId);

    /**
     * Sends three string fields: re, task_type and code. Any of them that is null is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("/api/Ad/GetDpReward")
    Call<ApiResponse<RewardResult>> getDpReward(@Field("re") String re,@Field("task_type") String taskType,@Field("code") String code);

    /**
     * 领开门红包接口
     */
    @FormUrlEncoded
    @POST("/api/welfare/listenOpenRedPacketReward")
    Call<ApiResponse<RewardResult>> receiveListenOpenRedPacketReward(@Field("id") int id);

    /**
     * Posts a type string and an int id; the payload is Void.
     */
    @FormUrlEncoded
    @POST("/api/welfare/MarkDpLinkShow")
    Call<ApiResponse<Void>> markDpLinkShow(@Field("type") String type, @Field("id") int id);

    /**
     * 红包累积配置
     */
    @FormUrlEncoded
    @POST("/api/Welfare/GetRedPackageAccumulativeList")
    Call<ApiResponse<RedPackageAccumulativeList>> fetchRedPackageAccumulativeList(@Field("ky_ignore")String ignore);

    /**
     * Returns RedPackageNewTask, with ky_ignore as the only field.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetRedPackageAndNewTask")
    Call<ApiResponse<RedPackageNewTask>> fetchRedPackageAndNewTask(@Field("ky_ignore") String ignore);

    /**
     * 填写邀请码
     */
    @FormUrlEncoded
    @POST("/api/task/fill_invite_code")
    Call<ApiResponse<Void>> fillInviteCode(@Field("invite_code") String inviteCode);

    /**
     * The payload is untyped Object, and ky_ignore is the only input.
     */
    @FormUrlEncoded
    @POST("/api/task/incrClockSignInVideoTimes")
    Call<ApiResponse<Object>> incrClockSignInVideoTimes(@Field("ky_ignore") String ignore);

    @POST("/api/CoinPiece/ChestReward")
    Call<ApiResponse<ChestInfo>> fetchCoinPieceChestReward();

    /**
     * 标记弹窗显示
     */
    @FormUrlEncoded
    @POST("/api/window/markWindowsShow")
    Call<ApiResponse<Object>> markWindowsShow(@Field("window_type") String windowType);

    /**
     * 获取邀请用户信息
     */
    @FormUrlEncoded
    @POST("api/fission/getInvitedInfoForWindow")
    Call<ApiResponse<InviteUserInfo>> fetchInvitedInfoForWindow(@Field("ky_ignore")String ignore);

    /**
     * 获取任务红点
     */
    @FormUrlEncoded
    @POST("/api/welfare/getDot")
    Call<ApiResponse<LinkedHashMap<String, WelfareConfig.TaskCountInfo>>> fetchDot(@Field("ky_ignore") String ignore);

    /**
     * 退出app弹窗
     */
    @FormUrlEncoded
    @POST("/api/window/getQuitWindow")
    Call<ApiResponse<WindowInfo2>> fetchQuitWindow(@Field("ky_ignore") String ignore);

    /**
     * The path lives under /api/signIn, and the call returns RedPackageSignReward.
     */
    @FormUrlEncoded
    @POST("/api/signIn/GlobalRedpackageSignGetReward")
    Call<ApiResponse<RedPackageSignReward>> getGlobalRedPackageSignReward(@Field("ky_ignore") String ignore);

    /**
     * 标记弹窗状态
     */
    @FormUrlEncoded
    @POST("/api/window/markWindowsShow")
    Call<ApiResponse<TimeLimitConfig>> markPopWindowsShow(@Field("is_pop") int isPop, @Field("window_type") String windowType);

    /**
     * Returns the same TaskDetail payload as fetchTaskDetail, but takes no task type.
     */
    @FormUrlEncoded
    @POST("/api/ad/impress_for_video")
    Call<ApiResponse<TaskDetail>> fetchImpressForVideo(@Field("ky_ignore") String ignore);

    /**
     * Differs from fetchMyWelfareNew in path and input: it posts ky_ignore instead of
     * push_permission and parses the reply into SignInPageConfig.
     */
    @FormUrlEncoded
    @POST("/api/welfare/MyWelfare")
    Call<ApiResponse<SignInPageConfig>> fetchMyWelfare(@Field("ky_ignore") String ignoreCache);

    /**
     * tab页信息
     */
    @FormUrlEncoded
    @POST("/api/HomePage/TabPageInfo")
    Call<ApiResponse<TabPageInfo>> fetchTabPageInfo(@Field("tab_type") String key);

    /**
     * Returns SignInWindowData from the GetSignInWindowNew path.
     */
    @FormUrlEncoded
    @POST("/api/signIn/GetSignInWindowNew")
    Call<ApiResponse<SignInWindowData>> fetchSignInWindow(@Field("ky_ignore") String ignore);

    /**
     * Posts a task_type string, and the reply is parsed into TaskDetail.
     */
    @FormUrlEncoded
    @POST("/api/welfare/TaskDetail")
    Call<ApiResponse<TaskDetail>> fetchTaskDetail(@Field("task_type") String taskType);

    /**
     * Posts single_hash and returns SingleHashResult, the same type as getCoinCount and getTimes.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetBySingleHash")
    Call<ApiResponse<SingleHashResult>> fetchBySingleHash(@Field("single_hash") String singleHash);

    /**
     * rid is an int. The payload type matches receiveOnlineReward's, but the path differs.
     */
    @FormUrlEncoded
    @POST("/api/Task/GetOnlineReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> fetchOnlineReward(@Field("rid") int id);

    /**
     * id is a primitive int and is always posted; the payload is Void.
     */
    @FormUrlEncoded
    @POST("/api/Task/CompleteTask")
    Call<ApiResponse<Void>> completeTask(@Field("id") int id);

    /**
     * Posts task_type under /api/Task and returns WatchVideoReward.
     */
    @FormUrlEncoded
    @POST("/api/Task/GetPlayMusicTaskReward")
    Call<ApiResponse<WatchVideoReward>> getTcPlayMusicTaskReward(@Field("task_type") String taskType);

    /**
     * Returns ExtraTaskInfo, with ky_ignore as the only field.
     */
    @FormUrlEncoded
    @POST("/api/welfare/GetExtraTaskInfo")
    Call<ApiResponse<ExtraTaskInfo>> fetchExtraTaskInfo(@Field("ky_ignore") String ignore);

    // Calls of the welfare provider with no endpoint elsewhere; each path is named after its method.

    @FormUrlEncoded
    @POST("/api/welfare/reset")
    Call<ApiResponse<Void>> reset(@Field("ky_ignore") String ignore);

    /**
     * Posts only ky_ignore, and the Void payload carries no model.
     */
    @FormUrlEncoded
    @POST("/api/welfare/unregister")
    Call<ApiResponse<Void>> unregister(@Field("ky_ignore") String ignore);

    /**
     * Same shape as unregister: ky_ignore in, a Void payload out.
     */
    @FormUrlEncoded
    @POST("/api/welfare/refreshData")
    Call<ApiResponse<Void>> refreshData(@Field("ky_ignore") String ignore);

    /**
     * A network call despite its lifecycle-like name; it posts ky_ignore and parses no model.
     */
    @FormUrlEncoded
    @POST("/api/welfare/onResume")
    Call<ApiResponse<Void>> onResume(@Field("ky_ignore") String ignore);

    /**
     * The payload is untyped Object, so callers read whatever the converter produces.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getWithdrawInfo")
    Call<ApiResponse<Object>> getWithdrawInfo(@Field("ky_ignore") String ignore);

    /**
     * Posts task_type and returns SingleHashResult, like getTimes.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getCoinCount")
    Call<ApiResponse<SingleHashResult>> getCoinCount(@Field("task_type") String taskType);

    /**
     * Same field and payload type as getCoinCount, but a different path.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getTimes")
    Call<ApiResponse<SingleHashResult>> getTimes(@Field("task_type") String taskType);

    /**
     * Returns WelfareConfig, whose nested TaskCountInfo type also appears as the map values of
     * fetchDot.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getTaskConfig")
    Call<ApiResponse<WelfareConfig>> getTaskConfig(@Field("ky_ignore") String ignore);

    /**
     * Posts a type string and returns the NewOnlineReward payload shared with the countdown and
     * online reward calls.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getTimeReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> getTimeReward(@Field("type") String type);

    /**
     * Same field and payload as getTimeReward, but a different path.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getOnlineReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> getOnlineReward(@Field("type") String type);

    /**
     * Posts a page string and returns GlobalRedPackage.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getGlobalRedPackage")
    Call<ApiResponse<GlobalRedPackage>> getGlobalRedPackage(@Field("page") String page);

    /**
     * Returns PopupTaskInfo, with ky_ignore as the only field.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getTaskPopup")
    Call<ApiResponse<PopupTaskInfo>> getTaskPopup(@Field("ky_ignore") String ignore);

    /**
     * Takes an int id and returns TaskProgress, unlike fetchTaskProgress, which posts a taskType
     * string and gets Object.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getTaskProgress")
    Call<ApiResponse<TaskProgress>> getTaskProgress(@Field("id") int id);

    /**
     * The payload is untyped Object; only ky_ignore is posted.
     */
    @FormUrlEncoded
    @POST("/api/welfare/getMemberInfo")
    Call<ApiResponse<Object>> getMemberInfo(@Field("ky_ignore") String ignore);

    @POST("/api/welfare/getRewardList")
    Call<ApiResponse<List<RewardItemInfo>>> getRewardList();
}
