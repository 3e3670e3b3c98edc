/*
 * Declares the app's configuration source. It loads /home/init into a local config store, edits
 * config values by key, and has typed getters for feature switches, ads, banners, upgrade info,
 * tabs, audio effects, cities and song sheets. Several default methods only give other names to
 * existing calls, so an implementation supplies just the abstract methods. These defaults include
 * preload, getCityList, the two coin-reward requests and getChannelNav.
 */
package com.albevo.player.v2.business.config;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.shortcut.DesktopShortcut;
import com.albevo.player.upgrade.UpgradeInfo;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.business.config.model.CongratulationsUriModel;
import com.albevo.player.v2.business.config.model.ConfirmDialogModel;
import com.albevo.player.v2.business.config.model.CornerMarkerModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.business.config.model.RewardConfigModel;
import com.albevo.player.v2.business.config.model.UserAttributeModel;
import com.albevo.player.v2.business.media.model.AudioEffectItem;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.audioeffect.whale.AudioEffectPlugin;
import ad.model.AdItem;
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;

import app.model.SourceSlot;
import app.model.sing.CommonTopPopModel;
import ui.tab.TabItem;

import java.util.List;
import java.util.Map;

public interface ConfigRepository {

    /**
     * Loads /home/init and stores it in the local config store; false when nothing came back.
     */
    boolean loadInitData(int firstTime);

    /**
     * Refreshes the stored /home/init config ahead of use, as a start that is not the first one.
     */
    default void preload() {
        // 0 marks a start that is not the first one. The boolean result is dropped, so callers of
        // preload don't learn whether any data came back.
        loadInitData(0);
    }

    void removeConfig(final String key);

    void updateConfig(final String key, String value);

    void putConfigValue(String key, String value);

    ChannelTagsModel getConfigByKey(String tags);

    boolean isFeatureEnabled(int type);

    Map<String, Boolean> getSwitchMap();

    List<AdItem> getMusicAds();

    DesktopShortcut getShortcutConfig();

    CornerMarkerModel getFeedConfig();

    List<ChannelModel> getBannerConfigs();

    UpgradeInfo getUpgradeInfo();

    ResourceConfig getCommonConfig();

    RewardConfigModel getPopupConfig();

    List<TabItem> getFloatBanners();

    CommonTopPopModel getLocationConfig();

    ConfirmDialogModel getAdSlotConfig(int type, int source, int position, int count);

    List<SourceSlot> getMediaItems(FeedItemWrapper wrapper, boolean disclose, boolean report, boolean showAd);

    CongratulationsUriModel getTabConfig(int index);

    void setTabIndex(int index);

    CongratulationsUriModel getTabConfigByKey(String tag, int index);

    Map<String, String> getStringConfigs();

    List<BaseMedia> getPickedMedia(int count);

    PublishConfigModel getPublishConfig();

    UserAttributeModel getAppConfig();

    List<TabItem> getBannerList();

    void clearCache();

    List<AudioEffectItem> getLocalMusicList();

    List<AudioEffectPlugin> getWhaleEffects();

    AudioEffectPlugin applyWhaleEffect(AudioEffectPlugin effect);

    List<AudioEffectItem> getRecentMusic();

    List<CityModel> getAllCities();

    List<CityModel> getHotCities();

    List<CityModel> getLocalCities();

    HomeChannelNavModel findCityById(String cityCode);

    HomeChannelNavModel findCityByName(String cityName);

    CityModel getLocatedCity();

    CityModel getCurrentCity();

    HomeChannelNavModel findCity(String province, String city);

    SongSheetListModel getSongSheetPage(String lastId, int page, int pageSize);

    default List<CityModel> getCityList() {
        // Returns the same list as getAllCities, not the hot or local lists.
        return getAllCities();
    }

    /** The coin reward (congratulations window) for listening mnReward. */
    default CongratulationsUriModel requestCoinReward(int mnReward) {
        // mnReward is passed unchanged as the index argument of getTabConfig, so the reward window
        // is whatever that lookup returns.
        return getTabConfig(mnReward);
    }

    default CongratulationsUriModel requestChannelCoinReward(String channelId, int duration) {
        // channelId becomes the tag and duration the index of getTabConfigByKey.
        return getTabConfigByKey(channelId, duration);
    }

    default HomeChannelNavModel getChannelNav(String channelId) {
        // The channel id is passed as the city code to findCityById, and that method's result is
        // returned as is.
        return findCityById(channelId);
    }
}
