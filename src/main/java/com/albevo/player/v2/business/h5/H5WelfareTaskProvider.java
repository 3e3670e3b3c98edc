/*
 * Turns responses from the h5 repository, plus a few feedback and growth calls, into the UI models
 * behind the welfare and task screens. Most public methods make a single repository call and pass
 * the result through a model factory. getInstance hands out one shared instance. Apart from the
 * fixed excludedTaskTypes list, which three task builders consult, the methods keep no state of
 * their own. The largest path is getBannerInfo: it fetches one home config and walks its sections
 * through the private add* helpers, which append SourceSlot entries in display order and, on a
 * partial refresh, also register each rebuilt model in the home model's map under its payload key.
 * getDialogWindow and getSignInModel read loosely typed window data by serializing it to JSON and
 * parsing it again as the class that a type field selects.
 */
package com.albevo.player.v2.business.h5;

import util.ListUtils;
import util.StringUtils;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.business.h5.model.RewardAdModel2;
import com.albevo.player.v2.business.h5.model.AdRewardModel;
import com.albevo.player.v2.business.h5.model.CongratulationsModel;
import com.albevo.player.v2.business.h5.model.CountDownHeaderModel;
import com.albevo.player.v2.business.h5.model.DialogModel;
import com.albevo.player.v2.business.h5.model.DoubleButtonModel;
import com.albevo.player.v2.business.h5.model.DoubleRewardWindowModel;
import com.albevo.player.v2.business.h5.model.EmptyH5Model;
import com.albevo.player.v2.business.h5.model.FirstWindowModel;
import com.albevo.player.v2.business.h5.model.GlobalRedPackageModel;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.H5ShareModelV2;
import com.albevo.player.v2.business.h5.model.InviteInfoModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.NewUserSignInModel;
import com.albevo.player.v2.business.h5.model.NewPersonSignInModel;
import com.albevo.player.v2.business.h5.model.TaskRewardModel;
import com.albevo.player.v2.business.h5.model.PopWindowConfig;
import com.albevo.player.v2.business.h5.model.PopWindowResult;
import com.albevo.player.v2.business.h5.model.QuitWindowModel;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.model.RegressModel;
import com.albevo.player.v2.business.h5.model.InviteCodeModel;
import com.albevo.player.v2.business.h5.model.BusinessConfig;
import com.albevo.player.v2.business.h5.model.ShareInfo;
import com.albevo.player.v2.business.h5.model.SignInCountDownModel;
import com.albevo.player.v2.business.h5.model.SignTaskModel;
import com.albevo.player.v2.business.h5.model.TaskRewardModel2;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.TaskConfigModel;
import com.albevo.player.v2.business.h5.model.TaskHeaderModel;
import com.albevo.player.v2.business.h5.model.TaskListModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.business.h5.model.TaskDotModel;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.business.h5.model.WatchVideoModel;
import com.albevo.player.v2.business.h5.model.WelfareTaskItem;
import com.albevo.player.v2.business.h5.modelv3.ActivityBanner;
import com.albevo.player.v2.business.h5.modelv3.ActivityBannerModel;
import com.albevo.player.v2.business.h5.modelv3.ChangeBoxRewardModel;
import com.albevo.player.v2.business.h5.modelv3.ChannelInfoModel;
import com.albevo.player.v2.business.h5.modelv3.CoinTaskModel;
import com.albevo.player.v2.business.h5.modelv3.ExpandModel;
import com.albevo.player.v2.business.h5.modelv3.HomeTaskModel;
import com.albevo.player.v2.business.h5.modelv3.IconLinkModel;
import com.albevo.player.v2.business.h5.modelv3.ListenModel;
import com.albevo.player.v2.business.h5.modelv3.ModelListHolder;
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.OnlineRewardModel;
import com.albevo.player.v2.business.h5.modelv3.PageConfig;
import com.albevo.player.v2.business.h5.modelv3.RewardItemModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.albevo.player.v2.business.h5.modelv3.SideTaskModel;
import com.albevo.player.v2.business.h5.modelv3.SimpleItemModel;
import com.albevo.player.v2.business.h5.modelv3.TaskPopupModel;
import com.albevo.player.v2.business.h5.modelv3.TaskV3ChestModel;
import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.TitlePicture;
import com.albevo.player.v2.business.h5.modelv3.UserTaskModel;
import com.albevo.player.v2.business.h5.modelv3.VideoTaskModel;
import com.albevo.player.v2.business.h5.modelv3.ViewHeightHolder;
import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.albevo.player.v2.repository.h5.data.TaskDetail;
import com.albevo.player.v2.repository.h5.data.DailyTaskList;
import com.albevo.player.v2.repository.h5.data.DotInfo;
import com.albevo.player.v2.repository.h5.data.FirstWindow;
import com.albevo.player.v2.repository.h5.data.GlobalRedPackage;
import com.albevo.player.v2.repository.h5.data.InviteCodeInfo;
import com.albevo.player.v2.repository.h5.data.InviteUserInfo;
import com.albevo.player.v2.repository.h5.data.CoinInfo;
import com.albevo.player.v2.repository.h5.data.ListenRedPacketList;
import com.albevo.player.v2.repository.h5.data.NewUserSignInWindow;
import com.albevo.player.v2.repository.h5.data.PopupTaskInfo;
import com.albevo.player.v2.repository.h5.data.RedPackageNewTask;
import com.albevo.player.v2.repository.h5.data.CreateOrderResult;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.VideoRewardTask;
import com.albevo.player.v2.repository.h5.data.RegressData;
import com.albevo.player.v2.repository.h5.data.ShareConfig;
import com.albevo.player.v2.repository.h5.data.ClockSignInApp;
import com.albevo.player.v2.repository.h5.data.SignInInfo;
import com.albevo.player.v2.repository.h5.data.SignInRegressResult;
import com.albevo.player.v2.repository.h5.data.RedPackageSignReward;
import com.albevo.player.v2.repository.h5.data.SignInWindowData;
import com.albevo.player.v2.repository.h5.data.UserAssetInfo;
import com.albevo.player.v2.repository.h5.data.ValidResponse;
import com.albevo.player.v2.repository.h5.data.VideoRewardConfig;
import com.albevo.player.v2.repository.h5.data.WindowConfig2;
import com.albevo.player.v2.repository.h5.data.TimeLimitConfig;
import com.albevo.player.v2.repository.h5.data.WindowConfig;
import com.albevo.player.v2.ui.modules.task.helper.TaskAdHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.TaskV3Helper;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.TipsUtils;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.domain.BaseDomain;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.model.reward.ChestInfo;
import app.model.reward.ChestLevelInfo;
import app.model.reward.DoubleCoinReward;
import app.model.reward.ExtLinkItem;
import app.model.reward.HomeConfig;
import app.model.reward.StoryHomeConfig;
import welfare.RewardItemInfo;
import app.model.reward.SignInPageConfig;
import app.model.reward.StoryAndGameTask;
import app.model.reward.TaskCenter;
import app.model.reward.TaskCenterDetail;
import app.model.reward.TaskPageInfo;
import com.albevo.player.v2.repository.h5.data.TaskProgress;
import app.model.reward.TaskItem;
import app.model.reward.LevelUpReward;
import session.SessionInfo;
import app.model.reward.ProgressTask;

import app.memberorder.CreateMemberOrderModel;
import member.MemberInfoModel;
import ad.AdDetailModel;
import app.task.AdTaskConfig;
import rta.RtaAdData;
import delivery.DeliveryAskModel;
import app.util4.ScreenUtils;
import ad.config.AdConfig;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 福利任务事实类
 */
public class H5WelfareTaskProvider extends BaseDomain implements H5Provider {

    /**
     * Task-belong values for which a task never shows a progress bar, whatever its target count.
     * getShareList, addDailyTasks and fillTaskModel all apply the same rule. The list comes from
     * Arrays.asList, so it has a fixed size; the code here only calls contains on it.
     */
    private List<String> excludedTaskTypes = Arrays.asList("listen_to_songs", "video_num");

    /**
     * Initialization-on-demand holder. The instance is created when InstanceHolder is first
     * loaded, which happens on the first getInstance call. The JVM runs class initialization once,
     * so every caller receives the same object.
     */
    private static class InstanceHolder {
        private static H5WelfareTaskProvider instance = new H5WelfareTaskProvider();

        static H5WelfareTaskProvider get() {
            return instance;
        }
    }

    /**
     * Returns the one shared provider. No other instance of it is created anywhere in the code
     * shown.
     */
    public static H5WelfareTaskProvider getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void reset() {
        // The constant "ky_ignore" is passed as the sole argument to many of the parameterless
        // repository calls in this class. It is forwarded as-is and never read or built here.
        repositories().h5().reset("ky_ignore");
    }

    @Override
    public OnlineRedPacketModel getTaskDetail(int id) {
        // Fetches the online reward for the given id and converts it with
        // OnlineRedPacketModel.fromEntity. getOfferInfo makes the same repository call but
        // converts the result to a TimeRewardRedPacketModel instead.
        return OnlineRedPacketModel.fromEntity(repositories().h5().fetchOnlineReward(id));
    }

    @Override
    public void saveToken(String source) {
        // Sends the source to the feedback repository together with the fixed action "impression".
        // Nothing is returned, and nothing is stored on this provider.
        repositories().feedback().report(source, "impression");
    }

    @Override
    public PopWindowResult fetchPopWindow(String page, boolean isFirst) {
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0. The pushed feed
        // response is then wrapped by PopWindowResult.fromEntity.
        return PopWindowResult.fromEntity(repositories().h5().pushFeed(page, isFirst ? 1 : 0));
    }

    @Override
    public void recordDay(int day) {
        // Forwards the day number unchanged to the repository's registerUser call. No result is
        // read back.
        repositories().h5().registerUser(day);
    }

    @Override
    public ProgressTask getBindInfo(String taskType) {
        return repositories().h5().fetchOneTask(taskType);
    }

    @Override
    public PageConfig getWithdrawInfo() {
        return PageConfig.fromEntity(repositories().h5().getWithdrawInfo("ky_ignore"));
    }

    @Override
    public ChestInfo getMoneyInfo() {
        return repositories().h5().fetchCoinPieceChestReward();
    }

    @Override
    public WatchVideoModel getPopInfo() {
        return WatchVideoModel.fromEntity(repositories().h5().fetchDownloadWindowPage("ky_ignore"));
    }

    @Override
    public void reportEvent(String taskType) {
        // Calls fetchTaskProgress only for its side effect; the fetched progress is discarded.
        // Callers that need the progress value should use getTaskProgress(int) instead.
        repositories().h5().fetchTaskProgress(taskType);
    }

    @Override
    public CreateMemberOrderModel queryBalance(long mealId, String source) {
        return CreateMemberOrderModel.fromEntity(repositories().h5().createMemberOrder(mealId, source));
    }

    @Override
    public List<OnlineRedPacketModel> getTaskDetails() {
        // The repository returns a wrapper object. Only its getList() contents are converted, one
        // OnlineRedPacketModel per element.
        return OnlineRedPacketModel.fromEntityList(repositories().h5().fetchOnlineRewardList("ky_ignore").getList());
    }

    @Override
    public boolean isEnabled(String thirdName) {
        ValidResponse response = repositories().h5().checkDisclaimer(thirdName);
        // A null disclaimer response counts as not enabled. Only a non-null response can make this
        // method return true, through its valid flag.
        if (response != null) {
            return response.valid;
        }
        return false;
    }

    @Override
    public int compareVersion(String taskType, String page) {
        // The result is the reward amount that getWelfareReward returns for this task type and
        // page. No comparison of any kind is performed.
        return repositories().h5().getWelfareReward(taskType, page).getRewardAmount();
    }

    @Override
    public CreateMemberOrderModel queryOrder(long productId, String source) {
        return CreateMemberOrderModel.fromEntity(repositories().h5().createVideoSynthOrder(productId, source));
    }

    @Override
    public ChangeBoxRewardModel getTaskAd(int chestId) {
        return ChangeBoxRewardModel.fromEntity(repositories().h5().fetchChestReward(chestId));
    }

    @Override
    public DotInfo getDotInfo(String page) {
        return repositories().h5().fetchWelfareDot(page);
    }

    @Override
    public void unregister() {
        repositories().h5().unregister("ky_ignore");
    }

    @Override
    public RewardModel getTaskRecord() {
        return RewardModel.fromTaskRecord(repositories().h5().getAdVideoBigReward("ky_ignore"));
    }

    @Override
    public RewardModel getPopupTask(String requestId) {
        return RewardModel.fromPopupTask(repositories().h5().fetchPushFeedReward(requestId));
    }

    @Override
    public void setSortOrder(int id) {
        // Calls fetchChestTask only for its side effect and ignores the returned chest.
        // getPageInfo and getChestTask call the same repository method and do use its result.
        repositories().h5().fetchChestTask(id);
    }

    @Override
    public RewardModel getTaskStatus(String taskId) {
        return RewardModel.fromEntity(repositories().h5().receiveTaskReward(taskId));
    }

    @Override
    public DoubleCoinReward getUserInfo() {
        return repositories().h5().changePiece();
    }

    @Override
    public int getCoinCount(String taskType) {
        // Unwraps the single value held by the repository response. getTimes and getCount read
        // their results the same way.
        return repositories().h5().getCoinCount(taskType).getValue();
    }

    @Override
    public void refreshData() {
        repositories().h5().refreshData("ky_ignore");
    }

    @Override
    public void bindAccount(String source, String feedbackUrl) {
        repositories().feedback().submit(source, feedbackUrl);
    }

    @Override
    public void markShown(int taskId) {
        repositories().h5().completeTask(taskId);
    }

    @Override
    public int getTimes(String taskType) {
        return repositories().h5().getTimes(taskType).getValue();
    }

    @Override
    public ChangeBoxRewardModel findAd(String source) {
        return ChangeBoxRewardModel.fromEntity(repositories().h5().getScreenOffResPositionReward(source));
    }

    @Override
    public ChannelInfoModel getChannelInfo(String taskType, int coin) {
        return ChannelInfoModel.fromEntity(repositories().h5().getRenderingTaskReward(taskType, coin));
    }

    public TaskConfigModel getConfigModel() {
        return TaskConfigModel.fromEntity(repositories().h5().getTaskConfig("ky_ignore"));
    }

    @Nullable
    @Override
    public DialogModel getDialogModel() {
        SignInRegressResult result = repositories().h5().signInRegress("ky_ignore");
        // A missing sign-in regress result produces null rather than an empty dialog, so callers
        // must check for null. When a result exists, only its title and content are copied into
        // the dialog.
        if (result == null) {
            return null;
        }
        DialogModel model = new DialogModel();
        model.setTitle(result.getTitle());
        model.setContent(result.getContent());
        return model;
    }

    @Override
    public void onResume() {
        repositories().h5().onResume("ky_ignore");
    }

    @Override
    public RedPacketInfoModel getSignInInfo() {
        UserAssetInfo info = repositories().h5().fetchWallet("ky_ignore");
        RedPacketInfoModel model = new RedPacketInfoModel();
        // Without a profile, the cash and coin counts keep the model's default values. The
        // withdrawal flag and the accelerate task below are still filled.
        if (info.getProfile() != null) {
            model.setCashCount(info.getProfile().getBalanceAmount());
            model.setCoinCount(info.getProfile().getCoinAmount());
        }
        // The repository reports the negative case (hasNoWithdrawal), so the value is inverted
        // before it is stored on the model.
        model.setHasWithdrawal(!info.hasNoWithdrawal());
        if (info.getFastTask() != null) {
            model.setRedPacketAccelerateModel(TaskListModel.fromEntity(info.getFastTask()));
        }
        return model;
    }

    @Override
    public void onLoginSuccess(String thirdName) {
        repositories().h5().markDisclaimer(thirdName);
    }

    @Override
    public List<VideoTaskModel> getVideoTaskList() {
        List<ChestLevelInfo> lists = repositories().h5().fetchCoinPieceLevelConfig();
        List<VideoTaskModel> videoTaskModels = new ArrayList<>();
        // An empty or null level config gives an empty list, never null. Otherwise each level maps
        // to a VideoTaskModel built from level, exp count, speed and capacity, in that argument
        // order.
        if (ListUtils.isNotEmpty(lists)) {
            for (ChestLevelInfo levelInfo : lists) {
                videoTaskModels.add(new VideoTaskModel(levelInfo.getLevel(), levelInfo.getExpCount(), levelInfo.getSpeed(), levelInfo.getCapacity()));
            }
        }
        return videoTaskModels;
    }

    @Override
    public SignInCountDownModel getCountDown() {
        ClockSignInApp signIn = repositories().h5().fetchClockSignIn("ky_ignore");
        SignInCountDownModel model = new SignInCountDownModel();
        model.setCountDown(signIn.countDown);
        // enableSignIn arrives as an int. Only the value 1 enables sign-in; 0 and any other value
        // leave it disabled.
        model.setEnableSignIn(signIn.enableSignIn == 1);
        return model;
    }

    @Override
    public void openLink(String inviteCode) {
        repositories().h5().fillInviteCode(inviteCode);
    }

    @Override
    public ListenModel getMusicInfo() {
        return ListenModel.fromEntity(repositories().h5().fetchListenOpenRedPacketList("ky_ignore"));
    }

    @Override
    public List<RewardItemModel> getRewardList() {
        List<RewardItemInfo> infoList = repositories().h5().getRewardList();
        List<RewardItemModel> models = new ArrayList<>();
        if (ListUtils.isNotEmpty(infoList)) {
            for (RewardItemInfo info : infoList) {
                // Each RewardItemModel takes its ad group id and extra params directly from
                // info.getAd(). Every reward item is therefore expected to carry an ad block.
                models.add(new RewardItemModel(info.getId(),
                        info.getTitle(),
                        info.getIcon(),
                        info.getReward(),
                        info.getAd().adGroupId,
                        info.getAd().paramExt));
            }
        }
        return models;
    }

    @Override
    public void updateProgress(String type, int taskId) {
        repositories().h5().markDpLinkShow(type, taskId);
    }

    @Override
    public AdConfig getPayInfo() {
        return repositories().h5().fetchDownloadWindowPageNew("ky_ignore");
    }

    @Override
    public TimeRewardRedPacketModel getPopBanner() {
        return TimeRewardRedPacketModel.fromEntity(repositories().h5().getTimeReward("time_reward"));
    }

    @Override
    public List<TimeRewardRedPacketModel> getTimeRewardList() {
        return TimeRewardRedPacketModel.fromEntityList(repositories().h5().getCountdownRewardList("time_reward").getList());
    }

    @Override
    public TaskV3ChestModel getPageInfo(int chestId) {
        TaskPageInfo.ChestTaskInfo chest = repositories().h5().fetchChestTask(chestId);
        // The title argument is null here, while addChestItems passes the content entry's title.
        // Each chest task is filled by fillTaskModel and tagged with the change-box tracking
        // element name, exactly as in addChestItems.
        TaskV3ChestModel model = TaskV3ChestModel.create(chest, null);
        if (ListUtils.isNotEmpty(chest.task)) {
            for (DailyTaskList.DailyTaskItem taskItem : chest.task) {
                GlobalTaskModel taskModel = new GlobalTaskModel();
                fillTaskModel(taskItem, taskModel);
                taskModel.setReplaceElementName(AppContext2.getContext()
                        .getString(R.string.track_task_change_box_task_element_name));
                model.getTask().add(taskModel);
            }
        }
        return model;
    }

    @Override
    public List<TaskItem> getRecords() {
        return repositories().h5().fetchCoinPieceTaskList();
    }

    @Override
    public RewardModel getTaskById(int id) {
        return RewardModel.fromEntity(repositories().h5().receiveCountdownReward(id));
    }

    @Override
    public int getCoinBalance(int id, String taskType) {
        return repositories().h5().getListenMusicReward(id, taskType).getRewardAmount();
    }

    @Override
    public AdDetailModel getAdDetail(String tabType) {
        return AdDetailModel.fromEntity(repositories().h5().getTabPageInfo(tabType));
    }

    @Override
    public HomeTaskModel getBannerInfo(@Nullable List<String> payloads) {
        // The flag is true only when the notification channel's state reads 0. It is sent to
        // fetchMyWelfareNew as 1 or 0. getProfileInfo computes the same flag before making the
        // same request.
        boolean isNext = NotificationSettingsHelper.getChannelState(AppContext2.getContext(), "ky_gt_push_channel_id") == 0;
        StoryHomeConfig entity = repositories().h5().fetchMyWelfareNew(isNext ? 1 : 0);
        HomeTaskModel myWelfareModel = new HomeTaskModel();
        // payloads controls partial refresh. When it is null, every section is built. When it is
        // non-null, only sections whose key is in the list are built, and each rebuilt model is
        // also put in the model's map under that key so the caller can update just those views.
        myWelfareModel.setPayloads(payloads);
        // list is the home model's own item list, so every helper below appends straight into the
        // returned model. Sections appear in call order: user info first, then the content
        // entries, then the trailing spacer.
        List<SourceSlot> list = myWelfareModel.getItems();
        // 个人信息
        addUserInfoItem(payloads, entity, list, myWelfareModel.getModelMap());
        // 在线红包雨
        addOnlineReward(entity, myWelfareModel);
        // 内容区
        if (entity.storyStyleUi != null) {
            // TaskAdHelper is a shared singleton. The story style is replaced only when the config
            // carries one, but the row value is always overwritten, even on a partial refresh.
            TaskAdHelper.INSTANCE.setStoryStyleUi(entity.storyStyleUi);
        }
        TaskAdHelper.INSTANCE.setRow(entity.row);
        // All content entries sit behind the "content" key, and most helpers then check their own
        // key as well. A partial refresh of one content section therefore needs both keys, for
        // example ["content", "regress"]. With ["regress"] alone, no content entry is visited at
        // all.
        boolean hasExtLink = payloads == null || payloads.contains("content");
        if (ListUtils.isNotEmpty(entity.content) && hasExtLink) {
            // Each helper inspects the same entry and adds slots only when the entry matches its
            // own type or field. Activity, coin piece and red packet items have no payload key of
            // their own, so they are rebuilt whenever "content" is requested.
            for (TaskPageInfo item : entity.content) {
                // 添加换一换items
                addChestItems(payloads, myWelfareModel, list, item);
                // 添加活动items
                addActivityItems(list, item);
                // ext link
                addExtLinkItems(payloads, list, item.extLink);
                // 故事和游戏
                addStoryAndGameItems(payloads, myWelfareModel, list, item.storyAndGame);
                // 新人签到
                addNewUserSignInItems(payloads,
                        entity,
                        myWelfareModel,
                        list,
                        item);
                // 召回
                addRegressItems(payloads, list, item, myWelfareModel);
                // 碎金币金额
                addCoinPieceItem(list, item);
                // 听歌领红包
                addRedPacketItem(payloads, myWelfareModel, list, item);
                // 任务
                boolean hasTaskList = payloads == null || payloads.contains("taskList");
                // Task sections need the "taskList" key, an entry type of "task" and a non-empty
                // tab list.
                if (hasTaskList && StringUtils.isEqual("task", item.type) && ListUtils.isNotEmpty(item.taskList)) {
                    for (TaskPageInfo.TaskTab tab : item.taskList) {
                        // 添加分区
                        SimpleItemModel value = SimpleItemModel.buildFromEntity(tab);
                        // Each tab starts with a header slot at position 15. Its value also
                        // becomes the tracking element name for the small tasks under it.
                        addItem(list, value, 15);
                        List<SourceSlot> taskList = list;
                        // taskList begins as the page list. Tasks before index taskShowNum are
                        // added to the page directly.
                        for (int i = 0; i < tab.taskList.size(); i++) {
                            // When the index reaches taskShowNum, an expand item is added to the
                            // page and taskList switches to that item's children. For example,
                            // with taskShowNum 3 and 5 tasks, tasks 0–2 go on the page and tasks
                            // 3–4 go inside the fold. If taskShowNum is 0, all tasks are folded;
                            // if it is size or more, nothing is folded.
                            if (i == tab.taskShowNum) {
                                // 添加折叠view
                                ExpandModel model = ExpandModel.ofExpand(true);
                                model.setZoneTitle(value.getValue());
                                addItem(taskList, model, 16);
                                // 更新任务集合
                                taskList = model.getItems();
                            }
                            DailyTaskList.DailyTaskItem taskItem = tab.taskList.get(i);
                            // 添加任务
                            if (StringUtils.isEqual(taskItem.getTaskBelong(), "ad_video_big")) {
                                // 大任务
                                TaskModel2 tm = new TaskModel2();
                                // Big tasks are added at position 801 with parent type 8. This
                                // branch reads getSpecial() and its ad without null checks, so
                                // items with the "ad_video_big" belong are expected to carry both.
                                tm.setParentType(8);
                                tm.setNeedLogin(taskItem.isNeedLogin());
                                tm.setTaskType(taskItem.getTaskType());
                                tm.setTaskId(taskItem.getTaskId());
                                tm.setRewardTxt(taskItem.getRewardTxt());
                                tm.setRewardType(taskItem.getRewardType());
                                tm.setTitle(taskItem.getTitle());
                                tm.setBusinessName(taskItem.getBusinessName());
                                tm.setOverBusinessName(taskItem.getOverBusinessName());
                                tm.setTaskDesc(taskItem.getTaskDesc());
                                tm.setButtonTxt(taskItem.getButtonTxt());
                                tm.setButtonLink(taskItem.getButtonLink());
                                tm.setTaskBelong(taskItem.getTaskBelong());
                                tm.setShowRewardType(taskItem.getShowRewardType());
                                // 特殊任务
                                TaskModel2.SpecialTask st = new TaskModel2.SpecialTask();
                                st.setAdReward(taskItem.getSpecial().getAdReward());
                                st.setProgressStatus(taskItem.getSpecial().getProgressStatus());
                                st.setVideoNow(taskItem.getSpecial().getVideoNow());
                                st.setBusinessName(taskItem.getSpecial().getBusinessName());
                                st.setOverBusinessName(taskItem.getSpecial().getOverBusinessName());
                                // 特殊任务的广告配置
                                TaskModel2.SpecialTask.AdConfig ac = new TaskModel2.SpecialTask.AdConfig();
                                ac.setMid(taskItem.getSpecial().getAd().getMid());
                                ac.setParamExt(taskItem.getSpecial().getAd().getParamExt());
                                st.setAd(ac);
                                // 特殊任务的进度
                                List<TaskModel2.SpecialTask.SpecialProgress> sp = new ArrayList<>();
                                // Progress entries are copied in order, each with its coin,
                                // status, video count and id. If the list is null or empty, the
                                // task gets an empty progress list rather than null.
                                if (ListUtils.isNotEmpty(taskItem.getSpecial().getSpecialProgress())) {
                                    for (DailyTaskList.DailyTaskItem.SpecialTaskInfo.SpecialProgressItem progressItem : taskItem.getSpecial().getSpecialProgress()) {
                                        TaskModel2.SpecialTask.SpecialProgress progress = new TaskModel2.SpecialTask.SpecialProgress();
                                        progress.setCoin(progressItem.getCoin());
                                        progress.setStatus(progressItem.getStatus());
                                        progress.setVideoNum(progressItem.getVideoNum());
                                        progress.setId(progressItem.getId());
                                        sp.add(progress);
                                    }
                                }
                                st.setSpecialProgress(sp);
                                tm.setSpecial(st);
                                SourceSlot sourceSlot = new SourceSlot();
                                sourceSlot.setSource(tm);
                                sourceSlot.setPosition(2);
                                addItem(taskList, tm, 801);
                            } else if (StringUtils.isEqual(taskItem.getTaskBelong(), "listen_music_reward")) {
                                // 听歌、播放任务
                                ListenRewardModel model = new ListenRewardModel();
                                // Listen tasks are added at position 802 with parent type 8. The
                                // fields come from the same item getters as the big task, but
                                // through the ListenRewardModel setter names.
                                model.setParentType(8);
                                model.setNeedLogin(taskItem.isNeedLogin());
                                model.setTaskType(taskItem.getTaskType());
                                model.setTaskId(taskItem.getTaskId());
                                model.setRewardType(taskItem.getRewardType());
                                model.setRewardText(taskItem.getRewardTxt());
                                model.setTitle(taskItem.getTitle());
                                model.setBusinessName(taskItem.getBusinessName());
                                model.setOverBusinessName(taskItem.getOverBusinessName());
                                model.setDescription(taskItem.getTaskDesc());
                                model.setButtonText(taskItem.getButtonTxt());
                                model.setLink(taskItem.getButtonLink());
                                // The listen reward and listen time arrive as strings, and a value
                                // that cannot be parsed becomes 0.
                                model.setTakenCoinCount(StringUtils.parseInt(taskItem.getSpecial().getListenReward(), 0));
                                // The listen time is treated as seconds and converted to minutes,
                                // so "90" becomes 1.5.
                                model.setListenMinutes(StringUtils.parseInt(taskItem.getSpecial().getListenTime(), 0) / 60F);
                                model.setShowRewardType(taskItem.getShowRewardType());
                                // The three arrays run in parallel and share the index of each
                                // progress entry. A time limit of 300 becomes 5.0 minutes, a
                                // status of 2 marks that step as taken, and any other status
                                // leaves it untaken. When there are no progress entries, none of
                                // these arrays is set on the model.
                                if (ListUtils.isNotEmpty(taskItem.getSpecial().getSpecialProgress())) {
                                    int size = ListUtils.size(taskItem.getSpecial().getSpecialProgress());
                                    float[] rewardMinutes = new float[size];
                                    boolean[] rewardTaken = new boolean[size];
                                    int[] rewardId = new int[size];
                                    model.setRewardMinutes(rewardMinutes);
                                    model.setRewardTaken(rewardTaken);
                                    model.setRewardId(rewardId);
                                    int index = 0;
                                    for (DailyTaskList.DailyTaskItem.SpecialTaskInfo.SpecialProgressItem progressItem : taskItem.getSpecial().getSpecialProgress()) {
                                        rewardMinutes[index] = progressItem.getTimeLimit() / 60F;
                                        rewardTaken[index] = progressItem.getStatus() == 2;
                                        rewardId[index] = progressItem.getId();
                                        index++;
                                    }
                                }
                                SourceSlot sourceSlot = new SourceSlot();
                                sourceSlot.setSource(model);
                                sourceSlot.setPosition(1);
                                addItem(taskList, model, 802);
                            } else if (taskItem.getSpecial() == null) {
                                // 小任务
                                GlobalTaskModel model = new GlobalTaskModel();
                                // Inside this else-if chain, an item becomes a small task only
                                // when it has no special block. An item with a special block whose
                                // belong is neither "ad_video_big" nor "listen_music_reward" is
                                // not added at all.
                                fillTaskModel(taskItem, model);
                                model.setReplaceElementName(value.getValue());
                                addItem(taskList, model, 8);
                            }
                        }
                    }
                }
            }
        }
        // A 10dp spacer is always added at the end of the list at position 10, even on a partial
        // refresh. It is added after every section, so it is always the last slot.
        ViewHeightHolder heightHolder = new ViewHeightHolder();
        heightHolder.setHeight(ScreenUtils.dpToPx(10f));
        addItem(list, heightHolder, 10);
        // The red rain flag and the side task are read from the top-level config no matter what
        // payloads contains. Each is set only when its block is present, otherwise the model keeps
        // its default.
        HomeConfig.RedEnvelopeRain redEnvelopeRain = entity.redEnvelopeRain;
        if (redEnvelopeRain != null) {
            // 在线红包雨
            myWelfareModel.setOpenRedRain(redEnvelopeRain.valid);
        }
        StoryAndGameTask storyAndGameTask = entity.sideTask;
        if (storyAndGameTask != null) {
            // 支线任务
            myWelfareModel.setSideTask(SideTaskModel.buildFromEntity(storyAndGameTask));
        }
        return myWelfareModel;
    }

    @Override
    public void showError(String windowType) {
        repositories().h5().markWindowsShow(windowType);
    }

    @Override
    public TimeLimitConfig getCommentPage(int isPop, String windowType) {
        return repositories().h5().markPopWindowsShow(isPop, windowType);
    }

    @Override
    public ShareInfo getShareInfo() {
        ShareConfig config = repositories().h5().fetchShareInfo("ky_ignore");
        ShareInfo info = new ShareInfo();
        // The first platform block is preferred, and the second is used only when the first is
        // null. If both are null, an empty ShareInfo with no platform is returned.
        if (config.weixin != null) {
            info.setPlatform("weixin");
            info.setDesc(config.weixin.desc);
            info.setTitle(config.weixin.title);
            info.setUrl(config.weixin.url);
            info.setThumb(config.weixin.image);
        } else if (config.qq != null) {
            info.setPlatform("qq");
            info.setDesc(config.qq.desc);
            info.setTitle(config.qq.title);
            info.setUrl(config.qq.url);
            info.setThumb(config.qq.image);
        }
        return info;
    }

    @Override
    public AdDetailModel getAdConfig(String tabType) {
        return AdDetailModel.fromEntity(repositories().h5().fetchTopTabPageInfo(tabType));
    }

    @Override
    public CongratulationsModel getCongratulations(String type,
                                          String rewardType,
                                          String businessName,
                                          Double coin) {
        VideoRewardConfig config = repositories().h5().fetchRewardModule(type, rewardType, businessName, coin);
        CongratulationsModel model = new CongratulationsModel();
        // The VIP icon and text flags arrive as ints. Only the value 1 turns them on.
        model.setVipIconShow(config.vipIconShow == 1);
        model.setVipTextShow(config.vipTextShow == 1);
        model.setNewPerson(config.isNewPerson);
        model.setCoinType(config.coinType);
        model.setConvertCoin(config.convertCoin);
        // The money amount is turned into a string by concatenating it with an empty string, so
        // its default string form is used, with no formatting.
        model.setConvertMoney("" + config.convertMoney);
        model.setRewardText(config.rewardText);
        model.setVideoLeaveCount(config.videoLeaveCount);
        // The AB flag is true only for the exact lowercase "a". Any other value, including null,
        // leaves the model on the other branch.
        model.setAdABHitA(StringUtils.isEqual(config.adAB, "a"));
        model.setUseADTemplate(config.isUseAdTemplate);
        // Click optimization is switched on only when the config asks for it and the ad template
        // is not in use. In all other cases the model keeps its default.
        if (config.isClickAdOptimize && !config.isUseAdTemplate) {
            model.setClickAdOptimize(true);
        }
        model.setLayoutName(config.layoutName);
        // A null coin leaves the reward unset. The coin is still passed to fetchRewardModule
        // either way.
        if (coin != null) {
            model.setReward(coin);
        }

        model.setVideoReward(config.videoReward);
        if (config.videoModel != null) {
            AdRewardModel rewardModel = new AdRewardModel(config.videoModel);
            rewardModel.setVideoReward(model.getVideoReward());
            if (config.customizeParam != null && config.customizeParam.superDouble != null) {
                // The super-double coin is added only to the video ad model, not to the
                // congratulations model itself. With a videoReward of 100 and a superCoin of 50,
                // the ad model holds 150 while model.getVideoReward() stays 100.
                rewardModel.setVideoReward(rewardModel.getVideoReward() + config.customizeParam.superDouble.superCoin);
            }
            model.setVideoModel(rewardModel);
        }
        model.setVideoAgainReward(config.videoAgainReward);
        if (config.videoAgainModel != null) {
            AdRewardModel rewardModel = new AdRewardModel(config.videoAgainModel);
            rewardModel.setVideoReward(model.getVideoAgainReward());
            model.setVideoAgainModel(rewardModel);
        }

        if (config.informationFlowAd != null) {
            model.setAdId(config.informationFlowAd.adId);
        }
        // The feed ad group id is copied only when the user is flagged for flow ad groups and the
        // group block is present. The single feed ad id above needs only its own block.
        if (config.flowAdGroupUser && config.informationFlowAdGroup != null) {
            model.setFeedAdGroupId(config.informationFlowAdGroup.mid);
        }
        model.setTransparency(config.transparency);
        model.setDoubleButtonModel(DoubleButtonModel.fromRepository(config.doubleButtonModel));
        // A rewardType equal to the coin string resource gets that same resource as its business
        // type. Every other value, including null, gets the musical-note string.
        if (StringUtils.isEqual(rewardType, AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin))) {
            model.setBusinessType(AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin));
        } else {
            model.setBusinessType(AppContext2.getContext().getString(R.string.h5_taskv2_musical_note_str));
        }
        model.setPreloadFeedAd(config.preloadFeedAd);
        // Without customizeParam, the window model, layout style, show-seconds and interstitial
        // fields keep their defaults. The super-coin bonus above is skipped as well.
        if (config.customizeParam != null) {
            model.setCustomizeParamModel(DoubleRewardWindowModel.fromEntity(config.customizeParam));
            model.setLayoutStyle(config.customizeParam.layoutStyle);
            model.setShowSecond(config.customizeParam.showSecond);
            model.setInterstitial(config.customizeParam.interstitial);
        }
        return model;
    }

    @Override
    public RewardAdModel2 getVideoTaskModel() {
        RewardAdModel2 model = new RewardAdModel2();
        TaskDetail config = repositories().h5().fetchTaskDetail("ky_ignore");
        // A null task detail gives an empty model rather than null. The fill and master ad infos
        // are each set only when present.
        if (config != null) {
            model.setAdReward(config.adReward);
            TaskDetail.TaskAdInfo fill = config.fill;
            if (fill != null) {
                model.setFill(RewardAdModel2.buildRewardAdInfo(fill));
            }
            TaskDetail.TaskAdInfo master = config.master;
            if (master != null) {
                model.setMaster(RewardAdModel2.buildRewardAdInfo(master));
            }
        }
        return model;
    }

    @Override
    public TaskDotModel getRewardInfo() {
        return TaskDotModel.fromEntityMap(repositories().h5().fetchDot("ky_ignore"));
    }

    @Override
    public MusicRewardWindowModel getMusicRewardWindow(String page) {
        return MusicRewardWindowModel.fromEntity(repositories().h5().fetchWindowsForPage(page));
    }

    @Override
    public H5ShareModelV2 getShareModel() {
        return H5ShareModelV2.parse(repositories().h5().fetchShareInfo("ky_ignore"));
    }

    @Override
    public List<SourceSlot> getAdList() {
        List<SourceSlot> list = new ArrayList<>();
        RedPackageNewTask info = repositories().h5().fetchRedPackageAndNewTask("ky_ignore");
        // The limited-time section is added only when its countdown is present and above zero and
        // it has at least one task. A countdown of 0 drops the header and its tasks together.
        if (info.getLimitTask() != null && info.getLimitTask().getCountDown() != null
                && info.getLimitTask().getCountDown() > 0L && ListUtils.isNotEmpty(info.getLimitTask().getTasks())) {
            CountDownHeaderModel header = new CountDownHeaderModel();
            header.setCountDown(info.getLimitTask().getCountDown());
            SourceSlot sourceSlot = new SourceSlot();
            sourceSlot.setSource(header);
            sourceSlot.setPosition(301);
            list.add(sourceSlot);
            // The header position, 301 or 101, is also passed on as the parent type of every task
            // in that section. Limited tasks always come before daily tasks in the list.
            addDailyTasks(list, 301, info.getLimitTask().getTasks());
        }
        if (info.getDailyTask() != null && ListUtils.isNotEmpty(info.getDailyTask().getTasks())) {
            TaskHeaderModel header = new TaskHeaderModel();
            SourceSlot sourceSlot = new SourceSlot();
            sourceSlot.setSource(header);
            sourceSlot.setPosition(101);
            list.add(sourceSlot);
            addDailyTasks(list, 101, info.getDailyTask().getTasks());
        }
        return list;
    }

    public OnlineRewardModel getOnlineReward() {
        return OnlineRewardModel.fromEntity(repositories().h5().getOnlineReward("online_reward"));
    }

    @Override
    public ModelPairHolder getSignInConfig() {
        ModelPairHolder model = new ModelPairHolder();
        // Only the new sign-in model is filled in; the old-model slot of the holder is left unset.
        model.setNewModel(getSignInNewModel());
        return model;
    }

    @Override
    public TaskRewardModel2 getSignInNewModel() {
        return buildSignReward(repositories().h5().getRedPackageSignReward("ky_ignore"));
    }

    /**
     * A null reward gives an empty model. Only the first extend task is read. showVideo becomes
     * true whenever the extend list is non-empty, even if its first element is null and no task
     * fields get filled.
     */
    private TaskRewardModel2 buildSignReward(RedPackageSignReward info) {
        TaskRewardModel2 model = new TaskRewardModel2();
        if (info != null) {
            model.setRewardAmount(info.rewardAmount);
            model.setRewardType(info.rewardType);
            model.setCountDown(info.countDown);
            List<SignInInfo.SignInExtendTask> extendTasks = info.extendTasks;
            if (extendTasks != null && extendTasks.size() > 0) {
                model.setShowVideo(true);
                SignInInfo.SignInExtendTask extendTask = extendTasks.get(0);
                if (extendTask != null) {
                    model.setTaskId(extendTask.taskRecordId);
                    model.setTaskDesc(extendTask.taskDesc);
                    model.setTaskType(extendTask.taskType);
                }
            }
        }
        return model;
    }

    public GlobalRedPackageModel getGlobalRedPackage(String page) {
        GlobalRedPackage redPackage = repositories().h5().getGlobalRedPackage(page);
        // A missing package gives an empty model rather than null, so callers can use the result
        // without a null check.
        if (redPackage == null) {
            return new GlobalRedPackageModel();
        }
        return GlobalRedPackageModel.fromEntity(redPackage);
    }

    @Override
    public List<SourceSlot> getShareList() {
        List<SourceSlot> list = new ArrayList<>();
        DailyTaskList taskList = repositories().h5().fetchWelfarePageTask("live");
        // Each daily task becomes a slot: items without a special block become GlobalTaskModel at
        // position 0, and every other item becomes ListenRewardModel at position 1. Unlike
        // addDailyTasks, this builder has no big-task branch and sets no parent type, login flag
        // or business names.
        if (ListUtils.isNotEmpty(taskList.getDailyTask())) {
            TaskHeaderModel header = new TaskHeaderModel();
            SourceSlot headerSlot = new SourceSlot();
            headerSlot.setSource(header);
            headerSlot.setPosition(101);
            list.add(headerSlot);
            for (DailyTaskList.DailyTaskItem item : taskList.getDailyTask()) {
                if (item.getSpecial() == null) {
                    GlobalTaskModel model = new GlobalTaskModel();
                    model.setTaskType(item.getTaskType());
                    model.setTaskId(item.getTaskId());
                    model.setRewardType(item.getRewardType());
                    model.setTitle(item.getTitle());
                    model.setDescription(item.getTaskDesc());
                    model.setButtonText(item.getButtonTxt());
                    model.setLink(item.getButtonLink());
                    model.setRewardCount(item.getRewardAmount());
                    model.setRewardText(item.getRewardTxt());
                    model.setCompleteCount(StringUtils.parseInt(item.getTaskValue(), 0));
                    model.setTargetCount(StringUtils.parseInt(item.getTargetValue(), 0));
                    model.setShowProgress(!excludedTaskTypes.contains(item.getTaskBelong()) && model.getTargetCount() > 1);
                    model.setRewardTaken(item.getProgressStatus());
                    if (item.getVideoModel() != null) {
                        model.setAdGroupId(item.getVideoModel().getAdGroupId());
                        model.setParamExt(item.getVideoModel().getParamExt());
                    }
                    model.setTaskBelong(item.getTaskBelong());
                    model.setStayRewardTime(item.getStayRewardTime());
                    SourceSlot sourceSlot = new SourceSlot();
                    sourceSlot.setSource(model);
                    sourceSlot.setPosition(0);
                    list.add(sourceSlot);
                    continue;
                }
                ListenRewardModel model = new ListenRewardModel();
                model.setTaskType(item.getTaskType());
                model.setTaskId(item.getTaskId());
                model.setRewardType(item.getRewardType());
                model.setTitle(item.getTitle());
                model.setDescription(item.getTaskDesc());
                model.setButtonText(item.getButtonTxt());
                model.setLink(item.getButtonLink());
                model.setTakenCoinCount(StringUtils.parseInt(item.getSpecial().getListenReward(), 0));
                // This copies the seconds-to-minutes conversion and the parallel-array fill from
                // the listen branch of getBannerInfo. For example, "600" seconds becomes 10.0
                // minutes.
                model.setListenMinutes(StringUtils.parseInt(item.getSpecial().getListenTime(), 0) / 60F);
                if (ListUtils.isNotEmpty(item.getSpecial().getSpecialProgress())) {
                    int size = ListUtils.size(item.getSpecial().getSpecialProgress());
                    float[] rewardMinutes = new float[size];
                    boolean[] rewardTaken = new boolean[size];
                    int[] rewardId = new int[size];
                    model.setRewardMinutes(rewardMinutes);
                    model.setRewardTaken(rewardTaken);
                    model.setRewardId(rewardId);
                    int index = 0;
                    for (DailyTaskList.DailyTaskItem.SpecialTaskInfo.SpecialProgressItem progressItem : item.getSpecial().getSpecialProgress()) {
                        rewardMinutes[index] = progressItem.getTimeLimit() / 60F;
                        rewardTaken[index] = progressItem.getStatus() == 2;
                        rewardId[index] = progressItem.getId();
                        index++;
                    }
                }
                // Fires one tracking event for each reward step whose threshold is strictly below
                // the listen minutes, formatted with at most one decimal. With 10 minutes listened
                // and steps at 5.0 and 15.0, one event with "5" is sent. The events fire every
                // time the list is built.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                for (int i = 0; i < model.getRewardMinutes().length; i++) {
                    float rewardMinute = model.getRewardMinutes()[i];
                    if (model.getListenMinutes() > rewardMinute) {
                        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_element_global_red_packet_task_complete),
                                AppContext2.getContext().getString(R.string.track_page_global_red_packet_task),
                                decimalFormat.format(rewardMinute));
                    }
                }
                SourceSlot sourceSlot = new SourceSlot();
                sourceSlot.setSource(model);
                sourceSlot.setPosition(1);
                list.add(sourceSlot);
            }
        }
        return list;
    }

    @Override
    public int getCount(String hashStr) {
        return repositories().h5().fetchBySingleHash(hashStr).getValue();
    }

    public DeliveryAskModel getDeliveryAsk(String channel, String advertisingSpaceId) {
        // A fixed router method name is sent with the channel and the ad space id. A null response
        // gives an empty model whose material, link and track info stay unset.
        RtaAdData entity = repositories().growth().requestRouter("taobao.usergrowth.dhh.delivery.ask", channel, advertisingSpaceId);
        DeliveryAskModel model = new DeliveryAskModel();
        if (entity != null) {
            model.setMaterial(entity.getMaterial());
            model.setLink(entity.getLink());
            model.setTrackInfo(entity.getTrackInfo());
        }
        return model;
    }

    @Override
    public ModelPairHolder getSignInModel() {
        SignInWindowData data = repositories().h5().getSignInWindow("ky_ignore");
        // data.getData() is loosely typed. Serializing it to JSON lets the same payload be parsed
        // as whichever class the type field selects.
        String json = JsonUtils.toJson(data.getData());
        ModelPairHolder model = new ModelPairHolder();
        // Type 1 fills only the new model. Every other type fills only the old model, built with
        // isAuto false so it uses the in-app task description string.
        if (data.getType() == 1) {
            model.setNewModel(buildSignReward(JsonUtils.fromJson(json, RedPackageSignReward.class)));
        } else {
            model.setOldModel(buildSignInModel(JsonUtils.fromJson(json, SignInInfo.class), false));
        }
        return model;
    }

    @Override
    public PopWindowConfig getDialogWindow() {
        PopWindowConfig model = new PopWindowConfig();
        // fetchWindows is called outside the try block, so an exception from it reaches the
        // caller. Failures during parsing and model building are caught below.
        Object data = repositories().h5().fetchWindows("ky_ignore");
        try {
            String json = JsonUtils.toJson(data);
            WindowConfig info = JsonUtils.fromJson(json, WindowConfig.class);
            model.setDailyTimes(info.dailyTimes);
            model.setExpireTime(info.expireTime);
            model.setSort(info.sort);
            model.setWindowDesc(info.windowDesc);
            model.setWindowType(info.windowType);
            String windowType = info.windowType;
            // An empty or missing window type returns the model holding only the common fields
            // copied above: times, expiry, sort and description.
            if (StringUtils.isEmpty(windowType)) {
                return model;
            }
            // Each window type fills exactly one matching field, re-parsing the same JSON as that
            // window's entity class. Unknown types leave only the common fields.
            switch (windowType) {
                case "sign_in_window":
                    model.setSignInModel(buildSignInModel(JsonUtils.fromJson(json, SignInInfo.class), true));
                    break;
                case "offline_window": {
                    TaskRewardModel offlineModel = new TaskRewardModel();
                    PopupTaskInfo offlineWindow = JsonUtils.fromJson(json, PopupTaskInfo.class);
                    if (offlineWindow != null) {
                        offlineModel.setRewardAmount(offlineWindow.rewardAmount);
                        offlineModel.setTaskDesc(offlineWindow.taskDesc);
                        offlineModel.setVipWindow(offlineWindow.isVipWindow);
                        TaskDetail adInfo = offlineWindow.adInfo;
                        // Without ad info, the task type is set to an empty string instead of
                        // being left null.
                        if (adInfo != null) {
                            offlineModel.setTaskType(adInfo.gameType);
                        } else {
                            offlineModel.setTaskType("");
                        }
                        offlineModel.setTaskId(offlineWindow.taskRecordId);
                        AdRewardInfo adInfoGroup = offlineWindow.adInfoGroup;
                        if (adInfoGroup != null) {
                            offlineModel.setModel(AdConfigModel.fromEntity(adInfoGroup));
                        }
                        com.albevo.player.v2.repository.h5.data.BusinessConfig rewardModule = offlineWindow.rewardModule;
                        if (rewardModule != null) {
                            offlineModel.setRewardModuleModel(BusinessConfig.fromEntity(rewardModule));
                        }
                    }
                    model.setOfflineModel(offlineModel);
                    break;
                }
                case "remind_fill_invite_code_window_welfare":
                    model.setNewUserInviteCodeNoBindModel(InviteCodeModel.fromEntity(JsonUtils.fromJson(json, InviteCodeInfo.class)));
                    break;
                case "invited_red_envelope_window_welfare": {
                    CoinInfo redEnvelope = JsonUtils.fromJson(json, CoinInfo.class);
                    // This case makes two more repository calls while building: getUserProfile,
                    // and getShareModel, which fetches share info.
                    model.setNewUserInviteCodeBindModel(InviteInfoModel.fromInviteInfo(getUserProfile(), redEnvelope, getShareModel()));
                    break;
                }
                case "global_red_package_window":
                    model.setGlobalRedPackage(GlobalRedPackageModel.fromEntity(JsonUtils.fromJson(json, GlobalRedPackage.class)));
                    break;
                case "first_window":
                    model.setFirstWindow(FirstWindowModel.fromEntity(JsonUtils.fromJson(json, FirstWindow.class)));
                    break;
                case "new_user_sign_in_window": {
                    NewUserSignInWindow signInWindow = JsonUtils.fromJson(json, NewUserSignInWindow.class);
                    model.setNewPersonSignInModel(NewPersonSignInModel.fromEntity(signInWindow));
                    break;
                }
                case "my_welfare_sign_window":
                    model.setSignInNewModel(buildSignReward(JsonUtils.fromJson(json, RedPackageSignReward.class)));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public TaskPopupModel getTaskPopup() {
        return TaskPopupModel.fromEntity(repositories().h5().getTaskPopup("ky_ignore"));
    }

    public TaskProgress getTaskProgress(int id) {
        return repositories().h5().getTaskProgress(id);
    }

    @Override
    public LevelUpReward getRewardOffer(int level) {
        return repositories().h5().fetchCoinPieceTaskReward(level);
    }

    @Override
    public TimeRewardRedPacketModel getOfferInfo(int index) {
        return TimeRewardRedPacketModel.fromEntity(repositories().h5().fetchOnlineReward(index));
    }

    @Override
    public SessionInfo createSession(String user, String token) {
        return new SessionInfo(user, token);
    }

    public MemberInfoModel getMemberInfo() {
        return MemberInfoModel.fromEntity(repositories().h5().getMemberInfo("ky_ignore"));
    }

    @Override
    public CreateOrderResult getPopWindow() {
        // The window data is read as an order result, the way getDialogWindow reads it by type.
        return JsonUtils.fromJson(JsonUtils.toJson(repositories().h5().fetchWindows("ky_ignore")), CreateOrderResult.class);
    }

    @Override
    public VideoRewardTask getProfileInfo() {
        // The online reward of the user card, from the same home request (and flag) as getBannerInfo.
        boolean isNext = NotificationSettingsHelper.getChannelState(AppContext2.getContext(), "ky_gt_push_channel_id") == 0;
        StoryHomeConfig entity = repositories().h5().fetchMyWelfareNew(isNext ? 1 : 0);
        // A missing online reward returns null, not an empty task.
        return entity.onlineReward == null ? null : VideoRewardTask.fromRewardEntity(entity.onlineReward);
    }

    /** Upgrades the piggy bank of the global task page (its repository call is upgradePiggyBank). */
    @Override
    public RedPacketDataModel getRedPacketInfo() {
        return RedPacketDataModel.fromEntity(repositories().h5().upgradePiggyBank("ky_ignore"));
    }

    public TaskV3ChestModel getChestTask(int id) {
        // Builds the chest without a title and without converting its tasks, unlike getPageInfo,
        // which adds a GlobalTaskModel for each chest task.
        return TaskV3ChestModel.create(repositories().h5().fetchChestTask(id), null);
    }

    @Override
    public RewardModel getTaskByKey(String coin, String taskType, String code) {
        return RewardModel.fromEntity(repositories().h5().getDpReward(coin, taskType, code));
    }

    @Override
    public void reportShare(String page, String pushType, boolean isSuccess, String requestId) {
        // The success flag is sent as 1 or 0, together with the page, push type and request id.
        repositories().h5().pushFeedCallback(page, pushType, isSuccess ? 1 : 0, requestId);
    }

    @Override
    public InviteUserInfo getUserProfile() {
        return repositories().h5().fetchInvitedInfoForWindow("ky_ignore");
    }

    @Override
    public QuitWindowModel getQuitWindow() {
        return QuitWindowModel.fromEntity(repositories().h5().fetchQuitWindow("ky_ignore"));
    }

    @Override
    public RewardModel getTaskByIndex(int id) {
        return RewardModel.fromEntity(repositories().h5().getDpLinkReward(id));
    }

    /**
     * Wraps a model in a SourceSlot tagged with the given position and appends it to the end of
     * the list. Nearly every home-page section is added through this helper.
     */
    private void addItem(List<SourceSlot> list, MultiValue multiValue, int position) {
        SourceSlot sourceSlot = new SourceSlot();
        sourceSlot.setSource(multiValue);
        sourceSlot.setPosition(position);
        list.add(sourceSlot);
    }

    private void addDailyTasks(List<SourceSlot> list,
                               int parentType, List<DailyTaskList.DailyTaskItem> taskList) {
        // Sorts each item into one of three slot kinds. Items without a special block go to
        // position 0, "ad_video_big" items go to position 2, and every other special item becomes
        // a listen task at position 1. parentType is copied into each model.
        for (DailyTaskList.DailyTaskItem item : taskList) {
            if (item.getSpecial() == null) {
                // 添加任务
                GlobalTaskModel model = new GlobalTaskModel();
                model.setParentType(parentType);
                model.setNeedLogin(item.isNeedLogin());
                model.setTaskType(item.getTaskType());
                model.setTaskId(item.getTaskId());
                model.setRewardType(item.getRewardType());
                model.setTitle(item.getTitle());
                model.setBusinessName(item.getBusinessName());
                model.setOverBusinessName(item.getOverBusinessName());
                model.setDescription(item.getTaskDesc());
                model.setButtonText(item.getButtonTxt());
                model.setLink(item.getButtonLink());
                model.setRewardCount(item.getRewardAmount());
                model.setRewardText(item.getRewardTxt());
                model.setCompleteCount(StringUtils.parseInt(item.getTaskValue(), 0));
                model.setTargetCount(StringUtils.parseInt(item.getTargetValue(), 0));
                model.setShowRewardType(item.getShowRewardType());
                // The progress bar shows only when the task's belong value is not in
                // excludedTaskTypes and the target count is above 1. A targetValue of "3" shows it,
                // while "1", empty or unparsable (parsed as 0) hides it.
                model.setShowProgress(!excludedTaskTypes.contains(item.getTaskBelong()) && model.getTargetCount() > 1);
                model.setRewardTaken(item.getProgressStatus());

                if (item.getVideoModel() != null) {
                    model.setAdGroupId(item.getVideoModel().getAdGroupId());
                    model.setParamExt(item.getVideoModel().getParamExt());
                }
                model.setTaskBelong(item.getTaskBelong());
                model.setStayRewardTime(item.getStayRewardTime());

                SourceSlot sourceSlot = new SourceSlot();
                sourceSlot.setSource(model);
                sourceSlot.setPosition(0);
                list.add(sourceSlot);
                continue;
            }
            // This branch dereferences getSpecial().getAd() without a check, so big tasks here are
            // expected to carry an ad block.
            if (StringUtils.isEqual("ad_video_big", item.getTaskBelong())) {
                // 大任务
                TaskModel2 tm = new TaskModel2();
                tm.setParentType(parentType);
                tm.setNeedLogin(item.isNeedLogin());
                tm.setTaskType(item.getTaskType());
                tm.setRewardTxt(item.getRewardTxt());
                tm.setTaskId(item.getTaskId());
                tm.setRewardType(item.getRewardType());
                tm.setTitle(item.getTitle());
                tm.setBusinessName(item.getBusinessName());
                tm.setOverBusinessName(item.getOverBusinessName());
                tm.setTaskDesc(item.getTaskDesc());
                tm.setButtonTxt(item.getButtonTxt());
                tm.setButtonLink(item.getButtonLink());
                tm.setTaskBelong(item.getTaskBelong());
                tm.setShowRewardType(item.getShowRewardType());
                // 特殊任务
                TaskModel2.SpecialTask st = new TaskModel2.SpecialTask();
                st.setAdReward(item.getSpecial().getAdReward());
                st.setProgressStatus(item.getSpecial().getProgressStatus());
                st.setVideoNow(item.getSpecial().getVideoNow());
                st.setBusinessName(item.getSpecial().getBusinessName());
                st.setOverBusinessName(item.getSpecial().getOverBusinessName());
                // 特殊任务的广告配置
                TaskModel2.SpecialTask.AdConfig ac = new TaskModel2.SpecialTask.AdConfig();
                ac.setMid(item.getSpecial().getAd().getMid());
                ac.setParamExt(item.getSpecial().getAd().getParamExt());
                st.setAd(ac);
                // 特殊任务的进度
                List<TaskModel2.SpecialTask.SpecialProgress> sp = new ArrayList<>();
                if (ListUtils.isNotEmpty(item.getSpecial().getSpecialProgress())) {
                    for (DailyTaskList.DailyTaskItem.SpecialTaskInfo.SpecialProgressItem progressItem : item.getSpecial().getSpecialProgress()) {
                        TaskModel2.SpecialTask.SpecialProgress progress = new TaskModel2.SpecialTask.SpecialProgress();
                        progress.setCoin(progressItem.getCoin());
                        progress.setStatus(progressItem.getStatus());
                        progress.setVideoNum(progressItem.getVideoNum());
                        progress.setId(progressItem.getId());
                        sp.add(progress);
                    }
                }
                st.setSpecialProgress(sp);
                tm.setSpecial(st);
                SourceSlot sourceSlot = new SourceSlot();
                sourceSlot.setSource(tm);
                sourceSlot.setPosition(2);
                list.add(sourceSlot);
            } else {
                // 听歌、播放任务
                ListenRewardModel model = new ListenRewardModel();
                // Any special item that is not a big task ends up here, whatever its belong value.
                // getBannerInfo, by contrast, keeps only the "listen_music_reward" belong.
                model.setParentType(parentType);
                model.setNeedLogin(item.isNeedLogin());
                model.setTaskType(item.getTaskType());
                model.setTaskId(item.getTaskId());
                model.setRewardText(item.getRewardTxt());
                model.setRewardType(item.getRewardType());
                model.setTitle(item.getTitle());
                model.setBusinessName(item.getBusinessName());
                model.setOverBusinessName(item.getOverBusinessName());
                model.setDescription(item.getTaskDesc());
                model.setButtonText(item.getButtonTxt());
                model.setLink(item.getButtonLink());
                model.setTakenCoinCount(StringUtils.parseInt(item.getSpecial().getListenReward(), 0));
                model.setListenMinutes(StringUtils.parseInt(item.getSpecial().getListenTime(), 0) / 60F);
                model.setShowRewardType(item.getShowRewardType());

                if (ListUtils.isNotEmpty(item.getSpecial().getSpecialProgress())) {
                    int size = ListUtils.size(item.getSpecial().getSpecialProgress());
                    float[] rewardMinutes = new float[size];
                    boolean[] rewardTaken = new boolean[size];
                    int[] rewardId = new int[size];
                    model.setRewardMinutes(rewardMinutes);
                    model.setRewardTaken(rewardTaken);
                    model.setRewardId(rewardId);
                    int index = 0;
                    for (DailyTaskList.DailyTaskItem.SpecialTaskInfo.SpecialProgressItem progressItem : item.getSpecial().getSpecialProgress()) {
                        rewardMinutes[index] = progressItem.getTimeLimit() / 60F;
                        rewardTaken[index] = progressItem.getStatus() == 2;
                        rewardId[index] = progressItem.getId();
                        index++;
                    }
                }

                // This tracking block matches the one in getShareList: one event for each step
                // below the listen minutes, fired on every build.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");

                for (int i = 0; i < model.getRewardMinutes().length; i++) {
                    float rewardMinute = model.getRewardMinutes()[i];
                    if (model.getListenMinutes() > rewardMinute) {
                        TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_element_global_red_packet_task_complete),
                                AppContext2.getContext().getString(R.string.track_page_global_red_packet_task),
                                decimalFormat.format(rewardMinute));
                    }
                }
                SourceSlot sourceSlot = new SourceSlot();
                sourceSlot.setSource(model);
                sourceSlot.setPosition(1);
                list.add(sourceSlot);
            }
        }
    }

    @NonNull2
    private ArrayList<DailyTaskList.DailyTaskItem> collectTasks(TaskCenterDetail.TaskListGroup taskList) {
        // Concatenates new-user, daily and activity tasks, in that order. Null or empty groups are
        // skipped, so the result is never null, but the group argument itself must be non-null.
        ArrayList<DailyTaskList.DailyTaskItem> tasks = new ArrayList<>();
        if (ListUtils.isNotEmpty(taskList.newUserTask)) {
            tasks.addAll(taskList.newUserTask);
        }
        if (ListUtils.isNotEmpty(taskList.dailyTask)) {
            tasks.addAll(taskList.dailyTask);
        }
        if (ListUtils.isNotEmpty(taskList.activityTask)) {
            tasks.addAll(taskList.activityTask);
        }
        return tasks;
    }

    private void addRedPacketItem(@Nullable List<String> payloads, HomeTaskModel myWelfareModel, List<SourceSlot> list, TaskPageInfo item) {
        // Copies the entry's fields into a new ListenRedPacketList so that ListenModel.fromEntity
        // can be reused. The model is added at position 19. The payloads are not checked here, so
        // this section follows the "content" key alone.
        if (StringUtils.isEqual(item.type, "listen_open_red_packet")) {
            ListenRedPacketList redPacketList = new ListenRedPacketList();
            redPacketList.setTitle(item.title);
            redPacketList.setSubTitleText(item.subTitleText);
            redPacketList.setSubTitle(item.subTitle);
            redPacketList.setButtonStatus(item.buttonStatus);
            redPacketList.setBusinessName(item.businessName);
            redPacketList.setOverBusinessName(item.overBusinessName);
            redPacketList.setListenRddPacketList(item.listenRddPacketList);
            ListenModel listenModel = ListenModel.fromEntity(redPacketList);
            addItem(list, listenModel, 19);
        }
    }

    private void addChestItems(@Nullable List<String> payloads, HomeTaskModel myWelfareModel, List<SourceSlot> list, TaskPageInfo item) {
        // Requires the "changeBox" key, an entry type of "chest" and a non-null chest. The chest
        // model is added at position 18 and keeps the entry's title.
        boolean isChest = payloads == null || payloads.contains("changeBox");
        if (isChest && StringUtils.isEqual("chest", item.type) && item.chest != null) {
            TaskV3ChestModel model = TaskV3ChestModel.create(item.chest, item.title);
            if (ListUtils.isNotEmpty(item.chest.task)) {
                for (DailyTaskList.DailyTaskItem taskItem : item.chest.task) {
                    GlobalTaskModel taskModel = new GlobalTaskModel();
                    fillTaskModel(taskItem, taskModel);
                    taskModel.setReplaceElementName(AppContext2.getContext()
                            .getString(R.string.track_task_change_box_task_element_name));
                    model.getTask().add(taskModel);
                }
            }
            addItem(list, model, 18);
            // The chest model is registered in the map only on a partial refresh, so a full build
            // leaves the map without it.
            if (payloads != null && payloads.contains("changeBox")) {
                myWelfareModel.getModelMap().put("changeBox", model);
            }
        }
    }

    private void addExtLinkItems(@Nullable List<String> payloads, List<SourceSlot> list, List<ExtLinkItem> extLink) {
        // Runs for every content entry whatever its type, so any entry that carries ext links adds
        // one holder of icon links at position 3.
        boolean hasExtLink = payloads == null || payloads.contains("extLink");
        if (ListUtils.isNotEmpty(extLink) && hasExtLink) {
            ModelListHolder value = new ModelListHolder();
            for (ExtLinkItem item : extLink) {
                value.getItems().add(IconLinkModel.buildFromEntity(item));
            }
            addItem(list, value, 3);
        }
    }

    private void addActivityItems(List<SourceSlot> list, TaskCenter item) {
        if (StringUtils.isEqual("activity", item.type)) {
            // The title picture at position 4 is added only when the activity has tiles or tasks,
            // so an empty activity adds nothing.
            if (ListUtils.isNotEmpty(item.tiles) ||
                    ListUtils.isNotEmpty(item.task)) {
                addItem(list, TitlePicture.fromEntity(item), 4);
            }
            if (ListUtils.isNotEmpty(item.tiles)) {
                // add tiles
                int groupCount = (item.tiles.size() - 1) / 2 + 1;
                for (int i = 0; i < groupCount; i++) {
                    int index1 = i * 2;
                    int index2 = index1 + 1;
                    ModelListHolder holder = new ModelListHolder();
                    if (ListUtils.isValidIndex(item.tiles, index1)) {
                        ActivityBanner banner =
                                ActivityBanner.fromBannerEntity(item.tiles.get(index1));
                        banner.setActivityTitle(item.title);
                        banner.setTrackIndex(index1);
                        holder.getItems().add(banner);
                    }
                    if (ListUtils.isValidIndex(item.tiles, index2)) {
                        ActivityBanner banner = ActivityBanner.fromBannerEntity(item.tiles.get(index2));
                        banner.setActivityTitle(item.title);
                        banner.setTrackIndex(index2);
                        holder.getItems().add(banner);
                    }
                    addItem(list, holder, 5);
                }
            }
            if (ListUtils.isNotEmpty(item.task)) {
                // add task
                int groupCount = (item.task.size() - 1) / 2 + 1;
                for (int i = 0; i < groupCount; i++) {
                    ModelListHolder holder = new ModelListHolder();
                    int index1 = i * 2;
                    int index2 = index1 + 1;
                    if (ListUtils.isValidIndex(item.task, index1)) {
                        ActivityBannerModel model = ActivityBannerModel.buildBanner(item.task.get(index1));
                        // Only the first model of a row receives the top or bottom flag. The first
                        // row's model is marked top and the last row's is marked bottom, so a
                        // single row gets both flags on the same model.
                        if (i == 0) {
                            model.setTop(true);
                        }
                        if (i == groupCount - 1) {
                            model.setBottom(true);
                        }
                        model.setActivityTitle(item.title);
                        model.setTrackIndex(index1);
                        holder.getItems().add(model);
                    }
                    if (ListUtils.isValidIndex(item.task, index2)) {
                        ActivityBannerModel model = ActivityBannerModel.buildBanner(item.task.get(index2));
                        model.setActivityTitle(item.title);
                        model.setTrackIndex(index2);
                        holder.getItems().add(model);
                    }
                    addItem(list, holder, 6);
                }
            }
        }
    }

    private void fillTaskModel(DailyTaskList.DailyTaskItem taskBean, GlobalTaskModel model) {
        // Copies the shared task fields used by chest, regress, new-user and banner small tasks.
        // The ad replace model is set only when the item has a specialAd.
        AdTaskConfig adTaskConfig = taskBean.specialAd;
        if (adTaskConfig != null) {
            model.setAdReplaceModel(com.albevo.player.v2.business.h5.modelv3.AdRewardModel.fromAdTaskConfig(adTaskConfig));
        }
        model.setTaskGuide(taskBean.getTaskGuide());
        model.setTaskType(taskBean.getTaskType());
        model.setTaskId(taskBean.getTaskId());
        model.setRewardType(taskBean.getRewardType());
        model.setTitle(taskBean.getTitle());
        model.setBusinessName(taskBean.getBusinessName());
        model.setOverBusinessName(taskBean.getOverBusinessName());
        model.setDescription(taskBean.getTaskDesc());
        model.setButtonText(taskBean.getButtonTxt());
        model.setLink(taskBean.getButtonLink());
        model.setRewardCount(taskBean.getRewardAmount());
        model.setRewardText(taskBean.getRewardTxt());
        // The task and target values are strings; unparsable or missing values count as 0. The
        // progress bar then needs a target above 1 and a belong not listed in excludedTaskTypes.
        model.setCompleteCount(StringUtils.parseInt(taskBean.getTaskValue(), 0));
        model.setTargetCount(StringUtils.parseInt(taskBean.getTargetValue(), 0));
        model.setShowProgress(!excludedTaskTypes.contains(taskBean.getTaskBelong()) && model.getTargetCount() > 1);
        model.setRewardTaken(taskBean.getProgressStatus());

        if (taskBean.getVideoModel() != null) {
            model.setAdGroupId(taskBean.getVideoModel().getAdGroupId());
            model.setParamExt(taskBean.getVideoModel().getParamExt());
        }
        model.setTaskBelong(taskBean.getTaskBelong());
        model.setStayRewardTime(taskBean.getStayRewardTime());

        model.setShowRewardType(taskBean.getShowRewardType());
    }

    private void addStoryAndGameItems(@Nullable2 List<String> payloads, HomeTaskModel myWelfareModel,
                                      List<SourceSlot> list, List<StoryAndGameTask> storyAndGame) {
        // Requires the "storyAndGame" key and at least one entry. All entries go into a single
        // holder at position 2.
        boolean hasStoryAndGame = payloads == null || payloads.contains("storyAndGame");
        if (ListUtils.isNotEmpty(storyAndGame) && hasStoryAndGame) {
            ModelListHolder holder = new ModelListHolder();
            for (int i = 0; i < storyAndGame.size(); i++) {
                SideTaskModel value = SideTaskModel.buildFromEntity(storyAndGame.get(i));
                TipsUtils.TipsModel tipsModel = new TipsUtils.TipsModel();
                tipsModel.setId(value.getName());
                tipsModel.setVersion(value.getDotVersion());
                // Maps the dot limit to a tips type: "by_day" gives 3 with an interval of
                // dotLimitNum, "all" gives 1, "once" gives 2, and "daily" gives 3 with no
                // interval. Other values leave the type unset. A null dot limit would make this
                // string switch throw NullPointerException.
                switch (value.getDotLimit()) {
                    case "by_day":
                        tipsModel.setType(3);
                        tipsModel.setInterval(value.getDotLimitNum());
                        break;
                    case "all":
                        tipsModel.setType(1);
                        break;
                    case "once":
                        tipsModel.setType(2);
                        break;
                    case "daily":
                        tipsModel.setType(3);
                        break;
                    default:
                        break;
                }
                value.setTipsModel(tipsModel);
                // Each entry's dot visibility is decided by TipsUtils from the tips model just
                // built, so it depends on the name, version and type set above.
                value.setDotShow(TipsUtils.shouldShowTips(tipsModel));
                holder.getItems().add(value);
            }
            addItem(list, holder, 2);
            if (payloads != null && payloads.contains("storyAndGame")) {
                myWelfareModel.getModelMap().put("storyAndGame", holder);
            }
        }
    }

    private void addUserInfoItem(@Nullable2 List<String> payloads,
                                 HomeConfig entity,
                                 List<SourceSlot> list,
                                 Map<String, MultiValue> myWelfareModel) {
        // Requires the "userInfo" key. A placeholder at position 0 is added when the user info is
        // missing or the login type is not 1.
        boolean hasUserInfo = payloads == null || payloads.contains("userInfo");
        if (hasUserInfo) {
            if (entity.userInfo != null) {
                // Only login type 1 with user info present gets a UserTaskModel at position 1, and
                // only that model is registered in the map on a partial refresh.
                if (AccountManager.getInstance().getLoginType() != 1) {
                    EmptyH5Model emptyH5Model = new EmptyH5Model();
                    addItem(list, emptyH5Model, 0);
                } else {
                    UserTaskModel user = UserTaskModel.buildFromEntity(entity.userInfo,
                            entity.fillInviteCode,
                            entity);
                    addItem(list, user, 1);
                    if (payloads != null && payloads.contains("userInfo")) {
                        myWelfareModel.put("userInfo", user);
                    }
                }
            } else {
                EmptyH5Model emptyH5Model = new EmptyH5Model();
                addItem(list, emptyH5Model, 0);
            }
        }
    }

    private void addNewUserSignInItemsBySquare(Map<String, MultiValue> myWelfareModel,
                                               List<SourceSlot> list,
                                               @Nullable2 List<String> payloads,
                                               SignInPageConfig entity, String squareStr) {
        // Returns at once if any sign-in block has already been added for this entity. The flag is
        // shared with addNewUserSignInItems, which sets it too, so at most one of the two paths
        // adds the block.
        if (entity.hasParseSignInHorizontal) {
            return;
        }
        boolean hasSignIn = payloads == null || payloads.contains("TaskNewUserSIGN_IN");
        if (hasSignIn && entity.newUserSignIn != null && StringUtils.isEqual(squareStr, entity.newUserSignIn.getSquare())) {
            NewUserSignInModel value = NewUserSignInModel.fromEntity(entity.newUserSignIn);
            if (value == null) {
                return;
            }
            // The flag is set only after a non-null model is built and before any slot is added. A
            // later call for another square string will then skip.
            entity.hasParseSignInHorizontal = true;

            addItem(list, value, 12);
            if (payloads != null && payloads.contains("TaskNewUserSIGN_IN")) {
                myWelfareModel.put("TaskNewUserSIGN_IN", value);
            }

            if (entity.newUserSignIn.getTaskCenter() != null && entity.newUserSignIn.getTaskCenter().taskList != null) {
                TaskCenterDetail taskCenter = entity.newUserSignIn.getTaskCenter();
                // The new-user, daily and activity groups are merged into one list for display.
                // Only items without a special block become task slots.
                ArrayList<DailyTaskList.DailyTaskItem> taskList = collectTasks(entity.newUserSignIn.getTaskCenter().taskList);

                // 添加新手任务标题
                if (ListUtils.isNotEmpty(taskList)) {
                    WelfareTaskItem item = WelfareTaskItem.fromEntity(taskCenter);
                    addItem(list, item, 14);
                    ModelListHolder holder = new ModelListHolder();
                    for (int i = 0; i < taskList.size(); i++) {
                        DailyTaskList.DailyTaskItem taskItem = taskList.get(i);
                        if (taskItem.getSpecial() == null) {
                            // 单个任务
                            GlobalTaskModel model = new GlobalTaskModel();
                            fillTaskModel(taskItem, model);
                            model.setReplaceElementName(AppContext2.getContext().getString(R.string.track_new_person_task));
                            model.setLastOne(i == taskList.size() - 1);
                            // Each task is added to the page list at position 13 and also to the
                            // holder. The holder is used only for the partial-refresh map.
                            addItem(list, model, 13);
                            holder.getItems().add(model);
                        }
                    }

                    // The task holder is stored under "TaskNewUserTask". The method only gets this
                    // far when "TaskNewUserSIGN_IN" passed the gate, so a partial refresh needs
                    // both keys for this holder to be registered.
                    if (payloads != null && payloads.contains("TaskNewUserTask")) {
                        myWelfareModel.put("TaskNewUserTask", holder);
                    }
                }
            }
        }
    }

    private void addNewUserSignInItems(@Nullable2 List<String> payloads, HomeConfig entity,
                                       HomeTaskModel myWelfareModel, List<SourceSlot> list,
                                       TaskPageInfo item) {
        boolean hasSignIn = payloads == null || payloads.contains("TaskNewUserSIGN_IN");
        // Unlike the square-based variant, this path ignores the hasParseSignInHorizontal flag and
        // runs for every content entry that has a new-user sign-in block.
        if (hasSignIn && item.newUserSignIn != null) {
            NewUserSignInModel value = NewUserSignInModel.fromEntity(item.newUserSignIn);
            if (value == null) {
                return;
            }
            // Setting the shared flag here makes any later addNewUserSignInItemsBySquare call on
            // the same entity return without adding anything.
            entity.hasParseSignInHorizontal = true;
            addItem(list, value, 12);
            if (payloads != null && payloads.contains("TaskNewUserSIGN_IN")) {
                myWelfareModel.getModelMap().put("TaskNewUserSIGN_IN", value);
            }
            if (item.newUserSignIn.getTaskCenter() != null && item.newUserSignIn.getTaskCenter().taskList != null) {
                TaskCenterDetail taskCenter = item.newUserSignIn.getTaskCenter();
                // Merges the task groups in the same order as the square-based path: new-user,
                // daily, then activity.
                ArrayList<DailyTaskList.DailyTaskItem> taskList = collectTasks(item.newUserSignIn.getTaskCenter().taskList);
                // 添加新手任务标题
                if (ListUtils.isNotEmpty(taskList)) {
                    WelfareTaskItem titleItem = WelfareTaskItem.fromEntity(taskCenter);
                    addItem(list, titleItem, 14);
                    ModelListHolder holder = new ModelListHolder();
                    for (int i = 0; i < taskList.size(); i++) {
                        DailyTaskList.DailyTaskItem taskItem = taskList.get(i);
                        if (taskItem.getSpecial() == null) {
                            // 单个任务
                            GlobalTaskModel model = new GlobalTaskModel();
                            fillTaskModel(taskItem, model);
                            model.setReplaceElementName(AppContext2.getContext().getString(R.string.track_new_person_task));
                            model.setLastOne(i == taskList.size() - 1);
                            addItem(list, model, 13);
                            holder.getItems().add(model);
                        }
                    }
                    // As in the square-based path, this holder is registered only when payloads
                    // contains both "TaskNewUserSIGN_IN" and "TaskNewUserTask".
                    if (payloads != null && payloads.contains("TaskNewUserTask")) {
                        myWelfareModel.getModelMap().put("TaskNewUserTask", holder);
                    }
                }
            }

        }
    }

    private void addRegressItems(@Nullable List<String> payloads, List<SourceSlot> list,
                                 TaskPageInfo item, HomeTaskModel myWelfareModel) {
        boolean hasRegress = payloads == null || payloads.contains("regress");
        RegressData regress = item.regress;
        // Requires the "regress" key and regress data with sign info. Without sign info, nothing
        // is added even if there are tasks.
        if (hasRegress && regress != null && regress.getSignInfo() != null) {
            RegressModel rm = new RegressModel();
            if (ListUtils.isNotEmpty(regress.getTasks())) {
                GlobalTaskModel model = new GlobalTaskModel();
                // Only the first regress task is shown. The model is added at position 17 with or
                // without a task.
                DailyTaskList.DailyTaskItem taskItem = regress.getTasks().get(0);
                fillTaskModel(taskItem, model);
                rm.setGlobalTask(model);
            }
            rm.setSignInfo(RegressModel.SignInfo.fromEntity(regress.getSignInfo()));
            addItem(list, rm, 17);
            if (payloads != null && payloads.contains("regress")) {
                myWelfareModel.getModelMap().put("regress", rm);
            }
        }
    }

    private void addCoinPieceItem(List<SourceSlot> list, TaskPageInfo item) {
        if (StringUtils.isEqual(item.type, "coin_piece")) {
            CoinTaskModel rm = CoinTaskModel.fromEntity(item);
            // The coin task model is registered with the shared TaskV3Helper singleton on every
            // build before it is added at position 20.
            TaskV3Helper.INSTANCE.register(rm);
            addItem(list, rm, 20);
        }
    }

    private void addOnlineReward(HomeConfig entity, HomeTaskModel myWelfareModel) {
        // The online red rain model is set only when the enable flag is on and the reward block is
        // present. It is not gated by payloads.
        if (entity.newOnlineRewardEnable && entity.newOnlineReward != null) {
            myWelfareModel.redRain = OnlineRedPacketModel.fromEntity(entity.newOnlineReward);
        }
    }

    @NonNull2
    private SignTaskModel buildSignInModel(SignInInfo item, boolean isAuto) {
        // A null input gives an empty model. Only the first extend task is read, and its own
        // taskDesc is replaced by a string resource that isAuto selects.
        SignTaskModel model = new SignTaskModel();
        if (item != null) {
            model.setTodaySignInDay(item.todaySignInDay);
            model.setNextDay(item.nextDay);
            model.setTips(item.tips);
            List<SignInInfo.SignInExtendTask> extendTasks = item.extendTasks;
            if (extendTasks != null && extendTasks.size() > 0) {
                model.setShowVideo(true);
                SignInInfo.SignInExtendTask extendTask = extendTasks.get(0);
                if (extendTask != null) {
                    model.setTaskId(extendTask.taskRecordId);
                    // isAuto is true from getDialogWindow's sign-in window case and false from
                    // getSignInModel, so the two paths show different description strings.
                    model.setTaskDesc(isAuto
                            ? AppContext2.getContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                            : AppContext2.getContext().getString(R.string.h5_taskv2_type_desc_sign_in_app));
                    model.setTaskType(extendTask.taskType);
                    AdRewardInfo adInfoGroup = extendTask.adInfoGroup;
                    if (adInfoGroup != null) {
                        model.setModel(AdConfigModel.fromEntity(adInfoGroup));
                    }
                }
            }
            List<SignInInfo.SignInDayReward> dataList = item.dataList;
            if (dataList != null && dataList.size() > 0) {
                List<SourceSlot> list = new ArrayList<>();
                boolean todayFound = false;
                for (SignInInfo.SignInDayReward dayReward : dataList) {
                    SignTaskModel.SignDayItem dayModel = new SignTaskModel.SignDayItem();
                    dayModel.setDay(dayReward.day);
                    dayModel.setRewardAmount(dayReward.rewardAmount);
                    dayModel.setRewardType(dayReward.rewardType);
                    dayModel.setShowType(dayReward.showType);
                    // Days before nextDay count as signed. With nextDay 3 and days 1–7, days 1 and
                    // 2 are signed, day 3 is marked as the next day to show, and days 4–7 are
                    // neither.
                    dayModel.setHasSignIn(dayReward.day < item.nextDay);
                    // 只标记第一个与下次签到日相同的天
                    if (!todayFound && dayReward.day == item.nextDay) {
                        // todayFound ensures that only the first day equal to nextDay is marked,
                        // even if the list repeats that day.
                        dayModel.setShowTomorrow(true);
                        todayFound = true;
                    }
                    // The day slots are given no position. The order of dataList is kept as the
                    // display order.
                    SourceSlot sourceSlot = new SourceSlot();
                    sourceSlot.setSource(dayModel);
                    list.add(sourceSlot);
                }
                model.setListModel(list);
            }
        }
        return model;
    }

}
