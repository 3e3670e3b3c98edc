/*
 * Exposes the user and profile endpoints of UserApi as methods that return the decoded result
 * directly. These cover follow and fan lists, medals, prizes, profile edits and user info. Every
 * method follows one sequence: getRetrofit supplies the ApiCaller, create(UserApi.class) yields
 * the proxy whose method builds the Call, and execute runs it. Only the first two steps sit in the
 * try, so only their failures become RepositoryException. Arguments are forwarded unchanged, and
 * the class keeps no fields of its own between calls.
 */
package com.lanrenex.datasource.repository;

import config.model.CreatorData;
import config.model.HomeConfig;
import config.model.MineConfig;
import config.model.OptionsForUser;
import config.model.PublishRewardPopup;
import config.model.UserOptions;
import app.model.feed.EmptyResult;
import java.util.HashMap;
import model.LevelInfo;
import model.MedalInfo;
import model.MedalList;
import model.NewUserPublishTask;
import model.PathInfo;
import model.PrizesFeedback;
import model.ProfileBadgeResult;
import model.ProfilePage;
import model.UserPage;
import retrofit2.Call;
import app.user.api.UserApi;

/**
 * description:用户相关
 */
public class UserRepository2 extends BaseRepository {
    /**
     * initRefs runs here once, so it has happened before any method on this instance calls
     * getRetrofit.
     */
    public UserRepository2() {
        super.initRefs();
    }

    /**
     * gender is a boxed Integer, so null can be passed through. year and musics are Strings sent
     * as given.
     */
    @SuppressWarnings("unchecked")
    public EmptyResult collectCoolBootInfo(Integer gender, String year, String musics) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).collectCoolBootInfo(gender, year, musics);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Because call is a raw Call, the value from execute is fitted to CreatorData without a
     * compile-time check, and the unchecked suppression covers that.
     */
    @SuppressWarnings("unchecked")
    public CreatorData getCreatorData() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getCreatorData();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public OptionsForUser getOptionsForUser() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getOptionsForUser();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public NewUserPublishTask getNewUserPublishTask() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getNewUserPublishTask();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The paging values lastId and limit are Strings rather than ints. A caller passes, say, "0"
     * and "20", and no parsing or range check happens here.
     */
    @SuppressWarnings("unchecked")
    public UserPage getOtherFansList(String uid, String lastId, String limit) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getOtherFansList(uid, lastId, limit);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Served by getOtherFollowList, with the same argument order as getOtherFansList: uid, lastId,
     * limit.
     */
    @SuppressWarnings("unchecked")
    public UserPage getOtherFollowList(String uid, String lastId, String limit) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getOtherFollowList(uid, lastId, limit);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * taskTitle is the only input and is forwarded unchanged. The reply is read as EmptyResult.
     */
    @SuppressWarnings("unchecked")
    public EmptyResult getPrize(String taskTitle) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getPrize(taskTitle);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public PrizesFeedback getPrizesFeedback() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getPrizesFeedback();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * No uid is sent, unlike getOtherFansList and getOtherFollowList. The list comes from getFansList.
     */
    @SuppressWarnings("unchecked")
    public UserPage getFansList(String lastId, String limit) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getFansList(lastId, limit);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public UserPage getFollowList(String lastId, String limit) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getFollowList(lastId, limit);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * No argument is sent. The result type ProfileBadgeResult comes only from the declared return
     * type, not from the Call.
     */
    @SuppressWarnings("unchecked")
    public ProfileBadgeResult getUserLocationByIp() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getUserLocationByIp();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * uid is forwarded as given. A null or empty uid is not rejected before the request is built.
     */
    @SuppressWarnings("unchecked")
    public MedalInfo getUserMedalProfile(String uid) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getUserMedalProfile(uid);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * type is a String forwarded unchanged. The reply is read as LevelInfo, not MedalInfo.
     */
    @SuppressWarnings("unchecked")
    public LevelInfo getMedalDetail(String type) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getMedalDetail(type);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public MedalList getNewMedal() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getNewMedal();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public UserOptions getOptionsForNewUser() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getOptionsForNewUser();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * This method returns the same ProfilePage type as editProfile, for the uid passed in.
     */
    @SuppressWarnings("unchecked")
    public ProfilePage getOtherInfo(String uid) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getOtherInfo(uid);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public PublishRewardPopup getPublishRewardPopup() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).getPublishRewardPopup();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The options array and otherContent are passed as given, and a null or empty array is not
     * rejected here. The Boolean result is whatever execute yields.
     */
    @SuppressWarnings("unchecked")
    public Boolean savePrizesFeedback(String[] options, String otherContent) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).savePrizesFeedback(options, otherContent);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * avatarUrl is sent as given. The PathInfo returned comes from execute, not from the URL
     * argument.
     */
    @SuppressWarnings("unchecked")
    public PathInfo updateAvatar(String avatarUrl) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).updateAvatar(avatarUrl);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * params is handed to the UserApi method as the same HashMap, without copying or validation in
     * this method.
     */
    @SuppressWarnings("unchecked")
    public ProfilePage editProfile(HashMap<String, Object> params) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).editProfile(params);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The public name differs from the endpoint: this method calls userInfo and reads the reply as
     * HomeConfig.
     */
    @SuppressWarnings("unchecked")
    public HomeConfig getUserInfo() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).userInfo();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * This method calls userInfoV2 and reads the reply as MineConfig, a different type from the
     * HomeConfig that getUserInfo returns, so results of the two cannot be mixed up at a call
     * site.
     */
    @SuppressWarnings("unchecked")
    public MineConfig getUserInfoV2() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(UserApi.class).userInfoV2();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }
}
