/*
 * Adapts two remote stores reached through getRepositories() to the AdDataSource contract, turning
 * their config and creative beans into ad.model and app.ad.model objects. requestAdConfig converts
 * one ad group config into an AdStrategy holding a settings object and three lists of floors:
 * waterfall, bidding and fill. The three creative-list methods copy store results field by field
 * and stamp each item with request and response times. These queries share a channel id that is
 * looked up lazily and then cached in the instance. The remaining methods forward a single call to
 * a store and hand back its result.
 */
package app.ad.repository;

import util.ListUtils;
import util.StringUtils;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.config.AdSlot2;
import com.albevo.player.services.base.DeviceInfo;
import com.lanrenex.domain.BaseDomain;

import net.rentarex.AdBidRequest;
import net.rentarex.AdClickRequest;
import net.rentarex.AdConfigRequest;
import net.rentarex.AppRequest;
import net.rentarex.RiskUserRequest;

import net.sydalor.ApiConfig;

import app.ad.config.AdClickCreative;
import app.ad.config.AdCreative;
import app.ad.config.AdCreativeLite;
import app.ad.config.AdGroupConfig;
import app.ad.config.AdGroupStock;

import app.ad.config.FloorConfig;
import app.ad.config.X1SdkSwitch;

import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.model.AdStrategy;
import ad.model.GroupStock;
import ad.model.GroupStockList;

import app.ad.model.AdCountdownInfo;
import app.ad.model.AdResourceExtra;
import app.ad.model.AdResourceExtraAlt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdDataSourceImpl extends BaseDomain implements AdDataSource {
    /**
     * Cached channel id passed to every creative-list query; it is public, so a non-empty value
     * set from outside is used as is and skips the lookup in resolveChannelId.
     */
    public String channelId;

    // Uses the configured slot id, falling back to the device id
    private String resolveChannelId() {
        // The lookup runs only while the cache is empty; once a non-empty value is stored, later
        // calls return it without reading settings or device info again.
        if (StringUtils.isEmpty(this.channelId)) {
            AdSlot2 slot = AdSettings.getInstance().getSlot();
            if (slot != null) {
                this.channelId = slot.getExtraId();
            }

            // Covers both a missing slot and a slot whose extra id is empty.
            if (StringUtils.isEmpty(this.channelId)) {
                this.channelId = DeviceInfo.getAndroidId();
            }
        }

        return this.channelId;
    }

    /**
     * Builds the strategy in a fixed order: remote config first, then the AdConfig settings, then
     * the three floor lists, which read the group id back from adConfig. The slotId argument is
     * sent as the request's app id, and the preloading flag is encoded as 1 or 0.
     */
    @Override
    public AdStrategy requestAdConfig(String slotId, int abId, boolean isPreloading) {
        AdConfigRequest request = new AdConfigRequest();
        request.setAdGroupId(abId);
        request.setAppId(slotId);
        request.setPreloading(isPreloading ? 1 : 0);
        // groupConfig is dereferenced with no null check, so the store must return a config for
        // every request.
        AdGroupConfig groupConfig = getRepositories().getTrackRemoteStore().getAdGroupConfig(request);
        AdStrategy strategy = new AdStrategy();
        AdConfig adConfig = new AdConfig();
        adConfig.setAbId(groupConfig.getAbId());
        adConfig.setInterval(groupConfig.getInterval());
        adConfig.setAdGroupHash(groupConfig.getAdGroupHash());
        adConfig.setHeight(groupConfig.getHeight());
        adConfig.setWidth(groupConfig.getWidth());
        adConfig.setPreloadingReusable(groupConfig.isPreloadingReusable());
        adConfig.setAdGroupHash(groupConfig.getAdGroupHash());
        adConfig.setGroupType(groupConfig.getGroupType());
        // This must be set before the floor loops, because each AdGroup takes its group id from
        // adConfig.getGroupId() rather than from groupConfig.
        adConfig.setGroupId(groupConfig.getAdGroupId());
        // The server's mixed request strategy is stored as the first type.
        adConfig.setFirstType(groupConfig.getMixedRequestStrategy());
        adConfig.setWaterfallSingleTimeout(groupConfig.getWaterfallSingleTimeout());
        // The total waterfall timeout becomes the waterfall timeout; the per-attempt single
        // timeout is copied separately just above.
        adConfig.setWaterfallTimeout(groupConfig.getWaterfallTotalTimeout());
        adConfig.setBiddingTimeout(groupConfig.getBiddingTimeout());
        adConfig.setFillTimeout(groupConfig.getFillTimeout());
        adConfig.setRequestType(groupConfig.getRequestType());
        adConfig.setSingleTimeoutStart(groupConfig.getSingleTimeStart());
        adConfig.setCollectionEnable(groupConfig.isCollectionEnable());
        adConfig.setCloseEnable(groupConfig.isCloseEnable());
        adConfig.setFilterType(groupConfig.getFilterType());
        // Only a server value of exactly 1 turns the close button on; 0, 2 or any other number
        // leaves it off.
        adConfig.setShowInterstitialCloseBtn(groupConfig.getInterstitialCloseBtn() == 1);
        adConfig.setInterstitialCountDown(groupConfig.getInterstitialCountDown());
        adConfig.setFixBidBug(groupConfig.isFixBidBug());
        adConfig.setAdSoundFullScreen(groupConfig.getAdSoundFullScreen());
        adConfig.setAdSoundInterstitialAd(groupConfig.getAdSoundInterstitialAd());
        adConfig.setAdSoundRewardVideo(groupConfig.getAdSoundRewardVideo());
        adConfig.setOptimizeNet(groupConfig.isOptimizationNet());
        adConfig.setGdtSplashAb(groupConfig.getGdtSplashAb());
        strategy.setConfig(adConfig);
        // Each waterfall FloorConfig becomes one AdGroup marked master, and each of its items
        // becomes an AdItem tagged with the floor id and the group's id, type, hash and ab id. An
        // empty waterfall leaves an empty list on the strategy.
        List<FloorConfig> waterfall = groupConfig.getWaterfall();
        List<AdGroup> waterfallAdList = new ArrayList<>();
        if (ListUtils.isNotEmpty(waterfall)) {
            for (FloorConfig floorConfig : waterfall) {
                AdGroup adGroup = new AdGroup();
                // The floor's ad list is read with no null check, so every floor must carry a
                // list; items keep their server order because the index runs upward.
                List<app.ad.config.AdItem> itemBeans = floorConfig.getAdList();
                ArrayList<AdItem> adItems = new ArrayList<>();
                for (int i = 0; i < itemBeans.size(); ++i) {
                    app.ad.config.AdItem adItemBean = itemBeans.get(i);
                    AdItem adPair = new AdItem();
                    adPair.setAdId(adItemBean.getAdId());
                    adPair.setAdSource(adItemBean.getAdSource());
                    adPair.setPlatform(adItemBean.getPlatform());
                    adPair.setSourceDesc(adItemBean.getSourceDesc());
                    // Only waterfall items copy the interstitial close button, the countdown, the
                    // price and the value label; the bidding and fill loops below leave these
                    // unset on their items.
                    adPair.setShowInterstitialCloseBtn(adItemBean.getInterstitialCloseBtn() == 1);
                    adPair.setInterstitialCountDown(adItemBean.getInterstitialCountDown());
                    adPair.setId(adItemBean.getId());
                    adPair.setFloorId(floorConfig.getFloorId());
                    adPair.setGroupId(groupConfig.getAdGroupId());
                    adPair.setGroupType(groupConfig.getGroupType());
                    adPair.setGroupHash(groupConfig.getAdGroupHash());
                    adPair.setIndex(adItemBean.getIndex());
                    adPair.setAbId(groupConfig.getAbId());
                    adPair.setMaster(true);
                    adPair.setAdType(adItemBean.getAdType());
                    adPair.setHotZoneEnabled(adItemBean.isHotZoneEnabled());
                    adPair.setPrice(adItemBean.getPrice());
                    adPair.setValueLabel(adItemBean.getValueLabel());
                    adPair.setLaunchAdTimeout(adItemBean.getLaunchAdTimeout());
                    adPair.setCountdownTime(adItemBean.getCountdownTime());
                    adPair.setCloseStyle(adItemBean.getCloseStyle());
                    adPair.setInterstitialStyle(adItemBean.getInterstitialStyle());
                    adPair.setLoadingStyle(adItemBean.getLoadingStyle());
                    adPair.setPriceCoefficient(adItemBean.getPriceCoefficient());
                    adPair.setMinPrice(adItemBean.getMinPrice());
                    adPair.setEnableCloseButton(adItemBean.isEnableCloseButton());
                    adItems.add(adPair);
                }
                adGroup.setMaster(true);
                adGroup.setAdList(adItems);
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setGroupId(adConfig.getGroupId());
                waterfallAdList.add(adGroup);
            }
        }
        strategy.setWaterfall(waterfallAdList);
        // Bidding floors are built like waterfall floors and are also master, but their items
        // leave out the fields noted in the waterfall loop.
        List<FloorConfig> bidding = groupConfig.getBidding();
        List<AdGroup> biddingAdList = new ArrayList<>();
        if (ListUtils.isNotEmpty(bidding)) {
            for (FloorConfig floorConfig : bidding) {
                AdGroup adGroup = new AdGroup();
                List<app.ad.config.AdItem> itemBeans = floorConfig.getAdList();
                ArrayList<AdItem> adItems = new ArrayList<>();
                for (int i = 0; i < itemBeans.size(); ++i) {
                    app.ad.config.AdItem adItemBean = itemBeans.get(i);
                    AdItem adPair = new AdItem();
                    adPair.setAdId(adItemBean.getAdId());
                    adPair.setAdSource(adItemBean.getAdSource());
                    adPair.setPlatform(adItemBean.getPlatform());
                    adPair.setSourceDesc(adItemBean.getSourceDesc());
                    adPair.setId(adItemBean.getId());
                    adPair.setFloorId(floorConfig.getFloorId());
                    adPair.setGroupId(groupConfig.getAdGroupId());
                    adPair.setGroupType(groupConfig.getGroupType());
                    adPair.setGroupHash(groupConfig.getAdGroupHash());
                    adPair.setIndex(adItemBean.getIndex());
                    adPair.setAbId(groupConfig.getAbId());
                    adPair.setMaster(true);
                    adPair.setAdType(adItemBean.getAdType());
                    adPair.setHotZoneEnabled(adItemBean.isHotZoneEnabled());
                    adPair.setLaunchAdTimeout(adItemBean.getLaunchAdTimeout());
                    adPair.setCountdownTime(adItemBean.getCountdownTime());
                    adPair.setCloseStyle(adItemBean.getCloseStyle());
                    adPair.setInterstitialStyle(adItemBean.getInterstitialStyle());
                    adPair.setLoadingStyle(adItemBean.getLoadingStyle());
                    adPair.setPriceCoefficient(adItemBean.getPriceCoefficient());
                    adPair.setMinPrice(adItemBean.getMinPrice());
                    adPair.setEnableCloseButton(adItemBean.isEnableCloseButton());
                    adItems.add(adPair);
                }
                adGroup.setMaster(true);
                adGroup.setAdList(adItems);
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setGroupId(adConfig.getGroupId());
                biddingAdList.add(adGroup);
            }
        }
        strategy.setBidding(biddingAdList);
        // Fill floors differ in one more way: both the AdGroup and each of its items are marked
        // non-master.
        List<FloorConfig> fill = groupConfig.getFill();
        List<AdGroup> fillAdList = new ArrayList<>();
        if (ListUtils.isNotEmpty(fill)) {
            for (FloorConfig floorConfig : fill) {
                AdGroup adGroup = new AdGroup();
                List<app.ad.config.AdItem> itemBeans = floorConfig.getAdList();
                ArrayList<AdItem> adItems = new ArrayList<>();
                for (int i = 0; i < itemBeans.size(); ++i) {
                    app.ad.config.AdItem adItemBean = itemBeans.get(i);
                    AdItem adPair = new AdItem();
                    adPair.setAdId(adItemBean.getAdId());
                    adPair.setAdSource(adItemBean.getAdSource());
                    adPair.setPlatform(adItemBean.getPlatform());
                    adPair.setSourceDesc(adItemBean.getSourceDesc());
                    adPair.setId(adItemBean.getId());
                    adPair.setFloorId(floorConfig.getFloorId());
                    adPair.setGroupId(groupConfig.getAdGroupId());
                    adPair.setGroupType(groupConfig.getGroupType());
                    adPair.setGroupHash(groupConfig.getAdGroupHash());
                    adPair.setIndex(adItemBean.getIndex());
                    adPair.setAbId(groupConfig.getAbId());
                    adPair.setMaster(false);
                    adPair.setAdType(adItemBean.getAdType());
                    adPair.setHotZoneEnabled(adItemBean.isHotZoneEnabled());
                    adPair.setLaunchAdTimeout(adItemBean.getLaunchAdTimeout());
                    adPair.setCountdownTime(adItemBean.getCountdownTime());
                    adPair.setCloseStyle(adItemBean.getCloseStyle());
                    adPair.setInterstitialStyle(adItemBean.getInterstitialStyle());
                    adPair.setLoadingStyle(adItemBean.getLoadingStyle());
                    adPair.setPriceCoefficient(adItemBean.getPriceCoefficient());
                    adPair.setMinPrice(adItemBean.getMinPrice());
                    adPair.setEnableCloseButton(adItemBean.isEnableCloseButton());
                    adItems.add(adPair);
                }
                adGroup.setMaster(false);
                adGroup.setAdList(adItems);
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setFloorId(floorConfig.getFloorId());
                adGroup.setGroupId(adConfig.getGroupId());
                fillAdList.add(adGroup);
            }
        }
        strategy.setFill(fillAdList);
        return strategy;
    }

    /**
     * Queries compact creatives and copies each one into an AdResourceExtraAlt. Arguments reach
     * the store as extras, param, slotId, then the channel id and the default extra, then limit
     * and abId, so param and slotId change places compared with this method's signature.
     */
    @Override
    public List<AdResourceExtraAlt> listCardsPage(String extras, String slotId, String param, int limit, int abId) {
        // Read once before the query, so every item shares one request time, while response times
        // are read per item after the store returns; a request at 1000 ms answered at 1250 ms
        // gives each item requestTime 1000 and a responseTime of at least 1250.
        long currentTime = System.currentTimeMillis();
        List<AdCreativeLite> adCreativeList = getRepositories().getMusic2Store().findAdListCompact(extras, param, slotId, this.resolveChannelId(), this.defaultExtraParam(), limit, abId);
        ArrayList<AdResourceExtraAlt> list = new ArrayList<>();
        // The store's list is iterated directly, so it must not be null; an empty result gives an
        // empty list.
        Iterator<AdCreativeLite> itr = adCreativeList.iterator();
        while (itr.hasNext()) {
            AdCreativeLite creativeLite = itr.next();
            AdResourceExtraAlt adResourceExtraAlt = new AdResourceExtraAlt();
            adResourceExtraAlt.setAdvertiserCode(creativeLite.getAdvertiserCode());
            adResourceExtraAlt.setBidHash(creativeLite.getBidHash());
            adResourceExtraAlt.setPackageName(creativeLite.getPackageName());
            adResourceExtraAlt.setClickType(creativeLite.getClickType());
            adResourceExtraAlt.setIconUrl(creativeLite.getIconUrl());
            adResourceExtraAlt.setResourceDesc(creativeLite.getResourceDesc());
            adResourceExtraAlt.setResourceTitle(creativeLite.getResourceTitle());
            adResourceExtraAlt.setDownloadUrl(creativeLite.getDownloadUrl());
            adResourceExtraAlt.setDpLink(creativeLite.getDpLink());
            adResourceExtraAlt.setLandingPageUrl(creativeLite.getLandingPageUrl());
            adResourceExtraAlt.setExt(creativeLite.getExt());
            adResourceExtraAlt.setPrice(creativeLite.getPrice());
            adResourceExtraAlt.setResourceType(creativeLite.getResourceType());
            adResourceExtraAlt.setResourceUrl(creativeLite.getResourceUrl());
            adResourceExtraAlt.setAdId(creativeLite.getAdId());
            adResourceExtraAlt.setResponseTime(System.currentTimeMillis());
            adResourceExtraAlt.setRequestTime(currentTime);
            list.add(adResourceExtraAlt);
        }

        return list;
    }

    /**
     * Queries click creatives with screen data and copies each one into an AdCountdownInfo, with
     * the same request and response timing as listCardsPage. Here extras, slotId and param are
     * passed in signature order.
     */
    @Override
    public List<AdCountdownInfo> listHistoryBetween(String extras, String slotId, String param, long beginTime, long confId) {
        long currentTime = System.currentTimeMillis();
        // beginTime and confId are sent twice, first as longs and again narrowed to int, which
        // keeps only the low 32 bits; for example, 5000000000L becomes 705032704.
        List<AdClickCreative> adClickCreativeList = getRepositories().getMusic2Store().findAdListWithScreen(extras, slotId, param, beginTime, confId, this.resolveChannelId(), this.defaultExtraParam(), (int)beginTime, (int)confId);
        ArrayList<AdCountdownInfo> list = new ArrayList<>();
        Iterator<AdClickCreative> itr = adClickCreativeList.iterator();
        while (itr.hasNext()) {
            AdClickCreative clickCreative = itr.next();
            AdCountdownInfo adResourceExtraAlt = new AdCountdownInfo();
            adResourceExtraAlt.setAdvHotArea(clickCreative.getAdvHotArea());
            adResourceExtraAlt.setAdvertiserCode(clickCreative.getAdvertiserCode());
            adResourceExtraAlt.setPrice(clickCreative.getPrice());
            adResourceExtraAlt.setBidHash(clickCreative.getBidHash());
            adResourceExtraAlt.setPackageName(clickCreative.getPackageName());
            adResourceExtraAlt.setClickType(clickCreative.getClickType());
            adResourceExtraAlt.setCountdown(clickCreative.getCountdown());
            adResourceExtraAlt.setDownloadUrl(clickCreative.getDownloadUrl());
            adResourceExtraAlt.setDpLink(clickCreative.getDpLink());
            adResourceExtraAlt.setLandingPageUrl(clickCreative.getLandingPageUrl());
            adResourceExtraAlt.setExt(clickCreative.getExt());
            adResourceExtraAlt.setMistakenClick(clickCreative.isMistakenClick());
            adResourceExtraAlt.setResourceType(clickCreative.getResourceType());
            adResourceExtraAlt.setResourceUrl(clickCreative.getResourceUrl());
            adResourceExtraAlt.setAdId(clickCreative.getAdId());
            adResourceExtraAlt.setResponseTime(System.currentTimeMillis());
            adResourceExtraAlt.setRequestTime(currentTime);
            list.add(adResourceExtraAlt);
        }

        return list;
    }

    /**
     * Reduces the preloading config to pairs of group id and stock count. The preloadingConfig
     * response is dereferenced at once, so the store must return an object; an empty configs list
     * yields a wrapper whose items list is empty, not null.
     */
    @Override
    public GroupStockList getAdSetting(AppRequest appRequestparams) {
        List<AdGroupStock> entityList = getRepositories().getTrackRemoteStore().preloadingConfig(appRequestparams).getConfigs();
        GroupStockList wrapper = new GroupStockList();
        ArrayList<GroupStock> data = new ArrayList<>();
        if (ListUtils.isNotEmpty(entityList)) {
            Iterator<AdGroupStock> itr = entityList.iterator();
            while (itr.hasNext()) {
                AdGroupStock groupStock = itr.next();
                GroupStock stock = new GroupStock();
                stock.setGroupId(groupStock.getAdGroupId());
                stock.setStockCount(groupStock.getStockCount());
                data.add(stock);
            }
        }

        wrapper.setItems(data);
        return wrapper;
    }

    /**
     * Full-creative counterpart of listCardsPage, with the same argument order and timing, but
     * each AdResourceExtra also carries the hot area, the template, the permission and privacy
     * jumps and a version number.
     */
    @Override
    public List<AdResourceExtra> listBannerPage(String extras, String slotId, String param, int limit, int abId) {
        long currentTime = System.currentTimeMillis();
        List<AdCreative> adCreativeList = getRepositories().getMusic2Store().findAdList(extras, param, slotId, this.resolveChannelId(), this.defaultExtraParam(), limit, abId);
        ArrayList<AdResourceExtra> list = new ArrayList<>();
        Iterator<AdCreative> itr = adCreativeList.iterator();
        while (itr.hasNext()) {
            AdCreative creative = itr.next();
            AdResourceExtra adResourceExtra = new AdResourceExtra();
            adResourceExtra.setAdvHotArea(creative.getAdvHotArea());
            adResourceExtra.setAdvTemplate(creative.getAdvTemplate());
            adResourceExtra.setPackageName(creative.getPackageName());
            adResourceExtra.setAdvertiserCode(creative.getAdvertiserCode());
            adResourceExtra.setIconUrl(creative.getIconUrl());
            adResourceExtra.setResourceDesc(creative.getResourceDesc());
            adResourceExtra.setResourceTitle(creative.getResourceTitle());
            adResourceExtra.setDownloadUrl(creative.getDownloadUrl());
            adResourceExtra.setDpLink(creative.getDpLink());
            adResourceExtra.setLandingPageUrl(creative.getLandingPageUrl());
            adResourceExtra.setBidHash(creative.getBidHash());
            adResourceExtra.setPrice(creative.getPrice());
            adResourceExtra.setClickType(creative.getClickType());
            adResourceExtra.setExt(creative.getExt());
            adResourceExtra.setPermissionJump(creative.getPermissionJump());
            adResourceExtra.setPrivacyJump(creative.getPrivacyJump());
            adResourceExtra.setResourceType(creative.getResourceType());
            adResourceExtra.setResourceUrl(creative.getResourceUrl());
            adResourceExtra.setVersionNumber(creative.getVersionNumber());
            adResourceExtra.setAdId(creative.getAdId());
            adResourceExtra.setResponseTime(System.currentTimeMillis());
            adResourceExtra.setRequestTime(currentTime);
            list.add(adResourceExtra);
        }

        return list;
    }

    /**
     * Supplied in the same position to all three creative queries, so changing it affects every
     * list request.
     */
    private String defaultExtraParam() {
        return "";
    }

    /**
     * Returns the shared instance held by InstanceHolder, which is created on the first call.
     */
    public static AdDataSourceImpl getInstance() {
        return AdDataSourceImpl.InstanceHolder.INSTANCE;
    }

    /**
     * Forwards params to the store's exposure report and returns its response unchanged.
     */
    @Override
    public ApiConfig fetchByParams(Map<String, String> params) {
        return getRepositories().getMusic2Store().exposureReport(params);
    }

    /**
     * Sends the click request as a download report and returns the store's response.
     */
    @Override
    public ApiConfig fetchByRequest(AdClickRequest request) {
        return getRepositories().getMusic2Store().downloadReport(request);
    }

    /**
     * Sends the bid request to the track store's exposure report; nothing comes back.
     */
    @Override
    public void saveState(AdBidRequest request) {
        getRepositories().getTrackRemoteStore().reportExposure(request);
    }

    /**
     * The upload's outcome is not passed on; this method always returns null.
     */
    @Override
    public ApiConfig removeById(String param) {
        getRepositories().getMusic2Store().uploadPayload(param);
        return null;
    }

    /**
     * Returns the SDK switch produced by the track store's init call.
     */
    @Override
    public X1SdkSwitch getCurrentState() {
        return getRepositories().getTrackRemoteStore().initAdv();
    }

    /**
     * Forwards params to the store's click report.
     */
    @Override
    public ApiConfig fetchConfigs(Map<String, String> params) {
        return getRepositories().getMusic2Store().clickReport(params);
    }

    /**
     * Asks the track store whether the user in the request is a risk user and returns its answer.
     */
    @Override
    public ApiConfig updateState(RiskUserRequest bean) {
        return getRepositories().getTrackRemoteStore().isRiskUser(bean);
    }

    /**
     * Passes the arguments to the track store callback in their order, with a constant string
     * inserted between error and verify.
     */
    @Override
    public void reportEvent(String param, int code, int error, boolean verify, String message, String detail) {
        getRepositories().getTrackRemoteStore().callback(param, code, error, "5.03.21", verify, message, detail);
    }

    /**
     * The JVM initializes this holder on the first access to INSTANCE, so the instance is built
     * lazily and only once, even when several threads call getInstance.
     */
    public static class InstanceHolder {
        public static final AdDataSourceImpl INSTANCE = new AdDataSourceImpl();
    }
}
