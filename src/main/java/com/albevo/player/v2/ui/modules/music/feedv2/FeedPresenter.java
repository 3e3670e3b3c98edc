/*
 * Loads feed pages for a channel by delegating to a FeedPolicy looked up by channel id, falling
 * back to a RecoFeedPolicy for unknown ids, and pushes results to a FeedListView. Each request
 * runs through workflow(): a supply step fetches data from DomainFacade or the policy, then
 * onSuccess or onError updates the view. A page result that arrives before a FeedFragment view is
 * ready is parked in the pending fields and replayed by retryPendingResult. The "reco" channel
 * additionally loads a navigation item, coin-reward prompts and a like-guide profile item that the
 * policy inserts into page lists. Boolean flags drop a second refresh or nav request while one is
 * in flight.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import android.content.Context;

import app.model.SourceSlot;
import app.publish.db.PublishDraft;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.mine.profile.business.model.MedalList;
import com.albevo.player.mine.profile.business.model.UserMedalKt;
import com.albevo.player.v2.business.config.model.CongratulationsUriModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedGroupingHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.BaseFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.FeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.FilterRecoFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.FollowFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.ForYouFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.LocalFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.RecoFeedPolicy;
import com.albevo.player.v2.ui.modules.music.feedv2.policy.SimpleFeedPolicy;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import feed.PagedList;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedPresenter extends MvpPresenter {

    private static final String TAG = "FeedPresenterV2";

    /**
     * Keyed by channel id; registerPolicy uses put, so it can replace a built-in policy for the
     * same id.
     */
    private final HashMap<String, FeedPolicy> policyMap = new HashMap<>();
    /**
     * Holds the last list per sub-channel key, written when the user leaves that sub channel in
     * updateSubChannelFeed.
     */
    private final HashMap<String, PagedList<SourceSlot>> subChannelDataMap = new HashMap<>();
    private final FeedPolicy defaultPolicy;
    private final FeedListView view;
    /**
     * Set by loadFeedPage, loadLocalChannel and switchChannelOffset; resumeLocalPolicy acts on it.
     */
    private FeedPolicy currentPolicy;
    /**
     * Guards refreshes only: a second refresh is dropped until handlePageResult or handlePageError
     * clears the flag, while load-more requests always run.
     */
    private boolean isRefreshing;
    /**
     * Set before the nav request and cleared in handleRecoConfig or onRecoError, so repeated calls
     * while one is pending are ignored.
     */
    private boolean isFetchingReco;

    // 暂存数据（分发前台恢复）
    private volatile PagedList<SourceSlot> pendingData;
    /**
     * Written from result callbacks and read by retryPendingResult. deliverData and the ready
     * branch of handlePageError clear both data and error; when both are set, retryPendingResult
     * uses the data.
     */
    private volatile boolean pendingFromTop;
    private volatile int pendingOffset;
    private volatile int pendingDraftCount;
    private volatile Throwable pendingError;

    FeedPresenter(FeedListView view, Context context) {
        this.view = view;
        policyMap.put("fav", new BaseFeedPolicy());
        policyMap.put("reco", new FilterRecoFeedPolicy());
        policyMap.put("follow", new FollowFeedPolicy());
        policyMap.put("reconew", new SimpleFeedPolicy());
        policyMap.put("local", new LocalFeedPolicy());
        policyMap.put("for_you", new ForYouFeedPolicy());
        // The fallback is its own instance and is not stored in policyMap, so lookups by id never
        // return it.
        defaultPolicy = new RecoFeedPolicy();
        currentPolicy = defaultPolicy;
    }

    public void registerPolicy(String channelId, FeedPolicy policy) {
        policyMap.put(channelId, policy);
    }

    /**
     * Runs only for "reco"; no error handler is registered, and applyRecommendConfigUpdate opens
     * the compass only when a router uri came back.
     */
    void loadCoinReward(String channelId, int mnReward) {
        if (!StringUtils.equals(channelId, "reco")) {
            return;
        }
        workflow()
                .supply(() -> fetchCoinConfig(mnReward))
                .onSuccess(this::applyRecommendConfigUpdate)
                .apply();
    }

    void grantCoinReward(String channelId, int duration) {
        if (!StringUtils.equals(channelId, "reco")) {
            return;
        }
        workflow()
                .supply(() -> fetchRecommendConfig(channelId, duration))
                .onSuccess(this::dispatchCompass)
                .apply();
    }

    /**
     * Uses the same checks as dispatchCompass: the view must be a FeedFragment and the model must
     * carry a non-null router uri.
     */
    private void applyRecommendConfigUpdate(CongratulationsUriModel congratulationsUriModel) {
        if (!(view instanceof FeedFragment)) {
            return;
        }
        if (congratulationsUriModel != null && congratulationsUriModel.getRouterUri() != null) {
            ((FeedFragment) view).openCompass(congratulationsUriModel);
        }
    }

    private void dispatchCompass(CongratulationsUriModel congratulationsUriModel) {
        if (!(view instanceof FeedFragment)) {
            return;
        }
        if (congratulationsUriModel != null && congratulationsUriModel.getRouterUri() != null) {
            ((FeedFragment) view).openCompass(congratulationsUriModel);
        }
    }

    /**
     * The in-flight check comes before the channel check, so a pending request blocks the call for
     * any channel.
     */
    void loadRecoChannelData(String channelId) {
        if (isFetchingReco) {
            return;
        }
        if (!StringUtils.equals(channelId, "reco")) {
            return;
        }
        isFetchingReco = true;

        workflow()
                .supply(() -> fetchRecoChannelConfig(channelId))
                .onSuccess(homeChannelNavModel -> handleRecoConfig(channelId, homeChannelNavModel))
                .onError(this::onRecoError)
                .apply();
    }

    private void handleRecoConfig(String channelId, HomeChannelNavModel homeChannelNavModel) {
        // The nav model is stored in RecommendNavHolder even when null or without navs, and before
        // the view type is checked.
        RecommendNavHolder.INSTANCE.setNavListModel(homeChannelNavModel);
        // Cleared before the view check, so a view that is not a FeedFragment still allows the
        // next request.
        isFetchingReco = false;
        if (!(view instanceof FeedFragment)) {
            return;
        }
        // With navs present, a slot at position 15 is built, typed for the channel and given the
        // model as source; otherwise the fragment receives null.
        if (homeChannelNavModel != null && ListUtils.isNotEmpty(homeChannelNavModel.getNavs())) {
            SourceSlot model = new SourceSlot();
            model.setPosition(15);
            FeedGroupingHelper.INSTANCE.normalizeModelType(channelId, model);
            model.setSource(homeChannelNavModel);
            ((FeedFragment) view).updateFeedItem(model);
        } else {
            ((FeedFragment) view).updateFeedItem(null);
        }
    }

    private boolean onRecoError(Throwable throwable) {
        isFetchingReco = false;
        return false;
    }

    /**
     * Example: refresh true while isRefreshing is true returns at once; refresh false always
     * proceeds. Unknown channel ids use defaultPolicy, and the chosen policy becomes currentPolicy
     * before the request runs.
     */
    void loadFeedPage(String channelId, boolean isRefresh, boolean needClickRefresh) {
        if (isRefresh && isRefreshing) {
            return;
        }
        if (isRefresh) {
            isRefreshing = true;
        }

        FeedPolicy policy = policyMap.get(channelId);
        if (policy == null) {
            policy = defaultPolicy;
        }
        currentPolicy = policy;
        // policy is reassigned above, so a separate effectively final copy is needed for the
        // lambdas below.
        FeedPolicy resolvedPolicy = policy;

        workflow()
                .supply(() -> fetchFeedData(resolvedPolicy, channelId, isRefresh, needClickRefresh))
                .onSuccess(pagedList -> handlePageResult(isRefresh, resolvedPolicy, pagedList))
                .onError(throwable -> handlePageError(isRefresh, throwable))
                .apply();

        // The nav request starts right after the page request without waiting for it, and only
        // when the reco channel resolves to a RecoFeedPolicy instance.
        if (StringUtils.equals(channelId, "reco") && resolvedPolicy instanceof RecoFeedPolicy) {
            loadRecoChannelData(channelId);
        }
    }

    void loadChannelPage(String channelId, boolean isRefresh) {
        loadFeedPage(channelId, isRefresh, false);
    }

    void loadLocalChannel(String channelId) {
        // The stored first page is the channel's "all" sub channel (key ""); a chosen sub channel
        // shows its own list (updateSubChannelFeed).
        if (StringUtils.isNotEmpty(ChannelManager.getInstance().getSelectedSubChannel(channelId))) {
            return;
        }
        FeedPolicy subPolicy = policyMap.get(channelId);
        // Same fallback rule as loadFeedPage; final so the lambdas can capture it.
        final FeedPolicy resolvedPolicy = subPolicy == null ? defaultPolicy : subPolicy;
        currentPolicy = resolvedPolicy;
        workflow()
                .supply(() -> loadLocalFeed(channelId, resolvedPolicy))
                .onSuccess(list -> deliverListResult(resolvedPolicy, list))
                .onError(FeedPresenter::onListError)
                .apply();
    }

    /**
     * Fetches the filter config only when filtering is enabled, the channel resolves to a
     * FilterRecoFeedPolicy and no filter list is saved yet; the result is saved and shown as an
     * added item.
     */
    public void checkDraftBeforeLoad(String channelId) {
        if (!FeedFilterManager.INSTANCE.isEnabled()) {
            return;
        }
        FeedPolicy policy = policyMap.get(channelId);
        if (policy == null) {
            policy = defaultPolicy;
        }
        if (!(policy instanceof FilterRecoFeedPolicy)) {
            return;
        }
        FeedFilterConfigModel config = FeedFilterManager.INSTANCE.getFilterConfig();
        if (config != null && ListUtils.isNotEmpty(config.getFilterList())) {
            return;
        }
        workflow()
                .supply(FeedPresenter::fetchDraftModel)
                .onSuccess(this::handleDraftModel)
                .onError(FeedPresenter::onDraftError)
                .apply();
    }

    /**
     * Runs only after the profile item was inserted by the channel's FilterRecoFeedPolicy; unknown
     * channels get no default fallback. The request starts only when the rule is enabled and the
     * cached guide exists with a music code list that ListUtils.isEmpty reports as empty.
     */
    public void loadProfileIfNeeded(String channelId) {
        FeedPolicy policy = policyMap.get(channelId);
        if (!(policy instanceof FilterRecoFeedPolicy && ((FilterRecoFeedPolicy) policy).isProfileItemInserted())) {
            return;
        }
        LikeGuideModel guideModel = LikeGuideModel.loadCachedGuide();
        if (LikeGuideModel.isRuleEnabled() && guideModel != null && ListUtils.isEmpty(guideModel.getMusicCodes())) {
            FeedPolicy resolvedPolicy = policy;
            workflow()
                    .supply(FeedPresenter::fetchUserProfileSnapshot)
                    .onSuccess(profileModel -> persistProfileForPolicy(resolvedPolicy, profileModel))
                    .apply();
        }
    }

    /**
     * Checked in order: reco channel, FeedFragment view, rule enabled (if not, the stored guide
     * string is cleared to empty), FilterRecoFeedPolicy, item not yet inserted. A cached guide
     * passing both UserMedalKt checks is inserted at once without a request.
     */
    public void loadProfileForReco(String channel) {
        if (!StringUtils.equals(channel, "reco")) {
            return;
        }
        if (!(view instanceof FeedFragment)) {
            return;
        }

        final AppConfigPersistent appConfigPersistent = PersistentManager.getInstance()
                .get(AppConfigPersistent.class);
        if (!LikeGuideModel.isRuleEnabled()) {
            LikeGuideModel.saveTmpString(appConfigPersistent, "");
            return;
        }
        FeedPolicy policy = policyMap.get(channel);
        if (!(policy instanceof FilterRecoFeedPolicy)) {
            return;
        }
        if (((FilterRecoFeedPolicy) policy).isProfileItemInserted()) {
            return;
        }
        LikeGuideModel model = LikeGuideModel.loadCachedGuide();
        if (model != null && UserMedalKt.isConditionBlank(model) && UserMedalKt.hasMedalDetails(model)) {
            ((FeedFragment) view).insertProfileItem(model);
            return;
        }
        FeedPolicy resolvedPolicy = policy;
        workflow()
                .supply(FeedPresenter::fetchUserProfile)
                .onSuccess(profileModel -> persistProfile(appConfigPersistent, resolvedPolicy, profileModel))
                .apply();
    }

    /**
     * No error handler is attached; only a successful medal list reaches the view.
     */
    void loadUserProfile() {
        workflow()
                .supply(FeedPresenter::fetchUserSettings)
                .onSuccess(medalList -> view.showUserProfile(medalList))
                .apply();
    }

    /**
     * Returns the policy's insert result, or -1 when the channel's own policy is not a
     * FilterRecoFeedPolicy; there is no default fallback here.
     */
    public int addRecoFeedItems(String channelId, List<SourceSlot> pageItems, SourceSlot guideItem) {
        FeedPolicy policy = policyMap.get(channelId);
        if (policy instanceof FilterRecoFeedPolicy) {
            return ((FilterRecoFeedPolicy) policy).insertFilterItem(pageItems, guideItem);
        }
        return -1;
    }

    public int addFavFeedItems(String channelId, List<SourceSlot> pageItems, LikeGuideModel favModel) {
        FeedPolicy policy = policyMap.get(channelId);
        if (policy instanceof FilterRecoFeedPolicy) {
            return ((FilterRecoFeedPolicy) policy).insertProfileItem(pageItems, favModel);
        }
        return -1;
    }

    /**
     * A followItem with a non-null source is inserted as the nav item; a null item or null source
     * removes it. Returns -1 unless the channel's registered policy is a RecoFeedPolicy.
     */
    public int addFollowFeedItems(String channelId, List<SourceSlot> pageItems, SourceSlot followItem) {
        FeedPolicy policy = policyMap.get(channelId);
        if (policy instanceof RecoFeedPolicy) {
            RecoFeedPolicy recoPolicy = (RecoFeedPolicy) policy;
            boolean hasFollowSection = followItem != null && followItem.getSource() != null;
            if (hasFollowSection) {
                return recoPolicy.insertNavItem(pageItems, followItem);
            }
            return recoPolicy.removeNavItem(pageItems, followItem);
        }
        return -1;
    }

    /**
     * Despite the name, this sets the nav-bar flag on a RecoFeedPolicy, using defaultPolicy for
     * unknown ids.
     */
    public void setChannelHasMore(String channelId, boolean value) {
        FeedPolicy policy = policyMap.get(channelId);
        if (policy == null) {
            policy = defaultPolicy;
        }
        if (policy instanceof RecoFeedPolicy) {
            ((RecoFeedPolicy) policy).setHasNavBar(value);
        }
    }

    /**
     * Makes the channel's policy current and returns the offset that policy holds.
     */
    int switchChannelOffset(String channelId) {
        FeedPolicy policy = policyMap.get(channelId);
        if (policy == null) {
            policy = defaultPolicy;
        }
        currentPolicy = policy;
        return policy.getOffset();
    }

    /**
     * Example: leaving "" for "rock" saves a copy of items under "" and then shows whatever is
     * cached under "rock", which is null the first time. The copy keeps later changes to items out
     * of the cache.
     */
    void updateSubChannelFeed(ChannelManager.FeedSubChannelEvent feedChannel, List<SourceSlot> items, boolean hasMore) {
        if (feedChannel.getLastSubChannel() != null) {
            PagedList<SourceSlot> resultModel = new PagedList<>();
            resultModel.setHasMore(hasMore);
            resultModel.setItems(new ArrayList<>(items));
            subChannelDataMap.put(feedChannel.getLastSubChannel(), resultModel);
        }
        PagedList<SourceSlot> model = subChannelDataMap.get(feedChannel.getCurrentSubChannel());
        view.showCallbackResult(model);
    }

    public void saveLocalDraft(PublishDraft draftModelEntity) {
        // No success or error handler is attached to this save.
        workflow().supply(() -> publishDraft(draftModelEntity)).apply();
    }

    void resumeLocalPolicy() {
        FeedPolicy policy = currentPolicy;
        if (policy instanceof LocalFeedPolicy) {
            ((LocalFeedPolicy) policy).resetLocalChannel();
        }
    }

    /**
     * A parked page is delivered with the flags and counts captured when it arrived; a parked
     * error only replays setLoading and stays set afterwards.
     */
    void retryPendingResult() {
        PagedList<SourceSlot> data = pendingData;
        if (data != null) {
            deliverData(data, pendingFromTop, pendingOffset, pendingDraftCount);
        } else if (pendingError != null) {
            view.setLoading(pendingFromTop);
        }
    }

    // --- 私有包装方法 ---

    private static PagedList<SourceSlot> fetchFeedData(FeedPolicy policy, String channelId, boolean isRefresh, boolean needClickRefresh) {
        // Thread.NORM_PRIORITY is 5, so this sets the Linux nice value 10 (background priority) on
        // the thread running the supply step.
        android.os.Process.setThreadPriority(Thread.NORM_PRIORITY + 5);
        return policy.loadFeed(channelId, isRefresh, needClickRefresh);
    }

    /**
     * On refresh the flag is cleared first and a FilterRecoFeedPolicy may insert its filter item
     * into the result before it is delivered or parked.
     */
    private void handlePageResult(boolean isRefresh, FeedPolicy policy, PagedList<SourceSlot> result) {
        if (isRefresh) {
            isRefreshing = false;
            if (policy instanceof FilterRecoFeedPolicy) {
                ((FilterRecoFeedPolicy) policy).insertFilterIfNeeded(result);
            }
        }
        // Views that are not a FeedFragment always receive the data immediately.
        if (view instanceof FeedFragment) {
            if (!((FeedFragment) view).isPageReady()) {
                // 保存数据，等 page ready 后再下发
                pendingData = result;
                // Offset and insert count are read now, so a replay uses the policy values from
                // this result rather than later ones.
                pendingFromTop = isRefresh;
                pendingOffset = policy.getOffset();
                pendingDraftCount = policy.getInsertCount();
                return;
            }
        }

        deliverData(result, isRefresh, policy.getOffset(), policy.getInsertCount());
    }

    /**
     * Mirrors handlePageResult: an error on a page that is not ready is parked; otherwise the view
     * is told to stop loading and both pending fields are cleared.
     */
    private boolean handlePageError(boolean isRefresh, Throwable error) {
        if (isRefresh) {
            isRefreshing = false;
        }
        if (view instanceof FeedFragment) {
            if (!((FeedFragment) view).isPageReady()) {
                pendingError = error;
                pendingFromTop = isRefresh;
                return false;
            }
        }
        view.setLoading(isRefresh);
        pendingData = null;
        pendingError = null;
        return false;
    }

    /**
     * A refresh result goes to showMoreData with offset and draft count; a load-more result goes
     * to showRefreshedList with items and has-more only.
     */
    private void deliverData(PagedList<SourceSlot> result, boolean isRefresh, int offset, int draftCount) {
        if (isRefresh) {
            view.showMoreData(result.getItems(), false, result.isHasMore(), offset, draftCount);
        } else {
            view.showRefreshedList(result.getItems(), result.isHasMore());
        }
        pendingData = null;
        pendingError = null;
    }

    private void deliverListResult(FeedPolicy policy, List list) {
        view.showPageData(list, policy.getOffset(), policy.getInsertCount());
    }

    /**
     * Makes the same like-guide call as fetchUserProfileSnapshot.
     */
    private static LikeGuideModel fetchUserProfile() {
        return DomainFacade.getInstance().getBusiness().userDomain().getLikeGuide();
    }

    private static LikeGuideModel fetchUserProfileSnapshot() {
        return DomainFacade.getInstance().getBusiness().userDomain().getLikeGuide();
    }

    private static CongratulationsUriModel fetchCoinConfig(int mnReward) {
        return DomainFacade.getInstance().getBusiness().configDomain().requestCoinReward(mnReward);
    }

    private static CongratulationsUriModel fetchRecommendConfig(String channelId, int duration) {
        return DomainFacade.getInstance().getBusiness().configDomain().requestChannelCoinReward(channelId, duration);
    }

    private static MedalList fetchUserSettings() {
        return DomainFacade.getInstance().getBusiness().getProfileService().getMedalList();
    }


    private static HomeChannelNavModel fetchRecoChannelConfig(String channelId) {
        return DomainFacade.getInstance().getBusiness().configDomain().getChannelNav(channelId);
    }

    private static FeedFilterConfigModel fetchDraftModel() {
        return DomainFacade.getInstance().getBusiness().userDomain().getFeedFilterConfig();
    }

    private static boolean onDraftError(Throwable throwable) {
        return false;
    }

    private void handleDraftModel(FeedFilterConfigModel model) {
        FeedFilterManager.INSTANCE.saveConfig(model);
        view.showItemAdded(MusicItem.fromFilterConfig(model));
    }

    /**
     * Returns null only so the save can serve as a supply step.
     */
    private static Object publishDraft(PublishDraft draftModelEntity) {
        DomainFacade.getInstance().getBusiness().publishDomain().saveLocalDraft(draftModelEntity);
        return null;
    }

    private static boolean onListError(Throwable throwable) {
        return false;
    }

    /**
     * For "fav" with login type 0 an empty list is returned without calling the policy.
     */
    private static List loadLocalFeed(String channelId, FeedPolicy policy) {
        if (AccountManager.getInstance2().getLoginType() == 0 && StringUtils.equals(channelId, "fav")) {
            return new ArrayList();
        }
        // 加载数据
        return policy.loadTopItems(channelId);
    }

    /**
     * Both casts are unchecked, so the policy must be a FilterRecoFeedPolicy and the view a
     * FeedFragment. A guide failing isConditionBlank, or null, clears the stored string to empty.
     */
    private void persistProfileForPolicy(FeedPolicy policy, LikeGuideModel model) {
        final AppConfigPersistent appConfigPersistent = PersistentManager.getInstance()
                .get(
                        AppConfigPersistent.class);
        if (model != null && UserMedalKt.isConditionBlank(model)) {
            LikeGuideModel.saveTmpString(appConfigPersistent, JsonUtils.toJson(model));
            if (!((FilterRecoFeedPolicy) policy).isProfileItemInserted()) {
                ((FeedFragment) view).insertProfileItem(model);
            }
        } else {
            LikeGuideModel.saveTmpString(appConfigPersistent, "");
        }
    }

    /**
     * Same rules as persistProfileForPolicy, with the persistent store passed in by
     * loadProfileForReco, which has already checked both the view type and the policy type.
     */
    private void persistProfile(AppConfigPersistent appConfigPersistent, FeedPolicy policy, LikeGuideModel model) {
        if (model != null && UserMedalKt.isConditionBlank(model)) {
            LikeGuideModel.saveTmpString(appConfigPersistent, JsonUtils.toJson(model));
            if (!((FilterRecoFeedPolicy) policy).isProfileItemInserted()) {
                ((FeedFragment) view).insertProfileItem(model);
            }
        } else {
            LikeGuideModel.saveTmpString(appConfigPersistent, "");
        }
    }
}
