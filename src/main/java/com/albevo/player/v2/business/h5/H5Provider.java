package com.albevo.player.v2.business.h5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.AdConfig;

import com.albevo.player.v2.repository.h5.data.CreateOrderResult;
import app.memberorder.CreateMemberOrderModel;

import app.model.SourceSlot;

import app.model.reward.ChestInfo;
import app.model.reward.DoubleCoinReward;
import app.model.reward.LevelUpReward;
import app.model.reward.ProgressTask;
import app.model.reward.TaskItem;

import ad.AdDetailModel;

import com.albevo.player.v2.business.h5.model.CongratulationsModel;
import com.albevo.player.v2.business.h5.model.DialogModel;
import com.albevo.player.v2.business.h5.model.H5ShareModelV2;
import com.albevo.player.v2.business.h5.model.MusicRewardWindowModel;
import com.albevo.player.v2.business.h5.model.PopWindowConfig;
import com.albevo.player.v2.business.h5.model.PopWindowResult;
import com.albevo.player.v2.business.h5.model.QuitWindowModel;
import com.albevo.player.v2.business.h5.model.RedPacketInfoModel;
import com.albevo.player.v2.business.h5.model.RewardAdModel2;
import com.albevo.player.v2.business.h5.model.ShareInfo;
import com.albevo.player.v2.business.h5.model.SignInCountDownModel;
import com.albevo.player.v2.business.h5.model.TaskDotModel;
import com.albevo.player.v2.business.h5.model.TaskRewardModel2;
import com.albevo.player.v2.business.h5.model.ModelPairHolder;
import com.albevo.player.v2.business.h5.model.WatchVideoModel;
import com.albevo.player.v2.business.h5.modelv3.ChangeBoxRewardModel;
import com.albevo.player.v2.business.h5.modelv3.ChannelInfoModel;
import com.albevo.player.v2.business.h5.modelv3.HomeTaskModel;
import com.albevo.player.v2.business.h5.modelv3.ListenModel;
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.PageConfig;
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel;
import com.albevo.player.v2.business.h5.modelv3.RewardItemModel;
import com.albevo.player.v2.business.h5.modelv3.RewardModel;
import com.albevo.player.v2.business.h5.modelv3.TaskV3ChestModel;
import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel;
import com.albevo.player.v2.business.h5.modelv3.VideoRewardTask;
import com.albevo.player.v2.business.h5.modelv3.VideoTaskModel;
import com.albevo.player.v2.repository.h5.data.DotInfo;
import com.albevo.player.v2.repository.h5.data.InviteUserInfo;
import com.albevo.player.v2.repository.h5.data.TimeLimitConfig;

import session.SessionInfo;

import java.util.List;

import retrofit2.http.Field;

/**
 * Declares the contract that H5 reward pages use to reach data and actions. It covers lifecycle
 * and session calls, event and share reporting, account and order calls, and lookups that return
 * task, ad, red packet, sign-in, share, music reward and pop window models. getDot is the only
 * method with a body, and it delegates to getDotInfo. Every other method is abstract, so caching,
 * threading and network behaviour all come from the implementing class. The results are model
 * objects, several of them defined in the model package, such as PopWindowConfig,
 * MusicRewardWindowModel, ShareInfo and H5ShareModelV2.
 */
public interface H5Provider {

    /**
     * The lifecycle and session calls through unregister return nothing, so a caller that needs
     * their outcome has to read it back through the getters below.
     */
    void refreshData();

    void onResume();

    void onLoginSuccess(String from);

    void saveToken(String token);

    void reset();

    void unregister();

    void reportEvent(String page);

    /**
     * commentStatus is a primitive and can never be null, while itemId, displayStatus and
     * commentContent may be passed as null.
     */
    void reportShare(String itemId, String displayStatus, boolean commentStatus, String commentContent);

    void recordDay(@Field("day") int day);

    int getTimes(String from);

    void setSortOrder(int sort);

    void markShown(int currentPage);

    DoubleCoinReward getUserInfo();

    /**
     * Returns an int for two version strings, and the meaning of its sign is set by the
     * implementation, so check that before branching on the result.
     */
    int compareVersion(String currentVersion, String newVersion);

    ProgressTask getBindInfo(String type);

    /**
     * Both order calls take a long id plus one String, points in one case and tab in the other,
     * and both return the same CreateMemberOrderModel type.
     */
    CreateMemberOrderModel queryOrder(long tid, String points);

    CreateMemberOrderModel queryBalance(long tid,String tab);

    DotInfo getDotInfo(String dotEntity);

    /** The name the red packet screens ask for a dot by. */
    default DotInfo getDot(String dotEntity) {
        // Forwards the argument unchanged, so an implementation overrides only getDotInfo and both
        // names give its result.
        return getDotInfo(dotEntity);
    }

    void bindAccount(String account, String tab);

    InviteUserInfo getUserProfile();

    /**
     * sourceList is marked nullable, so implementations have to accept a missing list as well as
     * an empty one.
     */
    HomeTaskModel getBannerInfo(@Nullable List<String> sourceList);

    AdDetailModel getAdConfig(String item);


    ListenModel getMusicInfo();

    /**
     * link is marked non-null, so callers must not pass null here.
     */
    void openLink(@NonNull String link);

    VideoRewardTask getProfileInfo();


    SignInCountDownModel getCountDown();

    RewardModel getTaskById(int content_id);

    RewardModel getTaskStatus(String taskId);

    int getCoinCount(String key);
    int getCount(String key);

    void showError(String localizedMessage);

    boolean isEnabled(String adCount);

    AdDetailModel getAdDetail(String taskAd);

    ChangeBoxRewardModel getTaskAd(int id);

    RewardModel getPopupTask(String taskId);

    SessionInfo createSession(String user, String token);

    /**
     * Marked nullable, so callers must check the result before reading it.
     */
    @Nullable
    TaskDotModel getRewardInfo();

    ChannelInfoModel getChannelInfo(String url, int type);


    /**
     * Unlike the other RewardModel lookups, which take one id, index or nothing, this one
     * identifies the task by three strings describing an ad task.
     */
    RewardModel getTaskByKey(String adTaskId, String adTaskType, String thirdPartyAd);

    void updateProgress(String currentPage, int currentContentId);

    int getCoinBalance(int prizeIndex, String from);

    ChangeBoxRewardModel findAd(String adId);

    RedPacketDataModel getRedPacketInfo();

    QuitWindowModel getQuitWindow();

    TimeLimitConfig getCommentPage(int length, String from);

    AdConfig getPayInfo();

    CreateOrderResult getPopWindow();

    ChestInfo getMoneyInfo();

    PageConfig getWithdrawInfo();

    List<OnlineRedPacketModel> getTaskDetails();

    OnlineRedPacketModel getTaskDetail(int index);

    TimeRewardRedPacketModel getOfferInfo(int index);

    LevelUpReward getRewardOffer(int level);

    ShareInfo getShareInfo();

    RedPacketInfoModel getSignInInfo();

    PopWindowResult fetchPopWindow(String source, boolean isResume);

    DialogModel getDialogModel();

    WatchVideoModel getPopInfo();

    /**
     * amount is a boxed Double, so null can reach the implementation and must be allowed for
     * there.
     */
    CongratulationsModel getCongratulations(String type, String taskId, String source, Double amount);

    List<RewardItemModel> getRewardList();

    List<TaskItem> getRecords();

    /**
     * This is the path by which the PopWindowConfig holder defined in the model package reaches
     * callers.
     */
    PopWindowConfig getDialogWindow();

    TimeRewardRedPacketModel getPopBanner();

    List<TimeRewardRedPacketModel> getTimeRewardList();

    MusicRewardWindowModel getMusicRewardWindow(String windowType);

    TaskRewardModel2 getSignInNewModel();

    /**
     * getSignInModel and getSignInConfig share the ModelPairHolder return type, so callers cannot
     * tell the two results apart by type alone.
     */
    ModelPairHolder getSignInModel();

    ModelPairHolder getSignInConfig();

    TaskV3ChestModel getPageInfo(int currentPage);

    List<VideoTaskModel> getVideoTaskList();

    List<SourceSlot> getAdList();

    List<SourceSlot> getShareList();

    RewardAdModel2 getVideoTaskModel();

    H5ShareModelV2 getShareModel();

    RewardModel getTaskRecord();

    RewardModel getTaskByIndex(int index);

}
