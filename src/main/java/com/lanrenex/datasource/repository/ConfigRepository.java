/*
 * Wraps the configuration and home-screen endpoints of HomeApi as methods that return the decoded
 * result directly rather than through a callback. Every method follows the same three steps. It
 * takes the ApiCaller from the inherited getRetrofit, builds a Call by invoking the matching
 * HomeApi method on the proxy returned by create, then passes that Call to execute and returns
 * what it yields. Only the first two steps sit inside the try, so only their failures become
 * RepositoryException. Anything execute throws reaches the caller unwrapped. The class adds no
 * fields of its own, so once the constructor has run the methods can be called in any order.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.shortcut.DesktopShortcut;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.repository.config.data.AppUpgradeTactics;
import com.albevo.player.v2.repository.config.data.BannerList;
import com.albevo.player.v2.repository.config.data.CityInfo;
import com.albevo.player.v2.repository.config.data.ConfigHolder;
import com.albevo.player.v2.repository.config.data.CornerMarker;
import com.albevo.player.v2.repository.config.data.DialogConfig;
import com.albevo.player.v2.repository.config.data.NavConfig;
import com.albevo.player.v2.repository.config.data.PagedList;
import com.albevo.player.v2.repository.config.data.PublishBottomButton;
import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.config.data.ShareConfig;
import com.albevo.player.v2.repository.config.data.TagList;
import com.albevo.player.v2.repository.config.data.TimeRewardSummary;
import com.albevo.player.v2.repository.config.data.TopPopData;
import com.albevo.player.v2.repository.config.data.UserAttribute;
import com.albevo.player.v2.repository.media.data.EqualizerConfig;
import app.feedback.SuccessResult;
import app.remote.home.HomeApi;
import java.util.List;
import app.parser.PageResult;
import app.datasource.model.SongRankPage;
import retrofit2.Call;

/**
 * description:配置相关
 */
public class ConfigRepository extends BaseRepository {
    /**
     * initRefs from BaseRepository runs once here, so it has already happened before any fetch
     * method on this instance can call getRetrofit.
     */
    public ConfigRepository() {
        super.initRefs();
    }

    /**
     * This method shows the pattern used by every method below. Because call is a raw Call, the
     * value execute returns is fitted to RewardConfig without a compile-time check, and the
     * unchecked suppression covers that.
     */
    @SuppressWarnings("unchecked")
    public RewardConfig getTime2Reward() {
        ApiCaller client = getRetrofit();
        // The variable is declared before the try so it stays in scope for execute afterwards.
        // Because the catch always throws, the compiler accepts it as definitely assigned at the
        // return.
        Call call;
        try {
            call = client.create(HomeApi.class).getTime2Reward();
        } catch (Throwable t) {
            // Any Throwable, Errors included, from creating the proxy or building the request is
            // rethrown as RepositoryException wrapping the original.
            throw new RepositoryException(t);
        }
        // This runs the request. It is outside the try, so its exceptions are not turned into
        // RepositoryException.
        return client.execute(call);
    }

    /**
     * eventName and extra are forwarded in that order with no checks. Both are Strings, so
     * swapping them at a call site would still compile.
     */
    @SuppressWarnings("unchecked")
    public SuccessResult recordUserLog(String eventName, String extra) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).recordUserLog(eventName, extra);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Backed by getTimeCycleReward, whereas getTime2Reward uses the API method of that name. Both results are read
     * as RewardConfig.
     */
    @SuppressWarnings("unchecked")
    public RewardConfig getTimeCycleReward() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getTimeCycleReward();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public AppUpgradeTactics getAppUpgradeTactics() {
        // No arguments are sent, and each call issues a fresh request. Nothing is cached in this
        // class.
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getAppUpgradeTactics();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * music_code is forwarded unchanged. A null or empty code is not rejected here.
     */
    @SuppressWarnings("unchecked")
    public ShareConfig getFloatLayerData(String music_code) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getFloatLayerData(music_code);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * lastId and limit are ints here and go out unchanged with uid. getMockPushMessages takes its cursor
     * as a String instead.
     */
    @SuppressWarnings("unchecked")
    public SongRankPage getFloatLayerPlayList(int lastId, int limit, String uid) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getFloatLayerPlayList(lastId, limit, uid);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public UserAttribute getAfterInit() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getAfterInit();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The result type PublishBottomButton is fixed only by the declared return type, since the raw
     * Call carries no payload type.
     */
    @SuppressWarnings("unchecked")
    public PublishBottomButton getPublishBottomButton() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getPublishBottomButton();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * channel is forwarded as the only argument, with no check for null or empty values.
     */
    @SuppressWarnings("unchecked")
    public TagList getChannelTags(String channel) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getChannelTags(channel);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Unlike getProvinceWhiteList, this is served by getCityList. Both take the same mapType string.
     */
    @SuppressWarnings("unchecked")
    public List<CityInfo> getCityList(String mapType) {
        // mapType is passed unchanged. The List<CityInfo> element type is not checked when the
        // result of execute is returned, so a mismatch would only surface as a ClassCastException
        // once elements are read.
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getCityList(mapType);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The public name differs from the endpoint: this method calls getDesktopShortcuts on HomeApi.
     */
    @SuppressWarnings("unchecked")
    public DesktopShortcut getShortcuts() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getDesktopShortcuts();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public EqualizerConfig getEqualizerConfig() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getEqualizerConfig();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * firstTime is an int sent exactly as given. For example, a caller passing 1 sends 1, and no
     * mapping to a boolean happens here.
     */
    @SuppressWarnings("unchecked")
    public AppConfig getHomeInit(int firstTime) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getHomeInit(firstTime);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * All four flags are ints, forwarded in the order userService, privacyProtected,
     * publishPromise, juvenilesProtected. Because they share a type, a swapped argument at a call
     * site compiles without error.
     */
    @SuppressWarnings("unchecked")
    public DialogConfig getNewUserInstructions(int userService, int privacyProtected, int publishPromise, int juvenilesProtected) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getNewUserInstructions(userService, privacyProtected, publishPromise, juvenilesProtected);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The cursor lastId is a String while limit is an int, and both go out as given without range
     * checks.
     */
    @SuppressWarnings("unchecked")
    public PagedList getMockPushMessages(String lastId, int limit) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getMockPushMessages(lastId, limit);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public ConfigHolder getNetworkProbes() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getNetworkProbes();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Same return shape and unchecked list cast as getCityList, but served by getProvinceWhiteList.
     */
    @SuppressWarnings("unchecked")
    public List<CityInfo> getProvinceWhiteList(String mapType) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getProvinceWhiteList(mapType);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The endpoint is getSceneMusicFloatEntry, but the result is read as BannerList, the declared
     * return type.
     */
    @SuppressWarnings("unchecked")
    public BannerList getSceneMusicFloatEntry() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getSceneMusicFloatEntry();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public TimeRewardSummary getTimeRewardBundle() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getTimeRewardBundle();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * PageResult<TopPopData> is again an unchecked fit of the result. No paging arguments are
     * sent, so the endpoint alone decides which page comes back.
     */
    @SuppressWarnings("unchecked")
    public PageResult<TopPopData> getTopPop() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getTopPop();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Uses fetchUserLocation and yields a single CityInfo. queryUserLocation uses queryUserLocation for
     * the same type.
     */
    @SuppressWarnings("unchecked")
    public CityInfo fetchUserLocation(String mapType) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).fetchUserLocation(mapType);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public CityInfo queryUserLocation(String mapType) {
        // This method takes the same mapType argument and returns the same CityInfo type as
        // fetchUserLocation, so the two are interchangeable at compile time.
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).queryUserLocation(mapType);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Void has no instances, so on normal completion the value returned is null. A failure can
     * only show up as an exception.
     */
    @SuppressWarnings("unchecked")
    public Void reportGtCid(String gtcid) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).reportGtCid(gtcid);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * No arguments are sent. The reply is read as a CornerMarker, and a new request goes out on
     * every call.
     */
    @SuppressWarnings("unchecked")
    public CornerMarker sendHeartBeat() {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).sendHeartBeat();
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * channel is forwarded as the only argument.
     */
    @SuppressWarnings("unchecked")
    public NavConfig getNavigationByChannel(String channel) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getNavigationByChannel(channel);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * Same NavConfig result as getNavigationByChannel, but proCode is sent along with channel.
     */
    @SuppressWarnings("unchecked")
    public NavConfig getNavigation(String channel, String proCode) {
        // channel goes first and proCode second. Both are Strings, so the compiler does not catch
        // a swap at call sites.
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(HomeApi.class).getNavigation(channel, proCode);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }
}
