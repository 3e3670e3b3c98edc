package com.albevo.player.mine.profile.business;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.profile.business.model.ActivityInfo;
import com.albevo.player.mine.profile.business.model.FansList;
import com.albevo.player.mine.profile.business.model.FeedbackModel2;
import com.albevo.player.mine.profile.business.model.MedalDetail;
import com.albevo.player.mine.profile.business.model.MedalList;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.mine.profile.business.model.MinePetModel;
import com.albevo.player.mine.profile.business.model.ProfileConfig;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.albevo.player.mine.profile.business.model.ProfileEditInfo;
import com.albevo.player.mine.profile.business.model.ProfilePageData;
import config.model.OptionsForUser;

import java.util.HashMap;

/**
 * Contract for account, profile and medal calls. It fixes only the signatures, so blocking,
 * caching and error behaviour belong to each implementation.
 */
public interface ProfileService {

    /**
     * 获取我的粉丝列表
     *
     * @param lastId 上一页最后的 id
     * @param limit  每页条数
     */
    PagedModel getFansPage(String lastId, String limit);

    /**
     * The gender is a boxed Integer, so null can be passed; the interface does not say how null is
     * handled.
     */
    boolean collectCoolBootInfo(Integer gender, String year, String musics);


    PagedModel getFollowPage(String lastId, String limit);

    /**
     * Takes a uid, as getOtherFansPage does, and returns a PagedModel like the other list methods.
     */
    PagedModel getOtherFollowPage(String uid, String lastId, String limit);

    MedalList getMedalList();

    MedalDetail getMedalDetail(String type);

    /**
     * 获取他人的粉丝列表
     */
    PagedModel getOtherFansPage(String uid, String lastId, String limit);

    /**
     * 获取 用户信息
     */
    ProfileDetail getProfileDetail();

    /**
     * Differs from getProfileDetail by name only. This interface does not define when the cached
     * copy is filled or cleared.
     */
    ProfileDetail getCachedProfileDetail();

    /**
     * Sends the activity task's title to the GetPrize endpoint.
     */
    void getPrize(String taskTitle);

    ProfilePageData getProfilePage(String userId);

    /**
     * 获取发布奖励弹窗
     */
    ActivityInfo getPublishRewardPopup();

    /**
     * 通用：获取用户个人信息
     *
     * @param userCode 用户code
     */
    ProfileData getUserProfile(String userCode);

    /**
     * 修改头像
     *
     * @return String url
     */
    String updateAvatar(String avatarUrl);

    /**
     * 获取新用户发布任务
     *
     * @return 任务标题与任务项
     */
    ProfileEditInfo getNewUserPublishTask();

    /**
     * 修改用户信息
     */
    void updateProfileParams(HashMap<String, Object> params);

    /**
     * 上传头像
     *
     * @param imagePath 本地图片路径
     */
    void uploadAvatar(String imagePath, OssUploader.KeyUploadCallback callback);

    /**
     * 提交奖品反馈
     */
    void savePrizesFeedback(String[] options, String otherContent);

    /**
     * 获取用户选项
     */
    OptionsForUser getOptionsForUser();

    /**
     * Returns the prize feedback form as a FeedbackModel2.
     */
    FeedbackModel2 getPrizesFeedback();

    /**
     * 获取新用户选项
     *
     * @return ProfileConfig
     */
    ProfileConfig getOptionsForNewUser();

    /**
     * 获取定位信息
     */
    FansList getUserLocation();

    ProfileAchievementModel getProfileInfo();

    MinePetModel getMinePetModel();
}
