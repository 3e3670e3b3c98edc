/*
 * Singleton store for miscellaneous server-driven settings: counts, durations, URLs, URL lists,
 * tab and entry configs, news models and ad resources, mostly kept by plain setters and read back
 * by getters. Three members do more: getConfigList parses stored JSON once into a list,
 * loadNotifyResource keeps an ad resource and starts an asynchronous Glide load of its image,
 * attaching the bitmap to that model when it arrives, and isShortVideoWithNews combines a flag
 * with a model. Int settings read 0 and object settings null until set.
 */
package com.albevo.player.v2.common.manager.misc;

import util.StringUtils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.albevo.player.kyplayer.binder.BitmapTarget;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.config.model.AdConfigModel;
import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.business.config.model.TabInfo;
import com.albevo.player.v2.business.config.model.TouristModel;
import com.albevo.player.v2.ui.modules.shortvideonews.NewsMainModel;
import com.albevo.player.v2.utils.JsonUtils;

import java.util.List;

import app.util4.ScreenUtils;

public class MiscConfigManager {

    /**
     * Default returned until setMyWelfareContentVersion replaces it.
     */
    private String myWelfareContentVersion = "b";
    public static final String KEY_TT_AD_COUNT = "ttAdCount";
    public static final String KEY_DELAY_TIME = "deleyTime";
    public static final String KEY_DOMAIN = "domain";
    /**
     * Plain int settings like this one read 0 until their setter runs; no range check is applied
     * on set or get.
     */
    private int ttAdCount;
    private int exposureDelayTime;
    /**
     * configList and configJson work as a pair: JSON waits in configJson until getConfigList turns
     * it into the list.
     */
    private List<String> configList;
    private String configJson;
    private int maxUpload;
    private int maxDuration;
    private int preloadMediaNum;
    private String missionUrl;
    private String reserved;
    private HomeEntryConfig detailAdControl;
    private List<TabInfo> taskTabModelList;
    private List<String> h5WhiteScreenUrlList;
    private List<String> serverRenderUrlList;
    private int gaoDeCityListVersion;
    private int showPushWindowRate;
    private String simpleButtonUrl;
    private TouristModel touristModel;
    private int newDetailsPageBarrageType;
    private int lockPageDuration;
    private String presetValue = "4";
    /**
     * Starts true, so clicks are allowed until setClockChestCanClick says otherwise.
     */
    private boolean clockChestCanClick = true;
    /**
     * Starts false; on its own it does not make isShortVideoWithNews true.
     */
    private boolean shortVideoIsWithNews = false;

    private NewsMainModel shortNewsMainModel;
    private NewsMainModel novelMainModel;
    private NewsMainModel shortNewsMainModelSecond;
    /**
     * lockScreenResourceModel and notifyResource hold ad resources; only the notify one gets an
     * image loaded by this class.
     */
    private AdConfigModel lockScreenResourceModel;
    private AdConfigModel notifyResource;


    /**
     * Created lazily and once, when getInstance first loads this holder.
     */
    private static class InstanceHolder {
        private static MiscConfigManager instance = new MiscConfigManager();

        static MiscConfigManager get() {
            return instance;
        }
    }

    public static MiscConfigManager getInstance() {
        return InstanceHolder.get();
    }

    public static final String KEY_UPLOAD = "upload";
    public static final String KEY_MISSION = "mission";
    public static final String KEY_DETAIL_PASTER_AD_CONTROL = "key_detail_paster_ad_control";
    public static final String KEY_TASK_TAB_CONFIG = "key_task_tab_config";
    public static final String KEY_H5_WHITE_SCREEN_CONFIG = "key_h5_white_screen_config";
    public static final String KEY_SERVER_RENDER_URL_CONFIG = "key_server_render_url_config";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_GAO_DE_CITY_LIST_VERSION = "gao_de_city_list_version";
    public static final String KEY_SHOW_PUSH_WINDOW_RATE = "show_push_window_rate";
    public static final String KEY_SIMPLE_BUTTON_URL = "simple_button_url";
    public static final String KEY_CLOCK_CHEST_CLICK = "KEY_CLOCK_CHEST_CLICK";
    public static final String KEY_NEW_DETAILS_PAGE_BARRAGE_TYPE = "NewDetailsPageBarrageType";
    public static final String KEY_LOCK_PAGE_DURATION = "lock_page_duration";
    public static final String KEY_PRELOAD_MEDIA_NUM = "preload_media_num";
    public static final String KEY_NEW_HOME_PAGE_DATA = "key_new_home_page_data";
    public static final String KEY_TOP_PAGE_DATA = "key_top_page_data";
    public static final String KEY_MY_WELFARE_CONTENT_VERSION = "key_my_welfare_content_version";
    public static final String KEY_LOCK_SCREEN_RESOURCE = "key_lock_screen_resource";
    public static final String KEY_NOTIFY_RESOURCE = "key_notify_resource";

    public static final String KEY_TOURIST_MODULE = "key_tourist_module";

    /**
     * Returns null until setDetailAdControl runs.
     */
    public HomeEntryConfig getDetailAdControl() {
        return detailAdControl;
    }

    public int getExposureDelayTime() {
        return exposureDelayTime;
    }

    public int getGaoDeCityListVersion() {
        return gaoDeCityListVersion;
    }

    public List<String> getH5WhiteScreenUrlList() {
        return h5WhiteScreenUrlList;
    }

    public int getLockPageDuration() {
        return lockPageDuration;
    }

    public AdConfigModel getLockScreenResource() {
        return lockScreenResourceModel;
    }

    /**
     * Stores the model first, even when null, so a null argument clears the previous resource;
     * only a non-null model with a non-empty image URL starts a load.
     */
    public void loadNotifyResource(final AdConfigModel adConfigModel) {
        notifyResource = adConfigModel;
        if (adConfigModel != null) {
            if (StringUtils.isNotEmpty(adConfigModel.getImageUrl())) {
                // Loads through the context AppContext2 supplies rather than a view or screen, and
                // passes BitmapTarget 40 dp, converted to pixels, as both width and height;
                // notifyResource is the same object as adConfigModel here, since it was just
                // assigned.
                Glide.with(AppContext2.getContext())
                        .asBitmap()
                        .load(notifyResource.getImageUrl())
                        .into(new BitmapTarget(ScreenUtils.dpToPx(40.0f), ScreenUtils.dpToPx(40.0f)) {


                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                                // Runs asynchronously after decoding; the bitmap goes to the
                                // captured adConfigModel, so if loadNotifyResource is called again
                                // before this fires, the earlier model still receives its own
                                // image.
                                super.onResourceReady(resource, transition);
                                adConfigModel.setBitmap(resource);
                            }


                        });
            }
        }

    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMaxUpload() {
        return maxUpload;
    }

    public String getMissionUrl() {
        return missionUrl;
    }

    public String getMyWelfareContentVersion() {
        return myWelfareContentVersion;
    }

    public int getNewDetailsPageBarrageType() {
        return newDetailsPageBarrageType;
    }

    /**
     * May return a model whose bitmap is not yet set while the load started by loadNotifyResource
     * is pending.
     */
    public AdConfigModel getNotifyResource() {
        return notifyResource;
    }

    public NewsMainModel getNovelMainModel() {
        return novelMainModel;
    }

    public List<String> getConfigList() {
        // Non-empty JSON replaces whatever list is held, including one from setConfigList, then is
        // cleared so parsing happens once per setConfigJson call; e.g. the JSON ["a","b"] yields a
        // two-element list returned by this and every later call.
        if (StringUtils.isNotEmpty(configJson)) {
            configList = JsonUtils.fromJson(configJson, new TypeToken<List<String>>() {
            }.getType());
            configJson = null;
        }
        return configList;
    }

    public int getPreloadMediaNum() {
        return preloadMediaNum;
    }

    public List<String> getServerRenderUrlList() {
        return serverRenderUrlList;
    }

    public NewsMainModel getShortNewsMainModel() {
        return shortNewsMainModel;
    }

    public NewsMainModel getShortNewsMainModelSecond() {
        return shortNewsMainModelSecond;
    }

    public int getShowPushWindowRate() {
        return showPushWindowRate;
    }

    public String getSimpleButtonUrl() {
        return simpleButtonUrl;
    }

    public List<TabInfo> getTaskTabModelList() {
        return taskTabModelList;
    }

    public TouristModel getTouristModel() {
        return touristModel;
    }

    public int getTtAdCount() {
        return ttAdCount;
    }

    public boolean isClockChestCanClick() {
        return clockChestCanClick;
    }

    /**
     * Both parts are needed: e.g. with the flag set true but no short news model, this returns
     * false.
     */
    public boolean isShortVideoWithNews() {
        return shortNewsMainModel != null && shortVideoIsWithNews;
    }

    public void setClockChestCanClick(boolean clockChestCanClick) {
        this.clockChestCanClick = clockChestCanClick;
    }

    /**
     * Stored by reference; getDetailAdControl returns the same object.
     */
    public void setDetailAdControl(HomeEntryConfig detailAdControlModel) {
        detailAdControl = detailAdControlModel;
    }

    public void setExposureDelayTime(int exposureDelayTime) {
        this.exposureDelayTime = exposureDelayTime;
    }

    public void setGaoDeCityListVersion(int gaoDeCityListVersion) {
        this.gaoDeCityListVersion = gaoDeCityListVersion;
    }

    public void setH5WhiteScreenUrlList(List<String> h5WhiteScreenUrlConfigList) {
        this.h5WhiteScreenUrlList = h5WhiteScreenUrlConfigList;
    }

    public void setLockPageDuration(int lockPageDuration) {
        this.lockPageDuration = lockPageDuration;
    }

    /**
     * Only stores the model; unlike loadNotifyResource it starts no image load.
     */
    public void setLockScreenResource(AdConfigModel lockScreenResourceModel) {
        this.lockScreenResourceModel = lockScreenResourceModel;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxUpload(int maxUpload) {
        this.maxUpload = maxUpload;
    }

    public void setMissionUrl(String missionURL) {
        missionUrl = missionURL;
    }

    public void setMyWelfareContentVersion(String myWelfareContentVersion) {
        this.myWelfareContentVersion = myWelfareContentVersion;
    }

    public void setNewDetailsPageBarrageType(int newDetailsPageBarrageType) {
        this.newDetailsPageBarrageType = newDetailsPageBarrageType;
    }

    public void setNovelMainModel(NewsMainModel novelMainModel) {
        this.novelMainModel = novelMainModel;
    }

    /**
     * Stored JSON wins over setConfigList until getConfigList consumes it.
     */
    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    /**
     * Overwritten by the next getConfigList if JSON set earlier is still unparsed.
     */
    public void setConfigList(List<String> configList) {
        this.configList = configList;
    }

    public void setPreloadMediaNum(int preloadMediaNum) {
        this.preloadMediaNum = preloadMediaNum;
    }

    public void setServerRenderUrlList(List<String> serverRenderRrlConfig) {
        this.serverRenderUrlList = serverRenderRrlConfig;
    }

    /**
     * Also decides isShortVideoWithNews, which needs this model non-null.
     */
    public void setShortNewsMainModel(NewsMainModel shortNewsMainModel) {
        this.shortNewsMainModel = shortNewsMainModel;
    }

    public void setShortNewsMainModelSecond(NewsMainModel shortNewsMainModelSecond) {
        this.shortNewsMainModelSecond = shortNewsMainModelSecond;
    }

    /**
     * Takes effect only while a short news model is set; see isShortVideoWithNews.
     */
    public void setShortVideoIsWithNews(boolean shortVideoIsWithNews) {
        this.shortVideoIsWithNews = shortVideoIsWithNews;
    }

    public void setShowPushWindowRate(int showPushWindowRate) {
        this.showPushWindowRate = showPushWindowRate;
    }

    public void setSimpleButtonUrl(String simpleButtonUrl) {
        this.simpleButtonUrl = simpleButtonUrl;
    }

    /**
     * The list is stored as given, so later changes to it by the caller show up in
     * getTaskTabModelList.
     */
    public void setTaskTabModelList(List<TabInfo> taskTabModelListV2) {
        this.taskTabModelList = taskTabModelListV2;
    }

    public void setTouristModel(TouristModel touristModel) {
        this.touristModel = touristModel;
    }

    public void setTtAdCount(int ttAdCount) {
        this.ttAdCount = ttAdCount;
    }


}
