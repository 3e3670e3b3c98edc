/*
 * Wraps each welfare and reward endpoint of WelfareApi in a method that hands back the decoded
 * reply from a single request. Each request method takes the same two steps: it gets the ApiCaller
 * from the base class, asks it for a WelfareApi implementation and builds the Call inside a try
 * block that turns any Throwable into DataAccessException. It then passes that Call to the
 * caller's execute outside the block, so failures from execute reach the caller unwrapped. The
 * class holds no state of its own: the constructor runs the base class's initRefs, and each method
 * fetches the ApiCaller again. Three methods near the end, claimReward, fetchTaskInfo and
 * queryWelfare, build on other methods here and return a single Integer taken from the reply.
 */
package com.lanrenex.datasource.repository;

import app.model.reward.ProgressTask;
import ad.config.AdConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.h5.data.ClockSignInApp;
import com.albevo.player.v2.repository.h5.data.CreateOrderResult;
import com.albevo.player.v2.repository.h5.data.DailyTaskList;
import com.albevo.player.v2.repository.h5.data.DotInfo;
import com.albevo.player.v2.repository.h5.data.ExtraTaskInfo;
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
import app.model.reward.RewardList;
import com.albevo.player.v2.repository.h5.data.TabPageInfo;
import com.albevo.player.v2.repository.h5.data.TaskDetail;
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
import java.util.LinkedHashMap;
import java.util.List;
import retrofit2.Call;
import app.model.reward.ChestInfo;
import app.model.reward.ChestLevelInfo;
import app.model.reward.ChestReward;
import app.model.reward.CoinToBalanceResult;
import app.model.reward.DoubleCoinReward;
import app.model.reward.HomeConfig;
import app.model.reward.LevelUpReward;
import app.model.reward.PiggyBankReward;
import app.model.reward.PiggyBankUpgrade;
import app.model.reward.RedPackageAccumulativeList;
import app.model.reward.RedPackageAccumulativeReward;
import app.model.reward.RegressInfo;
import app.model.reward.RenderingTaskReward;
import app.model.reward.RewardResult;
import app.model.reward.SignInPageConfig;
import reward.SingleHashResult;
import app.model.reward.StoryHomeConfig;
import app.model.reward.TaskItem;
import app.model.reward.TaskPageInfo;
import com.albevo.player.v2.repository.h5.data.TaskRewardInfo;
import app.model.reward.WatchVideoReward;
import app.welfare.api.WelfareApi;

/**
 * Declares no fields. Each method that talks to WelfareApi reads the ApiCaller through
 * getRetrofit, so any shared connection state lives in BaseRepository, and this class maps each
 * method to one WelfareApi call.
 */
public class RemoteApiRepository extends BaseRepository {

    /**
     * Calls initRefs on the base class before the instance is returned, so whatever it prepares is
     * in place before any request method here can run. No other setup happens here.
     */
    public RemoteApiRepository() {
        super.initRefs();
    }

    /**
     * pushPermission is passed straight to fetchMyWelfareNew as an int. No range is checked here,
     * so whatever value the caller supplies reaches the endpoint.
     */
    public StoryHomeConfig fetchMyWelfareNew(int pushPermission) {
        // getRetrofit is called on every request rather than stored in a field, so each method
        // uses whichever ApiCaller the base class holds at call time. The same local both creates
        // the API and executes the Call, which keeps the two steps on one caller.
        ApiCaller retrofit = getRetrofit();
        // Declared before the try block so the Call built inside it is still in scope for execute
        // afterwards. The later use compiles because the catch always throws, which leaves call
        // definitely assigned. The raw type carries no reply type, so nothing here checks the
        // reply against the declared return type.
        Call call;
        try {
            // A WelfareApi implementation is requested from the ApiCaller on every call and
            // nothing is kept between requests. Every method below repeats this pattern.
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchMyWelfareNew(pushPermission);
        } catch (Throwable e) {
            // Any Throwable raised while getting the API or building the Call, Errors included, is
            // rethrown as DataAccessException with the original as its cause, so setup failures
            // reach callers as a single exception type.
            throw new DataAccessException(e);
        }
        // execute runs outside the try block, so anything it throws reaches the caller as it is
        // and is not wrapped in DataAccessException. Only the setup steps above are converted.
        return retrofit.execute(call);
    }

    /**
     * taskType is forwarded as given. A null or empty value is not rejected here and goes to
     * getBubbleTaskReward unchanged.
     */
    public RewardResult getBubbleTaskReward(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getBubbleTaskReward(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The parameter named ignore is still passed to the endpoint rather than dropped, so whatever
     * callers supply does go out with the request.
     */
    public WatchVideoReward fetchWatchVideoAgainRewardInfo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWatchVideoAgainRewardInfo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns the wallet reply as UserAssetInfo. Like each typed method here, it keeps no cache of
     * the value that execute returns.
     */
    public UserAssetInfo fetchWallet(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWallet(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchMyWelfare, not the fetchMyWelfareNew variant used by
     * fetchMyWelfareNew.
     */
    public SignInPageConfig fetchMyWelfare(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            // The reply is typed SignInPageConfig, while fetchMyWelfareNew returns
            // StoryHomeConfig, so callers can't swap one method for the other without changing the
            // type they read.
            call = api.fetchMyWelfare(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Forwards ignore unchanged and returns the reply as InviteUserInfo, with no checks of its own
     * on the result.
     */
    public InviteUserInfo fetchInvitedInfoForWindow(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchInvitedInfoForWindow(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns TaskDetail. The Call in fetchImpressForVideo is also typed with TaskDetail, but that
     * method hands its reply back as Object.
     */
    public TaskDetail fetchTaskDetail(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchTaskDetail(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * upgradePiggyBank and rewardPiggyBank use separate endpoints and return different types,
     * PiggyBankUpgrade and PiggyBankReward. Nothing here orders one call before the other.
     */
    public PiggyBankUpgrade upgradePiggyBank(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.upgradePiggyBank(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The two strings are forwarded in the order taskType, then page. queryWelfare builds on this
     * method and keeps only getRewardAmount from the RewardInfo2 it returns.
     */
    public RewardInfo2 getWelfareReward(String taskType, String page) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getWelfareReward(taskType, page);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * coin is a boxed Double, so a null can pass through to fetchRewardModule. The four arguments
     * keep the order type, rewardType, businessName, coin.
     */
    public VideoRewardConfig fetchRewardModule(String type, String rewardType, String businessName, Double coin) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchRewardModule(type, rewardType, businessName, coin);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method and fetchChestReward both return ChestReward; this one is keyed by a source
     * string and fetchChestReward by an int chestId.
     */
    public ChestReward getScreenOffResPositionReward(String source) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getScreenOffResPositionReward(source);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns WindowInfo2, whereas fetchWindowsForPage returns WindowConfig2 and fetchWindows
     * returns an untyped Object.
     */
    public WindowInfo2 fetchQuitWindow(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchQuitWindow(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns the share reply as ShareConfig, forwarding ignore as given.
     */
    public ShareConfig fetchShareInfo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchShareInfo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Daily task data comes back as DailyTaskList. The per-task methods further down use separate
     * endpoints keyed by taskType or by id.
     */
    public DailyTaskList fetchWelfarePageTask(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWelfarePageTask(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * coin is an int here. fetchRewardModule takes it as a Double and getDpReward as a String.
     */
    public RenderingTaskReward getRenderingTaskReward(String taskType, int coin) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            // taskType and coin go to the API in that order. coin is a primitive int, so it can't
            // be null.
            call = api.getRenderingTaskReward(taskType, coin);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchDownloadWindowPage. fetchDownloadWindowPageNew calls fetchDownloadWindowPageNew and
     * returns AdConfig instead.
     */
    public FeedButtonConfig fetchDownloadWindowPage(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchDownloadWindowPage(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * getTabPageInfo and fetchTopTabPageInfo return the same type but hit different endpoints:
     * fetchTabPageInfo here, and fetchTopTabPageInfo below.
     */
    public TabPageInfo getTabPageInfo(String tabType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchTabPageInfo(tabType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public TabPageInfo fetchTopTabPageInfo(String tabType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchTopTabPageInfo(tabType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * fetchBySingleHash, getCoinCount and getTimes all return SingleHashResult. fetchTaskInfo
     * reads getValue from the result of getCoinCount.
     */
    public SingleHashResult fetchBySingleHash(String singleHash) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchBySingleHash(singleHash);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns a DotInfo keyed by page, while fetchDot returns a map of TaskCountInfo values under
     * string keys.
     */
    public DotInfo fetchWelfareDot(String page) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWelfareDot(page);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * page is forwarded unchanged to fetchRechargeEntrancePop, and the reply is returned as
     * RechargePopInfo.
     */
    public RechargePopInfo fetchRechargeEntrancePop(String page) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchRechargeEntrancePop(page);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls fetchSignInWindow on the API. The Java method name and the API method name differ
     * here, so a search for one won't find the other.
     */
    public SignInWindowData getSignInWindow(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchSignInWindow(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Forwards ignore and returns the combined reply as RedPackageNewTask with no further
     * handling.
     */
    public RedPackageNewTask fetchRedPackageAndNewTask(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchRedPackageAndNewTask(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Unlike the typed methods, this Call is declared with ApiResponse<Object> and the result is
     * returned without a cast. Callers receive whatever execute yields. markDisclaimer,
     * fetchTaskProgress, markWindowsShow, incrClockSignInVideoTimes and fetchImpressForVideo follow the same
     * rule.
     */
    public Object quitApp(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call<ApiResponse<Object>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.quitApp(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes a page string and returns ListenRedPacketList. getListenMusicReward further down takes
     * an int id and a taskType instead.
     */
    public ListenRedPacketList fetchListenOpenRedPacketList(String page) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchListenOpenRedPacketList(page);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls markDisclaimer with thirdName. checkDisclaimer is reached through
     * checkDisclaimer.
     */
    public Object markDisclaimer(String thirdName) {
        ApiCaller retrofit = getRetrofit();
        Call<ApiResponse<Object>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.markDisclaimer(thirdName);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns the boxed Void from execute. A Void reference can only hold null, so callers learn
     * only whether the call returned or threw.
     */
    public Void markDpLinkShow(String type, int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.markDpLinkShow(type, id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Four arguments are passed in the order page, pushType, isSuccess, requestId. isSuccess is an
     * int rather than a boolean, and no range is checked here.
     */
    public Void pushFeedCallback(String page, String pushType, int isSuccess, String requestId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.pushFeedCallback(page, pushType, isSuccess, requestId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns Object from an ApiResponse<Object> Call, while getTaskProgress below returns a typed
     * TaskProgress keyed by an int id.
     */
    public Object fetchTaskProgress(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call<ApiResponse<Object>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchTaskProgress(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns ValidResponse and takes the same thirdName argument as markDisclaimer, which returns
     * an untyped Object.
     */
    public ValidResponse checkDisclaimer(String thirdName) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.checkDisclaimer(thirdName);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Void reply: a normal return yields null, and failures arrive only as exceptions.
     */
    public Void markViewMusicDetailPage(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.markViewMusicDetailPage(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns SignInRegressResult, while clockSignIn returns SignInResult from a separate
     * endpoint.
     */
    public SignInRegressResult signInRegress(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.signInRegress(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * windowType goes to markWindowsShow. markPopWindowsShow is a separate endpoint that takes an
     * int isPop and a type and returns TimeLimitConfig.
     */
    public Object markWindowsShow(String windowType) {
        ApiCaller retrofit = getRetrofit();
        Call<ApiResponse<Object>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.markWindowsShow(windowType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns RedPackageAccumulativeList. rewardRedPackageAccumulative takes an int id and returns
     * RedPackageAccumulativeReward from its own endpoint.
     */
    public RedPackageAccumulativeList fetchRedPackageAccumulativeList(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchRedPackageAccumulativeList(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns RewardInfo2, the same type as getWelfareReward, getAdVideoBigReward and
     * getListenMusicReward.
     */
    public RewardInfo2 finishSignInExtendTask(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.finishSignInExtendTask(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes no arguments and calls the API method with none. The other coin piece methods that
     * take no parameters follow the same shape.
     */
    public DoubleCoinReward changePiece() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.changePiece();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns ChestInfo with no arguments sent, unlike fetchChestReward, which needs a chestId.
     */
    public ChestInfo fetchCoinPieceChestReward() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCoinPieceChestReward();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * mealId is a primitive long, so it can't be null; source is forwarded unchanged. Returns
     * CreateOrderResult, the same type as createVideoSynthOrder.
     */
    public CreateOrderResult createMemberOrder(long mealId, String source) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.createMemberOrder(mealId, source);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * day is forwarded as an int to registerUser.
     */
    public Void registerUser(int day) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.registerUser(day);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls createVideoSynthOrder with a long productId and source. Like createMemberOrder,
     * each invocation builds a new order request.
     */
    public CreateOrderResult createVideoSynthOrder(long productId, String source) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.createVideoSynthOrder(productId, source);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public List<TaskItem> fetchCoinPieceTaskList() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCoinPieceTaskList();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // The raw List cast gives an unchecked conversion to List<TaskItem>. Element types are not
        // checked here, so a mismatch would show only when an element is read as a TaskItem.
        return (List) retrofit.execute(call);
    }

    /**
     * Returns SignInResult; ignore is forwarded unchanged.
     */
    public SignInResult clockSignIn(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.clockSignIn(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * id is a primitive int. Returns TaskRewardInfo, as do getDpLinkReward, receiveTaskReward and
     * getDpReward.
     */
    public TaskRewardInfo receiveCountdownReward(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.receiveCountdownReward(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * inviteCode is forwarded unchanged. No trimming, format check or null check happens here, and
     * the Void reply carries nothing back.
     */
    public Void fillInviteCode(String inviteCode) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fillInviteCode(inviteCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * taskId is an int here; markDpLinkShow takes a type string and an int id instead.
     */
    public TaskRewardInfo getDpLinkReward(int taskId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getDpLinkReward(taskId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * taskType is forwarded, and the reply comes back as RewardInfo2.
     */
    public RewardInfo2 getAdVideoBigReward(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getAdVideoBigReward(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method and fetchOnlineReward both return NewOnlineReward. This one calls receiveOnlineReward, and
     * fetchOnlineReward calls the API method of the same name.
     */
    public HomeConfig.NewOnlineReward receiveOnlineReward(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.receiveOnlineReward(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public Object incrClockSignInVideoTimes(String ignore) {
        ApiCaller retrofit = getRetrofit();
        // The Call is typed ApiResponse<Object>, so callers receive the result only as an Object
        // reference.
        Call<ApiResponse<Object>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.incrClockSignInVideoTimes(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Keyed by requestId, the same string that pushFeedCallback takes as its last argument.
     */
    public RewardConfig fetchPushFeedReward(String requestId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchPushFeedReward(requestId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * taskId is a String here, while getDpLinkReward and fetchCoinPieceTaskReward take an int.
     */
    public TaskRewardInfo receiveTaskReward(String taskId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.receiveTaskReward(taskId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * id is a primitive int forwarded to rewardRedPackageAccumulative, and the reply is
     * RedPackageAccumulativeReward.
     */
    public RedPackageAccumulativeReward rewardRedPackageAccumulative(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.rewardRedPackageAccumulative(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method and fetchChestTask both take an int chestId but return ChestReward and
     * TaskPageInfo.ChestTaskInfo from separate endpoints.
     */
    public ChestReward fetchChestReward(int chestId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchChestReward(chestId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public List<ChestLevelInfo> fetchCoinPieceLevelConfig() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCoinPieceLevelConfig();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // Uses the same raw List cast as fetchCoinPieceTaskList, so the declared ChestLevelInfo
        // element type is not checked at this point.
        return (List) retrofit.execute(call);
    }

    public TaskPageInfo.ChestTaskInfo fetchChestTask(int chestId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchChestTask(chestId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public List<RegressInfo> fetchCoinPieceSignInfo() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCoinPieceSignInfo();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // The raw List cast yields List<RegressInfo> without checking its elements.
        return (List) retrofit.execute(call);
    }

    public LinkedHashMap<String, WelfareConfig.TaskCountInfo> fetchDot(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchDot(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // The raw LinkedHashMap cast gives an unchecked conversion to LinkedHashMap<String,
        // TaskCountInfo>, and keys and values are not checked here. If the decoded map keeps
        // insertion order, callers read entries in the order they were added.
        return (LinkedHashMap) retrofit.execute(call);
    }

    /**
     * Returns LevelUpReward for an int taskId, while receiveTaskReward takes its taskId as a
     * String.
     */
    public LevelUpReward fetchCoinPieceTaskReward(int taskId) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCoinPieceTaskReward(taskId);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public AdConfig fetchDownloadWindowPageNew(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchDownloadWindowPageNew(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Same return type as receiveOnlineReward, getTimeReward and getOnlineReward. The last two
     * take a type string, while this method takes an int id.
     */
    public HomeConfig.NewOnlineReward fetchOnlineReward(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchOnlineReward(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns the boxed Void from execute, so callers learn only whether the call returned or
     * threw.
     */
    public Void completeTask(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.completeTask(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns ClockSignInApp; clockSignIn and incrClockSignInVideoTimes use separate endpoints.
     */
    public ClockSignInApp fetchClockSignIn(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchClockSignIn(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * All three arguments are strings, forwarded in the order coin, taskType, code. coin is not
     * parsed or checked as a number here.
     */
    public TaskRewardInfo getDpReward(String coin, String taskType, String code) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getDpReward(coin, taskType, code);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public Object fetchImpressForVideo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        // The Call is typed ApiResponse<TaskDetail>, yet the method returns Object, so callers get
        // only an Object reference back.
        Call<ApiResponse<TaskDetail>> call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchImpressForVideo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * isFirst is an int, not a boolean. page and isFirst go to pushFeed in that order, and the
     * reply is PushTimeInfo.
     */
    public PushTimeInfo pushFeed(String page, int isFirst) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.pushFeed(page, isFirst);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchOneTask with taskType.
     */
    public ProgressTask fetchOneTask(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchOneTask(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns WatchVideoReward, the same type as fetchWatchVideoAgainRewardInfo, but from the
     * getTcPlayMusicTaskReward endpoint.
     */
    public WatchVideoReward getTcPlayMusicTaskReward(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTcPlayMusicTaskReward(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns WindowConfig2; ignore is forwarded.
     */
    public WindowConfig2 fetchWindowsForPage(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWindowsForPage(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchCountdownRewardList with taskType.
     */
    public RewardList getCountdownRewardList(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchCountdownRewardList(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchOnlineRewardList.
     */
    public RewardList fetchOnlineRewardList(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchOnlineRewardList(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method calls fetchWindows; the reply is left untyped, as the API declares it.
     */
    public Object fetchWindows(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchWindows(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns PiggyBankReward. It does not call upgradePiggyBank first.
     */
    public PiggyBankReward rewardPiggyBank(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.rewardPiggyBank(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * id comes before taskType in both this signature and the API call. claimReward depends on
     * this method and reads getRewardAmount from its result.
     */
    public RewardInfo2 getListenMusicReward(int id, String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getListenMusicReward(id, taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls getGlobalRedPackageSignReward on the API. getGlobalRedPackage below is a separate
     * endpoint that returns GlobalRedPackage.
     */
    public RedPackageSignReward getRedPackageSignReward(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getGlobalRedPackageSignReward(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls fetchExtraTaskInfo on the API and returns the reply as ExtraTaskInfo.
     */
    public ExtraTaskInfo getExtraTaskInfo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.fetchExtraTaskInfo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * isPop is an int forwarded ahead of type, and no range is checked here.
     */
    public TimeLimitConfig markPopWindowsShow(int isPop, String type) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.markPopWindowsShow(isPop, type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns CoinToBalanceResult; ignore is forwarded.
     */
    public CoinToBalanceResult coinToBalance(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.coinToBalance(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    // The welfare provider's calls over the WelfareApi calls of the same names.

    public Void reset(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.reset(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Void reply, like reset: a normal return carries no data.
     */
    public Void unregister(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.unregister(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Void reply; ignore is forwarded unchanged to refreshData.
     */
    public Void refreshData(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.refreshData(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Void reply; ignore is forwarded unchanged to the onResume endpoint.
     */
    public Void onResume(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.onResume(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * This method and getMemberInfo return Object, and their raw Call gives callers no reply type
     * to rely on.
     */
    public Object getWithdrawInfo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getWithdrawInfo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    // The welfare page's claims, answering the coins they grant.

    public Integer claimReward(int id, String taskType) {
        // Makes one request through getListenMusicReward and returns only getRewardAmount from it.
        // The RewardInfo2 is dereferenced at once, so this relies on that method returning a
        // non-null object, and its exceptions pass through unchanged.
        return getListenMusicReward(id, taskType).getRewardAmount();
    }

    public Integer fetchTaskInfo(String taskType) {
        // Makes one getCoinCount request for taskType and returns getValue of the
        // SingleHashResult. The result is dereferenced directly, so getCoinCount must return an
        // object.
        return getCoinCount(taskType).getValue();
    }

    public Integer queryWelfare(String taskType, String page) {
        // Runs getWelfareReward with the same taskType and page, in that order, and returns its
        // getRewardAmount. The rest of the RewardInfo2 is not kept.
        return getWelfareReward(taskType, page).getRewardAmount();
    }

    /**
     * getCoinCount and getTimes take the same taskType and return the same type, but from separate
     * endpoints.
     */
    public SingleHashResult getCoinCount(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getCoinCount(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public SingleHashResult getTimes(String taskType) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTimes(taskType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns the whole WelfareConfig, while fetchDot returns a map of WelfareConfig.TaskCountInfo
     * values.
     */
    public WelfareConfig getTaskConfig(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTaskConfig(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public HomeConfig.NewOnlineReward getTimeReward(String type) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTimeReward(type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public HomeConfig.NewOnlineReward getOnlineReward(String type) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getOnlineReward(type);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * page is forwarded, and the reply is GlobalRedPackage.
     */
    public GlobalRedPackage getGlobalRedPackage(String page) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getGlobalRedPackage(page);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Returns PopupTaskInfo; ignore is forwarded.
     */
    public PopupTaskInfo getTaskPopup(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTaskPopup(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * id is a primitive int. The reply is typed TaskProgress, unlike fetchTaskProgress, which
     * returns Object.
     */
    public TaskProgress getTaskProgress(int id) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getTaskProgress(id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public Object getMemberInfo(String ignore) {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getMemberInfo(ignore);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public List<RewardItemInfo> getRewardList() {
        ApiCaller retrofit = getRetrofit();
        Call call;
        try {
            WelfareApi api = retrofit.create(WelfareApi.class);
            call = api.getRewardList();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // Unlike the other list methods here, the execute result is returned as
        // List<RewardItemInfo> without an explicit raw cast. No arguments are sent.
        return retrofit.execute(call);
    }
}
