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
import com.albevo.player.v2.repository.h5.data.SignInWindow;
import com.albevo.player.v2.repository.h5.data.TabPageInfo;
import com.albevo.player.v2.repository.h5.data.TaskDetail;
import com.albevo.player.v2.repository.h5.data.TaskRewardInfo;
import com.albevo.player.v2.repository.h5.data.TimeLimitConfig;
import com.albevo.player.v2.repository.h5.data.UserAssetInfo;
import com.albevo.player.v2.repository.h5.data.ValidResponse;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;
import com.albevo.player.v2.repository.h5.data.WelfareConfig;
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

import retrofit2.Call;

import httpapi.FormEncoded;
import httpapi.FormField;
import httpapi.PostRequest;

/**
 * Every endpoint below is resolved against the server registered as h5. Each returned Call runs
 * only once; clone it to send the same request again.
 */
@HttpServerName(name = "h5")
public interface WelfareApi {

    /**
     * The hash goes in the single_hash form field. The reply uses the watch-video reward model.
     */
    @FormEncoded
    @PostRequest("/api/Ad/GetWatchVideoAgainRewardInfo")
    Call<ApiResponse<WatchVideoReward>> fetchWatchVideoAgainRewardInfo(@FormField("single_hash") String singleHash);

    /**
     * 充值入口弹窗
     */
    @FormEncoded
    @PostRequest("/api/vip/rechargeEntrancePop")
    Call<ApiResponse<RechargePopInfo>> fetchRechargeEntrancePop(@FormField("ky_ignore") String cacheControl);

    /**
     * The key is id, an int. Path casing such as Welfare versus welfare differs between endpoints,
     * so copy each path exactly.
     */
    @FormEncoded
    @PostRequest("/api/Welfare/RewardRedPackageAccumulative")
    Call<ApiResponse<RedPackageAccumulativeReward>> rewardRedPackageAccumulative(@FormField("id") int id);

    /**
     * 任务列表
     */
    @PostRequest("/api/CoinPiece/TaskList")
    Call<ApiResponse<List<TaskItem>>> fetchCoinPieceTaskList();

    /**
     * This uses the same path as fetchWindowsForPage. It sends ky_ignore instead of page and
     * leaves the reply untyped as Object.
     */
    @FormEncoded
    @PostRequest("/api/window/windows")
    Call<ApiResponse<Object>> fetchWindows(@FormField("ky_ignore") String ignore);

    /**
     * This is keyed by request_id, the same field name that pushFeedCallback sends.
     */
    @FormEncoded
    @PostRequest("/api/PushFeed/GetReward")
    Call<ApiResponse<RewardConfig>> fetchPushFeedReward(@FormField("request_id") String requestId);

    /**
     * Four form fields. rewardNum is a boxed Double, unlike the int and long numbers elsewhere, so
     * a caller can pass null.
     */
    @FormEncoded
    @PostRequest("/api/common/getRewardModule")
    Call<ApiResponse<VideoRewardConfig>> fetchRewardModule(@FormField("type") String type, @FormField("rewardType") String rewardType, @FormField("businessName") String businessName, @FormField("rewardNum") Double rewardNum);

    /**
     * Only ky_ignore is sent, with whatever value the caller supplies.
     */
    @FormEncoded
    @PostRequest("/api/task/clock_sign_in")
    Call<ApiResponse<SignInResult>> clockSignIn(@FormField("ky_ignore")String ignore);

    /**
     * day is sent as a plain int with no range check here.
     */
    @FormEncoded
    @PostRequest("/api/user/register")
    Call<ApiResponse<Void>> registerUser(@FormField("day") int day);

    @FormEncoded
    @PostRequest("/api/home/quitApp")
    Call<ApiResponse<Object>> quitApp(@FormField("ky_ignore") String ignore);

    /**
     * The key is camelCase taskType, as in fetchOneTask and getWelfareReward; most other endpoints
     * spell it task_type.
     */
    @FormEncoded
    @PostRequest("/api/welfare/TaskProgress")
    Call<ApiResponse<Object>> fetchTaskProgress(@FormField("taskType") String taskType);

    /**
     * The key is rid, not id. receiveOnlineReward uses the same key and result type on another
     * path.
     */
    @FormEncoded
    @PostRequest("/api/CountdownReward/ReceiveReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> receiveCountdownReward(@FormField("rid") int id);

    /**
     * product_id is a long. The same CreateOrderResult comes back from createMemberOrder.
     */
    @FormEncoded
    @PostRequest("/api/Order/CreateVideoSynthOrder")
    Call<ApiResponse<CreateOrderResult>> createVideoSynthOrder(@FormField("product_id") long productId,
                                                               @FormField("source") String source);

    /**
     * task_id is a String here but an int in fetchCoinPieceTaskReward.
     */
    @FormEncoded
    @PostRequest("/api/Welfare/getBubbleTaskReward")
    Call<ApiResponse<RewardResult>> getBubbleTaskReward(@FormField("task_id") String task_id);

    @FormEncoded
    @PostRequest("/api/Welfare/CoinToBalance")
    Call<ApiResponse<CoinToBalanceResult>> coinToBalance(@FormField("ky_ignore") String ignore);

    /**
     * This sends chest_id on the lowercase welfare path. fetchCoinPieceChestReward is a different
     * endpoint and sends no fields.
     */
    @FormEncoded
    @PostRequest("/api/welfare/ChestReward")
    Call<ApiResponse<ChestReward>> fetchChestReward(@FormField("chest_id") int chestId);

    /**
     * It differs from fetchDownloadWindowPage in path and result: this yields AdConfig, that one
     * FeedButtonConfig.
     */
    @FormEncoded
    @PostRequest("/api/window/DownloadWindowPageNew")
    Call<ApiResponse<AdConfig>> fetchDownloadWindowPageNew(@FormField("ky_ignore") String cacheControl);

    /**
     * The reply shares the ChestReward model with fetchChestReward.
     */
    @FormEncoded
    @PostRequest("/api/task/getScreenOffResPositionReward")
    Call<ApiResponse<ChestReward>> getScreenOffResPositionReward(@FormField("source") String source);

    /**
     * 碎片兑换
     */
    @PostRequest("/api/CoinPiece/ChangePiece")
    Call<ApiResponse<DoubleCoinReward>> changePiece();

    @FormEncoded
    @PostRequest("/api/welfare/GetAdVideoBigReward")
    Call<ApiResponse<RewardInfo2>> getAdVideoBigReward(@FormField("task_type") String taskType);

    /**
     * Same RewardList model as fetchOnlineRewardList, but this call adds task_type.
     */
    @FormEncoded
    @PostRequest("/api/CountdownReward/GetRewardList")
    Call<ApiResponse<RewardList>> fetchCountdownRewardList(@FormField("task_type") String taskType);

    /**
     * 开门红包列表
     */
    @FormEncoded
    @PostRequest("/api/welfare/getListenOpenRedPacketList")
    Call<ApiResponse<ListenRedPacketList>> fetchListenOpenRedPacketList(@FormField("ky_ignore") String ignore);

    /**
     * task_id is an int here, unlike getBubbleTaskReward.
     */
    @FormEncoded
    @PostRequest("/api/CoinPiece/TaskReward")
    Call<ApiResponse<LevelUpReward>> fetchCoinPieceTaskReward(@FormField("task_id") int taskId);

    /**
     * coin is sent as an int alongside task_type.
     */
    @FormEncoded
    @PostRequest("/api/Welfare/GetRenderingTaskReward")
    Call<ApiResponse<RenderingTaskReward>> getRenderingTaskReward(@FormField("task_type") String taskType,
                                                                  @FormField("coin") int coin);

    /**
     * push_permission is sent as an int, not a boolean.
     */
    @FormEncoded
    @PostRequest("/api/welfare/myWelfareNew")
    Call<ApiResponse<StoryHomeConfig>> fetchMyWelfareNew(@FormField("push_permission") int pushPermission);

    /**
     * page decides which page's dot info comes back.
     */
    @FormEncoded
    @PostRequest("/api/welfare/GetWelfareDot")
    Call<ApiResponse<DotInfo>> fetchWelfareDot(@FormField("page") String page);

    @FormEncoded
    @PostRequest("/api/NewUser/SignInExtendTaskDone")
    Call<ApiResponse<RewardInfo2>> finishSignInExtendTask(@FormField("task_type") String taskType);

    @FormEncoded
    @PostRequest("/api/welfare/GetWelfarePageTask")
    Call<ApiResponse<DailyTaskList>> fetchWelfarePageTask(@FormField("page") String page);

    /**
     * 存钱罐升级
     */
    @FormEncoded
    @PostRequest("/api/welfare/upgradePiggyBank")
    Call<ApiResponse<PiggyBankUpgrade>>upgradePiggyBank(@FormField("ky_ignore")String ignore);

    /**
     * is_first travels as an int together with page.
     */
    @FormEncoded
    @PostRequest("/api/PushFeed/Push")
    Call<ApiResponse<PushTimeInfo>> pushFeed(@FormField("page") String page,@FormField("is_first") int isFirst);

    /**
     * Same rid key and result type as receiveCountdownReward, on a different path.
     */
    @FormEncoded
    @PostRequest("/api/Task/ReceiveOnlineReward")
    Call<ApiResponse<HomeConfig.NewOnlineReward>> receiveOnlineReward(@FormField("rid") int id);

    /**
     * 存钱罐奖励
     */
    @FormEncoded
    @PostRequest("/api/Welfare/RewardPiggyBank")
    Call<ApiResponse<PiggyBankReward>>rewardPiggyBank(@FormField("ky_ignore")String ignore);

    /**
     * 顶部tab页信息
     */
    @FormEncoded
    @PostRequest("/api/HomePage/TopTabPageInfo")
    Call<ApiResponse<TabPageInfo>> fetchTopTabPageInfo(@FormField("tab_type") String tab);

    /**
     * 签到信息
     */
    @PostRequest("/api/CoinPiece/SignInfo")
    Call<ApiResponse<List<RegressInfo>>> fetchCoinPieceSignInfo();

    /**
     * A Void result, so only the success or failure of the response carries meaning.
     */
    @FormEncoded
    @PostRequest("/api/Task/MarkViewMusicDetailPage")
    Call<ApiResponse<Void>> markViewMusicDetailPage(@FormField("ky_ignore") String ignore);

    @FormEncoded
    @PostRequest("/api/me/wallet")
    Call<ApiResponse<UserAssetInfo>> fetchWallet(@FormField("ky_ignore") String ignore);

    /**
     * 获取单个任务
     */
    @FormEncoded
    @PostRequest("/api/welfare/GetOneTask")
    Call<ApiResponse<ProgressTask>> fetchOneTask(@FormField("taskType") String taskType);

    /**
     * The key is tid, not id.
     */
    @FormEncoded
    @PostRequest("/api/window/getLessenStyleWindowDpReward")
    Call<ApiResponse<RewardResult>> getLessenStyleWindowDpReward(@FormField("tid") int tid);

    @FormEncoded
    @PostRequest("/api/welfare/GetDpLinkReward")
    Call<ApiResponse<Void>> getDpLinkReward(@FormField("id") int id);

    /**
     * Sends both the int id and task_type.
     */
    @FormEncoded
    @PostRequest("/api/welfare/getListenMusicReward")
    Call<ApiResponse<RewardInfo2>> getListenMusicReward(@FormField("id") int id, @FormField("task_type") String taskType);

    /**
     * taskType is camelCase here, next to a plain page field.
     */
    @FormEncoded
    @PostRequest("/api/welfare/GetReward")
    Call<ApiResponse<RewardInfo2>> getWelfareReward(@FormField("taskType") String taskType, @FormField("page") String page);

    @FormEncoded
    @PostRequest("/api/task/GetClockSignIn")
    Call<ApiResponse<ClockSignInApp>> fetchClockSignIn(@FormField("ky_ignore") String ignore);

    /**
     * This shares its path with fetchWindows but sends page and parses WindowConfig2.
     */
    @FormEncoded
    @PostRequest("/api/window/windows")
    Call<ApiResponse<WindowConfig2>> fetchWindowsForPage(@FormField("page")String page);

    /**
     * 等级配置
     */
    @PostRequest("/api/CoinPiece/LevelConfig")
    Call<ApiResponse<List<ChestLevelInfo>>> fetchCoinPieceLevelConfig();

    /**
     * The path uses an underscore, receive_reward. The key is task_type.
     */
    @FormEncoded
    @PostRequest("/api/task/receive_reward")
    Call<ApiResponse<TaskRewardInfo>> receiveTaskReward(@FormField("task_type") String taskType);

    @FormEncoded
    @PostRequest("/api/window/downloadWindowPage")
    Call<ApiResponse<FeedButtonConfig>> fetchDownloadWindowPage(@FormField("ky_ignore") String cacheControl);

    @FormEncoded
    @PostRequest("/api/welfare/SignInRegress")
    Call<ApiResponse<SignInRegressResult>> signInRegress(@FormField("ky_ignore")String ignore);

    /**
     * 标记免责声明
     */
    @FormEncoded
    @PostRequest("/api/Common/MarkDisclaimer")
    Call<ApiResponse<Object>> markDisclaimer(@FormField("name") String name);

    @FormEncoded
    @PostRequest("/api/Task/GetOnlineRewardList")
    Call<ApiResponse<RewardList>> fetchOnlineRewardList(@FormField("ky_ignore") String ignore);

    /**
     * 检查免责声明
     */
    @FormEncoded
    @PostRequest("/api/Common/CheckDisclaimer")
    Call<ApiResponse<ValidResponse>> checkDisclaimer(@FormField("name")String name);

    /**
     * 邀请配置
     */
    @FormEncoded
    @PostRequest("/api/invite/get_share_info")
    Call<ApiResponse<ShareConfig>> fetchShareInfo(@FormField("ky_ignore") String ignore);

    /**
     * 创建会员订单
     */
    @FormEncoded
    @PostRequest("/api/Order/CreateMemberOrder")
    Call<ApiResponse<CreateOrderResult>> createMemberOrder(@FormField("set_meal_id") long mealId, @FormField("source") String source);

    /**
     * 获取宝箱任务
     */
    @FormEncoded
    @PostRequest("/api/welfare/GetChestTask")
    Call<ApiResponse<TaskPageInfo.ChestTaskInfo>> fetchChestTask(@FormField("chest_id")int chestId);

    /**
     * Four fields in all. is_success is an int, and request_id uses the same name as in
     * fetchPushFeedReward.
     */
    @FormEncoded
    @PostRequest("/api/PushFeed/Callback")
    Call<ApiResponse<Void>> pushFeedCallback(@FormField("page") String page,@FormField("push_type") String pushType,
                                             @FormField("is_success") int isSuccess,@FormField("request_id") String requestId);

    /**
     * Three string fields, re, task_type and code, sent as given.
     */
    @FormEncoded
    @PostRequest("/api/Ad/GetDpReward")
    Call<ApiResponse<RewardResult>> getDpReward(@FormField("re") String re,@FormField("task_type") String taskType,@FormField("code") String code);

    /**
     * 领开门红包接口
     */
    @FormEncoded
    @PostRequest("/api/welfare/listenOpenRedPacketReward")
    Call<ApiResponse<RewardResult>> receiveListenOpenRedPacketReward(@FormField("id") int id);

    /**
     * Sends type as a string and id as an int together.
     */
    @FormEncoded
    @PostRequest("/api/welfare/MarkDpLinkShow")
    Call<ApiResponse<Void>> markDpLinkShow(@FormField("type") String type, @FormField("id") int id);

    /**
     * 红包累积配置
     */
    @FormEncoded
    @PostRequest("/api/Welfare/GetRedPackageAccumulativeList")
    Call<ApiResponse<RedPackageAccumulativeList>> fetchRedPackageAccumulativeList(@FormField("ky_ignore")String ignore);

    @FormEncoded
    @PostRequest("/api/welfare/GetRedPackageAndNewTask")
    Call<ApiResponse<RedPackageNewTask>> fetchRedPackageAndNewTask(@FormField("ky_ignore") String ignore);

    /**
     * 填写邀请码
     */
    @FormEncoded
    @PostRequest("/api/task/fill_invite_code")
    Call<ApiResponse<Void>> fillInviteCode(@FormField("invite_code") String inviteCode);

    @FormEncoded
    @PostRequest("/api/task/incrClockSignInVideoTimes")
    Call<ApiResponse<Object>> incrClockSignInVideoTimes(@FormField("ky_ignore") String ignore);

    /**
     * No FormEncoded and no parameters, so no form fields are sent.
     */
    @PostRequest("/api/CoinPiece/ChestReward")
    Call<ApiResponse<ChestInfo>> fetchCoinPieceChestReward();

    /**
     * 标记弹窗显示
     */
    @FormEncoded
    @PostRequest("/api/window/markWindowsShow")
    Call<ApiResponse<Object>> markWindowsShow(@FormField("window_type") String windowType);

    /**
     * 获取邀请用户信息
     */
    @FormEncoded
    @PostRequest("api/fission/getInvitedInfoForWindow")
    Call<ApiResponse<InviteUserInfo>> fetchInvitedInfoForWindow(@FormField("ky_ignore")String ignore);

    /**
     * 获取任务红点
     */
    @FormEncoded
    @PostRequest("/api/welfare/getDot")
    Call<ApiResponse<LinkedHashMap<String, WelfareConfig.TaskCountInfo>>> fetchDot(@FormField("ky_ignore") String ignore);

    /**
     * 退出app弹窗
     */
    @FormEncoded
    @PostRequest("/api/window/getQuitWindow")
    Call<ApiResponse<WindowInfo2>> fetchQuitWindow(@FormField("ky_ignore") String ignore);

    @FormEncoded
    @PostRequest("/api/signIn/GlobalRedpackageSignGetReward")
    Call<ApiResponse<RedPackageSignReward>> getGlobalRedPackageSignReward(@FormField("ky_ignore") String ignore);

    /**
     * 标记弹窗状态
     */
    @FormEncoded
    @PostRequest("/api/window/markWindowsShow")
    Call<ApiResponse<TimeLimitConfig>> markPopWindowsShow(@FormField("is_pop") int isPop, @FormField("window_type") String windowType);

    @FormEncoded
    @PostRequest("/api/ad/impress_for_video")
    Call<ApiResponse<TaskDetail>> fetchImpressForVideo(@FormField("ky_ignore") String ignore);

    /**
     * Returns SignInPageConfig. fetchMyWelfareNew is a separate path that returns StoryHomeConfig.
     */
    @FormEncoded
    @PostRequest("/api/welfare/MyWelfare")
    Call<ApiResponse<SignInPageConfig>> fetchMyWelfare(@FormField("ky_ignore") String ignoreCache);

    /**
     * tab页信息
     */
    @FormEncoded
    @PostRequest("/api/HomePage/TabPageInfo")
    Call<ApiResponse<TabPageInfo>> fetchTabPageInfo(@FormField("tab_type") String key);

    @FormEncoded
    @PostRequest("/api/signIn/GetSignInWindowNew")
    Call<ApiResponse<SignInWindow>> fetchSignInWindow(@FormField("ky_ignore") String ignore);
}
