package com.albevo.player.v2.business.config;

import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.shortcut.DesktopShortcut;
import com.albevo.player.upgrade.UpgradeInfo;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.business.config.model.CongratulationsUriModel;
import com.albevo.player.v2.business.config.model.ConfirmDialogModel;
import com.albevo.player.v2.business.config.model.CornerMarkerModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.NavigationViewHolder;
import com.albevo.player.v2.business.config.model.MusicNavModel;
import com.albevo.player.v2.business.config.model.DoubleRewardModel;
import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.business.config.model.RewardConfigModel;
import com.albevo.player.v2.business.config.model.TimeRewardModel;
import com.albevo.player.v2.business.config.model.UserAttributeModel;
import com.albevo.player.v2.business.media.model.AudioEffectItem;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.repository.config.data.AppUpgradeTactics;
import com.albevo.player.v2.repository.config.data.TopPopData;
import app.parser.PageResult;
import com.albevo.player.v2.repository.config.data.CityInfo;
import com.albevo.player.v2.repository.config.data.ConfigHolder;
import com.albevo.player.v2.repository.config.data.CornerMarker;
import com.albevo.player.v2.repository.config.data.DialogConfig;
import com.albevo.player.v2.repository.config.data.NavConfig;
import com.albevo.player.v2.repository.config.data.PagedList;
import com.albevo.player.v2.repository.config.data.PublishBottomButton;
import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.config.data.TimeRewardSummary;
import com.albevo.player.v2.repository.config.data.UserAttribute;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.audioeffect.whale.AudioEffectPlugin;
import ad.model.AdItem;
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.FeedRedDotSpPersistent;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.lanrenex.datasource.repository.ConfigLocalRepository;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.domain.BaseDomain;

import app.db.ChannelEntity;
import app.db.CityEntity;
import app.db.KvEntity;
import app.db.ModuleEntity;
import app.db.NavEntity;
import app.db.TopTabEntity;
import app.db.switches.SwitchEntity;
import app.model.SourceSlot;
import db.EqualizerConfigEntity;
import com.albevo.player.v2.repository.media.data.EqualizerConfig;
import app.model.sing.CommonTopPopModel;
import ui.tab.TabItem;
import com.albevo.player.base.manager.TabManager;
import com.albevo.player.v2.ui.modules.TopTabManager;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ConfigRepository of the business layer: reads the cached config rows of the local store, asks the
 * config endpoints for the rest, and loads /home/init into the local store on a first start.
 */
public class ConfigBusinessImpl extends BaseDomain implements ConfigRepository {

    private static final String MAP_TYPE = "gaode";

    private int tabIndex;

    private ConfigLocalRepository local() {
        return getRepository().getConfigLocalStore();
    }

    private com.lanrenex.datasource.repository.ConfigRepository remote() {
        return getRepository().getConfigRepository();
    }

    @Override
    public boolean loadInitData(int firstTime) {
        AppConfig config = remote().getHomeInit(firstTime);
        if (config == null) {
            return false;
        }
        List<KvEntity> kvs = new ArrayList<>();
        addKv(kvs, ConfigCacheBuilder.nrEntry(config.getPopWindow(), new NrModel()));
        addKv(kvs, ConfigCacheBuilder.nrRebuildEntry(config.getPopWindow(), new NrModel()));
        addKv(kvs, ConfigCacheBuilder.barrageTypeEntry(config));
        addKv(kvs, ConfigCacheBuilder.notifyResourceEntry(config.getAppPushResourcePosition()));
        addKv(kvs, ConfigCacheBuilder.topPageDataEntry(config.getTopPageData()));
        addKv(kvs, ConfigCacheBuilder.payReferrerEntry(config.getPayUrlConfig()));
        addKv(kvs, ConfigCacheBuilder.preloadMediaNumEntry(config));
        addKv(kvs, ConfigCacheBuilder.appExitConfigEntry(config.getQuitWindowConfig()));
        addKv(kvs, ConfigCacheBuilder.serverRenderUrlEntry(config.getServerRenderRrlConfig()));
        addKv(kvs, ConfigCacheBuilder.newHomePageEntry(config.getNewHomePageData()));
        addKv(kvs, ConfigCacheBuilder.pushWindowRateEntry(config));
        addKv(kvs, ConfigCacheBuilder.simpleButtonUrlEntry(config));
        addKv(kvs, ConfigCacheBuilder.touristModuleEntry(config.getTouristModuleList()));
        addKv(kvs, ConfigCacheBuilder.uploadFilterEntry(config.getUploadMediaFilter()));
        addKv(kvs, ConfigCacheBuilder.userRecommendEntry(config.getUserRecoMusic()));
        addKv(kvs, ConfigCacheBuilder.gardaViaUrlEntry(config));
        addKv(kvs, ConfigCacheBuilder.musicianRankEntry(config.getMusicianRank()));
        addKv(kvs, ConfigCacheBuilder.taskTabEntry(config.getTaskTabConfig()));
        addKv(kvs, ConfigCacheBuilder.agreementEntry(config.getUserAgreement(), new HashMap<>()));
        addKv(kvs, ConfigCacheBuilder.clockChestEntry(config));
        addKv(kvs, ConfigCacheBuilder.blacklistEntry(config.getCallinAppBlacklist()));
        addKv(kvs, ConfigCacheBuilder.httpDnsDomainEntry(config.getHttpdnsCfg()));
        addKv(kvs, ConfigCacheBuilder.detailAdControlEntry(config.getDetailAdControlEntity()));
        addKv(kvs, ConfigCacheBuilder.durationEntry(config));
        addKv(kvs, ConfigCacheBuilder.delayTimeEntry(config));
        addKv(kvs, ConfigCacheBuilder.gameBlockEntry(config.getAdConfig()));
        addKv(kvs, ConfigCacheBuilder.gaodeCityVersionEntry(config));
        addKv(kvs, ConfigCacheBuilder.h5WhiteScreenEntry(config.getWhiteScreenUrlConfig()));
        addKv(kvs, ConfigCacheBuilder.ttAdCountEntry(config));
        addKv(kvs, ConfigCacheBuilder.lockPageDurationEntry(config.getLockScreenAb()));
        addKv(kvs, ConfigCacheBuilder.lockScreenResourceEntry(config.getScreenOffResourcePosition()));
        addKv(kvs, ConfigCacheBuilder.uploadEntry(config));
        addKv(kvs, ConfigCacheBuilder.missionEntry(config));
        addKv(kvs, ConfigCacheBuilder.createTogetherAtlasEntry(config));
        addKv(kvs, ConfigCacheBuilder.instructionEntry(config.getUserInstructions(), new HashMap<>(), true));
        addKv(kvs, ConfigCacheBuilder.welfareVersionEntry(config.getMyWelfareContentVersion()));

        List<SwitchEntity> switches = new ArrayList<>();
        ConfigCacheBuilder.fillSwitchLocals(config.getGlobalSwitch(), switches);
        // The network answer feeds the managers that the local chain's steps (SwitchStep, TopTabStep,
        // TabStep, ChannelDispose) would fill from the stored copy.
        AbSwitchManager.getInstance().loadLocalSwitches(switches);
        List<TopTabEntity> topTabs = new ArrayList<>();
        List<TabItem> topTabModels = new ArrayList<>();
        ConfigCacheBuilder.fillTopTabs(config.getTopTab(), topTabModels, topTabs);
        TopTabManager.getInstance().setTopTabs(topTabModels);
        List<ModuleEntity> modules = new ArrayList<>();
        List<TabItem> tabModels = new ArrayList<>();
        ConfigCacheBuilder.fillSectionTabs(config.getSection(), tabModels, modules);
        TabManager.getInstance().setTabModels(tabModels);
        List<ChannelEntity> channels = new ArrayList<>(local().getModules());
        List<ChannelModel> channelModels = new ArrayList<>();
        ConfigCacheBuilder.fillChannels(config.getChannel(), channelModels, channels);
        ChannelManager.getInstance().updateChannels(channelModels);

        AppConfigPersistent persistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        persistent.setDesktopPetV2(config.getKyDesktopPetV1());
        persistent.setMusicPlayNoticeHateOptimize(config.getMusicPlayNoticeHateOptimize());
        // GuideAbTest reads the hobby guide's group from here, on this start and the later ones.
        persistent.setUserInfoCollectAb(config.getUserInfoCollectAb());
        // SongSheetRoute picks the song sheet page (rule_a/rule_b) or the topic page from here.
        persistent.setNewSongSheetAb(config.getNewSongSheetAb());
        // The other start-up values that their readers take from the stores below.
        persistent.setSeekPlaylistAb(config.getSeekPlaylistV2Ab());
        persistent.setGuideLikeMusic(config.getGuideLikeMusic());
        persistent.setSearchOptimizeAb(config.getSearchOptimizeAb());
        persistent.setCategoryV2Ab(config.getCategoryV2Ab());
        persistent.setMsgNotificationCheckRate(config.getMessageCenterPopupRate());
        persistent.setTabLiveAnimUrl(config.getTabLiveAnimUrl());
        persistent.setTeenagerModeWechat(config.getTeenagerModeContactInfo());
        persistent.setEnablePlayerDns(config.isPlayerDNS());
        PersistentManager.getInstance().get(FeedRedDotSpPersistent.class).setRefreshGuide(config.getFeedRefreshGuide());
        PublishSpPersistent publish = PersistentManager.getInstance().get(PublishSpPersistent.class);
        publish.setPublishSimply(config.getPublishingSimplifyAb());
        publish.setPublishAsyncOptimize(config.getAsynPublishOptimize());
        AppConfig.HighQualityWorkConfig work = config.getHighQualityWorkStandardConfig();
        publish.setHighQualityWorkTitle(work == null ? null : work.getTitle());
        publish.setHighQualityWorkLink(work == null ? null : work.getUrl());

        ConfigLocalRepository store = local();
        store.clearKvs();
        store.saveKvs(kvs);
        store.clearSwitches();
        store.saveSwitches(switches);
        store.clearTopTabs();
        store.saveTopTabs(topTabs);
        store.clearModules();
        store.saveNavModules(modules);
        store.clearChannels();
        store.saveModules(channels);
        return true;
    }

    private static void addKv(List<KvEntity> kvs, KvEntity entity) {
        if (entity != null) {
            kvs.add(entity);
        }
    }

    @Override
    public void removeConfig(final String key) {
        KvEntity entity = new KvEntity();
        entity.setKey(key);
        entity.setValue(null);
        local().saveKv(entity);
    }

    @Override
    public void updateConfig(final String key, String value) {
        putConfigValue(key, value);
    }

    @Override
    public void putConfigValue(String key, String value) {
        KvEntity entity = new KvEntity();
        entity.setKey(key);
        entity.setValue(value);
        local().saveKv(entity);
    }

    @Override
    public ChannelTagsModel getConfigByKey(String tags) {
        return new ChannelTagsModel().bind(remote().getChannelTags(tags), tags);
    }

    @Override
    public boolean isFeatureEnabled(int type) {
        Boolean enabled = getSwitchMap().get(String.valueOf(type));
        return enabled != null && enabled;
    }

    @Override
    public Map<String, Boolean> getSwitchMap() {
        Map<String, Boolean> map = new HashMap<>();
        List<SwitchEntity> switches = local().getSwitches();
        if (switches != null) {
            for (SwitchEntity entity : switches) {
                map.put(entity.getKey(), entity.isEnabled());
            }
        }
        return map;
    }

    @Override
    public List<AdItem> getMusicAds() {
        return new ArrayList<>();
    }

    @Override
    public DesktopShortcut getShortcutConfig() {
        return remote().getShortcuts();
    }

    @Override
    public CornerMarkerModel getFeedConfig() {
        CornerMarker marker = remote().sendHeartBeat();
        if (marker == null) {
            return null;
        }
        CornerMarkerModel model = new CornerMarkerModel();
        model.setCornerMarker(marker.getCornerMarker());
        return model;
    }

    @Override
    public List<ChannelModel> getBannerConfigs() {
        List<ChannelModel> models = new ArrayList<>();
        List<ChannelEntity> entities = local().getModules();
        if (entities != null) {
            for (ChannelEntity entity : entities) {
                ChannelModel model = new ChannelModel();
                model.setAutoPlay(entity.isAutoPlay());
                model.setLabel(entity.getLabel());
                model.setName(entity.getName());
                model.setSelected(entity.isSelected());
                model.setEditable(entity.isEditable());
                model.setRecommendType(entity.getRecommendType());
                model.setUserSelected(entity.getUserEdit());
                model.setSortFactor(entity.getSortFactor());
                model.setIcon(entity.getIcon());
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public UpgradeInfo getUpgradeInfo() {
        AppUpgradeTactics tactics = remote().getAppUpgradeTactics();
        if (tactics == null) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.setVersionCode(tactics.getVersionCode());
        info.setVersionName(tactics.getVersionName());
        info.setTitle(tactics.getTitle());
        info.setContent(tactics.getContent());
        info.setDownloadUrl(tactics.getDownloadUrl());
        return info;
    }

    @Override
    public ResourceConfig getCommonConfig() {
        ConfigHolder holder = remote().getNetworkProbes();
        if (holder == null || holder.getConfig() == null) {
            return null;
        }
        ConfigHolder.ResourceConfig config = holder.getConfig();
        ResourceConfig model = new ResourceConfig();
        model.setEnabled(config.isEnabled());
        model.setInterval(config.getInterval());
        List<ResourceConfig.ResourceItem> items = new ArrayList<>();
        if (config.getResources() != null) {
            for (ConfigHolder.ConfigResource resource : config.getResources()) {
                ResourceConfig.ResourceItem item = new ResourceConfig.ResourceItem();
                item.setName(resource.getName());
                item.setType(resource.getType());
                item.setUrl(resource.getUrl());
                items.add(item);
            }
        }
        model.setResources(items);
        return model;
    }

    @Override
    public RewardConfigModel getPopupConfig() {
        TimeRewardSummary summary = remote().getTimeRewardBundle();
        return summary == null ? null : RewardConfigModel.fromEntity(summary);
    }

    @Override
    public List<TabItem> getFloatBanners() {
        List<TabItem> tabs = new ArrayList<>();
        List<TopTabEntity> entities = local().getTopTabs();
        if (entities != null) {
            for (TopTabEntity entity : entities) {
                TabItem tab = new TabItem();
                tab.setModule(entity.getModule());
                tab.setName(entity.getName());
                tab.setSelected(entity.getIsSelected() == 1);
                tabs.add(tab);
            }
        }
        return tabs;
    }

    @Override
    public CommonTopPopModel getLocationConfig() {
        List<CommonTopPopModel.PopItem> items = CommonTopPopModel.newPopList();
        PageResult<TopPopData> page = remote().getTopPop();
        if (page != null && page.getList() != null) {
            for (TopPopData data : page.getList()) {
                CommonTopPopModel.PopItem item = new CommonTopPopModel.PopItem(data.getName());
                item.setSort(data.getSort());
                item.setTitle(data.getTitle());
                item.setContent(data.getContent());
                item.setIconUrl(data.getIconUrl());
                if (data.getButtonText() != null) {
                    item.setButton(new CommonTopPopModel.PopButton(data.getButtonText(), data.getButtonUrl(), null));
                }
                items.add(item);
            }
        }
        CommonTopPopModel.PopItem.sortPops(items);
        CommonTopPopModel model = new CommonTopPopModel();
        model.setItems(items);
        return model;
    }

    @Override
    public ConfirmDialogModel getAdSlotConfig(int type, int source, int position, int count) {
        DialogConfig config = remote().getNewUserInstructions(type, source, position, count);
        if (config == null) {
            return null;
        }
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setTitle(config.getTitle());
        model.setContent(config.getContent());
        model.setSureTxt(config.getSureTxt());
        model.setCancelTxt(config.getCancelTxt());
        model.setHasNew(config.isHasNew());
        return model;
    }

    @Override
    public List<SourceSlot> getMediaItems(FeedItemWrapper wrapper, boolean disclose, boolean report, boolean showAd) {
        // The more sheet's function list (view type 0): each item opens a /routeMore action. The
        // flags come from the sheet: disclose lets the song be deleted, report lets it be pinned,
        // showAd marks a song of the user's own song sheet.
        List<MusicNavModel.MusicNavItem> items = new ArrayList<>();
        if (showAd) {
            items.add(navItem(R.string.share_type_del_song_sheet, "del_song_sheet", R.drawable.icon_share_delete, "/routeMore/delSongSheet"));
        } else {
            items.add(navItem(R.string.share_type_add_song_sheet, "collect", R.drawable.icon_share_add_song_sheet, "/routeMore/collect"));
        }
        items.add(navItem(R.string.share_type_download, "download", R.drawable.icon_share_download, "/routeMore/download"));
        items.add(navItem(R.string.share_type_set_ring, "ringTone", R.drawable.icon_share_ring, "/routeMore/ringTone"));
        items.add(navItem(R.string.share_type_set_color_ring, "colorBell", R.drawable.icon_share_color_ring, "/routeMore/colorBell"));
        items.add(navItem(R.string.share_type_feedback, "feedback", R.drawable.icon_share_feedback, "/routeMore/feedback"));
        items.add(navItem(R.string.share_type_report, "report", R.drawable.icon_share_report, "/routeMore/report"));
        if (report) {
            boolean top = wrapper != null && wrapper.getFeedModel() != null && wrapper.getFeedModel().isTop();
            items.add(top ? navItem(R.string.share_type_cancel_top, "cancel_top", R.drawable.icon_share_top, "/routeMore/cancelTop")
                    : navItem(R.string.share_type_top, "top", R.drawable.icon_share_top, "/routeMore/top"));
        }
        if (disclose) {
            items.add(navItem(R.string.share_type_delete, "delete", R.drawable.icon_share_delete, "/routeMore/delete"));
        }
        // The timer stays last: the sheet redraws its last row when the timer changes.
        items.add(navItem(R.string.share_type_timing_stop, "timing_stop", R.drawable.icon_share_timing, "/routeMore/timeOff"));
        MusicNavModel functions = new MusicNavModel();
        functions.setGroups(items);
        List<SourceSlot> slots = new ArrayList<>();
        slots.add(new SourceSlot().setSource(functions).setPosition(0));
        // The share row (view type 5: WeChat, Moments, QQ, QZone, copy link) under the functions;
        // with no tip text it shows its plain form.
        slots.add(new SourceSlot().setSource(new MusicNavModel.MusicNavTip()).setPosition(5));
        return slots;
    }

    private static MusicNavModel.MusicNavItem navItem(int name, String type, int icon, String url) {
        MusicNavModel.MusicNavItem item = new MusicNavModel.MusicNavItem(AppContext.getContext().getString(name), type, icon, url);
        item.setTitle(item.getName());
        return item;
    }

    @Override
    public CongratulationsUriModel getTabConfig(int index) {
        RewardConfig config = remote().getTime2Reward();
        return config == null ? null : CongratulationsUriModel.build(config, index, null);
    }

    @Override
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    @Override
    public CongratulationsUriModel getTabConfigByKey(String tag, int index) {
        RewardConfig config = remote().getTimeCycleReward();
        return config == null ? null : CongratulationsUriModel.build(config, index, tag);
    }

    @Override
    public Map<String, String> getStringConfigs() {
        Map<String, String> map = new HashMap<>();
        List<KvEntity> kvs = local().getKvs();
        if (kvs != null) {
            for (KvEntity entity : kvs) {
                if (entity.getValue() != null) {
                    map.put(entity.getKey(), entity.getValue());
                }
            }
        }
        return map;
    }

    @Override
    public List<BaseMedia> getPickedMedia(int count) {
        return new ArrayList<>();
    }

    @Override
    public PublishConfigModel getPublishConfig() {
        PublishBottomButton button = remote().getPublishBottomButton();
        if (button == null) {
            return null;
        }
        PublishConfigModel model = new PublishConfigModel();
        model.setTabs(button.getTabs());
        return model;
    }

    @Override
    public UserAttributeModel getAppConfig() {
        UserAttribute attribute = remote().getAfterInit();
        if (attribute == null) {
            return null;
        }
        UserAttributeModel model = new UserAttributeModel();
        model.setAttribute(attribute.getUserAttribute());
        return model;
    }

    @Override
    public List<TabItem> getBannerList() {
        List<TabItem> tabs = new ArrayList<>();
        List<ModuleEntity> entities = local().getNavs();
        if (entities != null) {
            for (ModuleEntity entity : entities) {
                TabItem tab = new TabItem();
                tab.setModule(entity.getModule());
                tab.setName(entity.getName());
                tab.setIconNormal(entity.getIconNormal());
                tab.setIconSelected(entity.getIconSelected());
                tab.setSelected(entity.getIsSelected() == 1);
                tabs.add(tab);
            }
        }
        return tabs;
    }

    @Override
    public void clearCache() {
        ConfigLocalRepository store = local();
        store.clearKvs();
        store.clearSwitches();
        store.clearTopTabs();
        store.clearModules();
        store.clearChannels();
        store.clearNavs();
        store.clearEqualizers();
    }

    @Override
    public List<AudioEffectItem> getLocalMusicList() {
        List<AudioEffectItem> items = new ArrayList<>();
        List<EqualizerConfigEntity> entities = local().getEqualizers();
        if (entities != null) {
            for (EqualizerConfigEntity entity : entities) {
                AudioEffectItem item = new AudioEffectItem();
                item.setName(entity.getName());
                item.setConfig(entity.getConfig());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The effects the player plays: the DJ effect, whose source each song carries (its DJ music
     * info URL), so it needs no download. No request for a list of effects exists.
     */
    @Override
    public List<AudioEffectPlugin> getWhaleEffects() {
        List<AudioEffectPlugin> effects = new ArrayList<>();
        effects.add(new AudioEffectPlugin(AudioEffectManager.INSTANCE.getEffectName(), false));
        return effects;
    }

    /** No effect has a source to download, so the effect is used as it is. */
    @Override
    public AudioEffectPlugin applyWhaleEffect(AudioEffectPlugin effect) {
        return effect;
    }

    /** Fetches the server's equalizer presets, keeps them in the local store and returns them. */
    @Override
    public List<AudioEffectItem> getRecentMusic() {
        EqualizerConfig config = remote().getEqualizerConfig();
        if (config != null && config.getList() != null) {
            List<EqualizerConfigEntity> entities = new ArrayList<>();
            for (EqualizerConfig.Equalizer equalizer : config.getList()) {
                EqualizerConfigEntity entity = new EqualizerConfigEntity();
                entity.setName(equalizer.getName());
                entity.setConfig(equalizer.getConfig());
                entities.add(entity);
            }
            local().saveEqualizers(entities);
        }
        return getLocalMusicList();
    }

    @Override
    public List<CityModel> getAllCities() {
        return toCityModels(remote().getCityList(MAP_TYPE));
    }

    @Override
    public List<CityModel> getHotCities() {
        return toCityModels(remote().getProvinceWhiteList(MAP_TYPE));
    }

    @Override
    public List<CityModel> getLocalCities() {
        List<CityModel> models = new ArrayList<>();
        List<CityEntity> entities = local().getCities();
        if (entities != null) {
            for (CityEntity entity : entities) {
                models.add(CityConverter.localToCityModel(entity));
            }
        }
        return models;
    }

    private static List<CityModel> toCityModels(List<CityInfo> infos) {
        List<CityModel> models = new ArrayList<>();
        if (infos != null) {
            for (CityInfo info : infos) {
                models.add(CityConverter.toCityModel(info));
            }
        }
        return models;
    }

    @Override
    public HomeChannelNavModel findCityById(String cityCode) {
        return toNavModel(cityCode, remote().getNavigationByChannel(cityCode));
    }

    @Override
    public HomeChannelNavModel findCityByName(String cityName) {
        HomeChannelNavModel model = new HomeChannelNavModel();
        model.setChannel(cityName);
        List<SourceSlot> navs = new ArrayList<>();
        List<NavEntity> entities = local().getNavsByChannel(cityName);
        if (entities != null) {
            for (NavEntity entity : entities) {
                HomeChannelNavModel.NavigationItemModel item = new HomeChannelNavModel.NavigationItemModel();
                item.setChannel(entity.getChannel());
                item.setIcon(entity.getIcon());
                item.setLink(entity.getLink());
                item.setName(entity.getName());
                item.setTitle(entity.getTitle());
                item.setFromNet(false);
                navs.add(new SourceSlot().setSource(item).setPosition(
                        NavigationViewHolder.NavigationViewFactory.TIME_REWARD_TYPE.equals(entity.getName())
                                ? NavigationViewHolder.NavigationViewFactory.TYPE_TIME_REWARD
                                : NavigationViewHolder.NavigationViewFactory.TYPE_NORMAL));
            }
        }
        model.setNavs(navs);
        return model;
    }

    @Override
    public CityModel getLocatedCity() {
        CityInfo info = remote().fetchUserLocation(MAP_TYPE);
        return info == null ? null : CityConverter.toCityModel(info);
    }

    @Override
    public CityModel getCurrentCity() {
        CityInfo info = remote().queryUserLocation(MAP_TYPE);
        return info == null ? null : CityConverter.toCityModel(info);
    }

    @Override
    public HomeChannelNavModel findCity(String province, String city) {
        return toNavModel(province, remote().getNavigation(province, city));
    }

    private static HomeChannelNavModel toNavModel(String channel, NavConfig config) {
        HomeChannelNavModel model = new HomeChannelNavModel();
        model.setChannel(channel);
        List<SourceSlot> navs = new ArrayList<>();
        if (config != null && config.getNav() != null) {
            for (NavConfig.NavItem nav : config.getNav()) {
                HomeChannelNavModel.NavigationItemModel item = new HomeChannelNavModel.NavigationItemModel();
                item.setChannel(channel);
                item.setIcon(nav.getIcon());
                item.setLink(nav.getLink());
                item.setName(nav.getName());
                item.setTitle(nav.getTitle());
                item.setFromNet(true);
                if (nav.getTimeRewardInfo() != null) {
                    item.setTimeRewardInfo(TimeRewardModel.fromEntity(nav.getTimeRewardInfo()));
                }
                if (nav.getNewTimeRewardInfo() != null) {
                    item.setNewTimeRewardInfo(DoubleRewardModel.fromEntity(nav.getNewTimeRewardInfo()));
                }
                // the slot's position is the nav adapter's view type: the time reward's entry has its own holder
                navs.add(new SourceSlot().setSource(item).setPosition(
                        NavigationViewHolder.NavigationViewFactory.TIME_REWARD_TYPE.equals(nav.getName())
                                ? NavigationViewHolder.NavigationViewFactory.TYPE_TIME_REWARD
                                : NavigationViewHolder.NavigationViewFactory.TYPE_NORMAL));
            }
        }
        model.setNavs(navs);
        return model;
    }

    @Override
    public SongSheetListModel getSongSheetPage(String lastId, int page, int pageSize) {
        PagedList list = remote().getMockPushMessages(lastId, pageSize);
        SongSheetListModel model = new SongSheetListModel();
        model.setPage(page);
        model.setSongSheets(new ArrayList<>());
        if (list != null) {
            model.setLastId(list.lastId);
            model.setHasMore(list.list != null && !list.list.isEmpty());
        }
        return model;
    }
}
