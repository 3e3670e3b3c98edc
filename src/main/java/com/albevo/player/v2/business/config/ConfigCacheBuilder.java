/*
 * Turns sections of a parsed server AppConfig into KvEntity key/value rows for local storage, and
 * fills caller-owned lists, maps and models (tabs, channels, switches, agreements, feedback,
 * pop-up models). Each *Entry method builds one row under a fixed key. The value is either the
 * section's JSON, an int as decimal text, or a string copied unchanged. Many of these return null
 * when their section is null or their list is empty, so callers must skip null rows. The fill* and
 * add* methods mutate the collections passed in, and fillSectionTabs also writes the home video
 * source and publish tab animation to AppConfigPersistent.
 */
package com.albevo.player.v2.business.config;

import android.util.Log;

import androidx.annotation.NonNull;

import app.db.ChannelEntity;
import app.db.KvEntity;
import app.db.ModuleEntity;
import app.db.TopTabEntity;
import app.db.switches.SwitchEntity;

import com.albevo.player.mine.login.business.model.AgreementInfo;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.common.manager.agreement.AgreementModel;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.repository.config.data.AdShowConfig;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.ui.modules.music.feedv2.CityLocationManager;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import ui.tab.TabItem;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every helper is static and package-private and reads only its arguments, apart
 * from the persistent writes in fillSectionTabs and the current-city lookup in fillChannels.
 */
class ConfigCacheBuilder {
    /**
     * Copies the popRedNew settings into the caller's NrModel, then serializes that whole model
     * under "nr". It returns null and leaves the model untouched when the PopWindow, its popRedNew
     * or that config's params is null. Any fields set on the model before the call still appear in
     * the JSON. The field mapping is the same as fillNrModel.
     */
    static KvEntity nrEntry(AppConfig.PopWindow value, @NonNull NrModel nrModel) {
        if (value == null || value.getPopRedNew() == null
                || value.getPopRedNew().getParams() == null) {
            return null;
        }
        AppConfig.PopParams params = value.getPopRedNew().getParams();
        nrModel.setDescription(params.getDescription());
        nrModel.setCloseTimes(value.getPopRedNew().getCloseTimes());
        nrModel.setVideoOffsetNum(value.getPopRedNew().getVideoOffsetNum());
        nrModel.setVideoCloseTimes(value.getPopRedNew().getVideoCloseTimes());
        nrModel.setFooter(params.getFooter());
        nrModel.setTitle(params.getTitle());
        nrModel.setUrl(params.getTargetUrl());
        nrModel.setTouristTargetUrl(params.getTouristTargetUrl());

        KvEntity nrEntity = new KvEntity();
        nrEntity.setKey("nr");
        // Serializing after all the setters means the stored JSON carries the values just copied,
        // not the model's earlier state.
        nrEntity.setValue(JsonUtils.toJson(nrModel));
        return nrEntity;
    }

    /**
     * Same mapping as nrEntry, but reads popRedNewRebuild and stores the row under "nr_rebuild".
     * Passing the same NrModel instance used for nrEntry would overwrite the fields copied there,
     * because both methods call the same setters.
     */
    static KvEntity nrRebuildEntry(AppConfig.PopWindow value, @NonNull NrModel nrModelRebuild) {
        if (value == null || value.getPopRedNewRebuild() == null
                || value.getPopRedNewRebuild().getParams() == null) {
            return null;
        }
        AppConfig.PopRedNewConfig popRed = value.getPopRedNewRebuild();
        AppConfig.PopParams params = popRed.getParams();
        nrModelRebuild.setDescription(params.getDescription());
        nrModelRebuild.setCloseTimes(popRed.getCloseTimes());
        nrModelRebuild.setVideoOffsetNum(popRed.getVideoOffsetNum());
        nrModelRebuild.setVideoCloseTimes(popRed.getVideoCloseTimes());
        nrModelRebuild.setFooter(params.getFooter());
        nrModelRebuild.setTitle(params.getTitle());
        nrModelRebuild.setUrl(params.getTargetUrl());
        nrModelRebuild.setTouristTargetUrl(params.getTouristTargetUrl());

        KvEntity rebuildEntity = new KvEntity();
        rebuildEntity.setKey("nr_rebuild");
        rebuildEntity.setValue(JsonUtils.toJson(nrModelRebuild));
        return rebuildEntity;
    }

    /**
     * Always returns a row, and the config is dereferenced without a check. The int barrage type
     * becomes decimal text, so 2 is stored as "2".
     */
    static KvEntity barrageTypeEntry(AppConfig config) {
        int type = config.getNewDetailsPageBarrageType();
        KvEntity newDetailsPageBarragePid = new KvEntity();
        newDetailsPageBarragePid.setKey("NewDetailsPageBarrageType");
        newDetailsPageBarragePid.setValue(String.valueOf(type));
        return newDetailsPageBarragePid;
    }

    /**
     * Stores the whole ResourcePosition as JSON under "key_notify_resource", or returns null for a
     * null section.
     */
    static KvEntity notifyResourceEntry(AppConfig.ResourcePosition entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_notify_resource");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Returns null for a missing section; otherwise stores the top page data as JSON under
     * "key_top_page_data".
     */
    static KvEntity topPageDataEntry(AppConfig.TopPageData entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_top_page_data");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Builds a row only when ListUtils.isNotEmpty passes. Otherwise it returns null, so a list
     * failing that check leaves no "payConfigReferer" row rather than storing its JSON.
     */
    static KvEntity payReferrerEntry(List<String> payRefererConfig) {
        if (ListUtils.isNotEmpty(payRefererConfig)) {
            KvEntity entity = new KvEntity();
            entity.setKey("payConfigReferer");
            entity.setValue(JsonUtils.toJson(payRefererConfig));
            return entity;
        }
        return null;
    }

    /**
     * Always returns a row; the preload count is stored as decimal text, so 3 becomes "3".
     */
    static KvEntity preloadMediaNumEntry(AppConfig config) {
        int preloadMediaNum = config.getPreloadMediaNum();
        KvEntity preloadMediaNumE = new KvEntity();
        preloadMediaNumE.setKey("preload_media_num");
        preloadMediaNumE.setValue(String.valueOf(preloadMediaNum));
        return preloadMediaNumE;
    }

    /**
     * Returns null for a missing quit-window section; otherwise stores its JSON under
     * "app_exit_config".
     */
    static KvEntity appExitConfigEntry(AppConfig.QuitWindowConfig entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("app_exit_config");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Rebuilds the bottom tab lists from a LinkedHashMap, so the tabs follow the map's insertion
     * order. A null config returns before anything is cleared, which leaves both lists as they
     * were. Either list may be null and is then skipped, while the publish tab animation is still
     * written. Both lists are cleared before being refilled, so the result holds only this
     * config's tabs, never a merge with the old ones.
     */
    static void fillSectionTabs(LinkedHashMap<String, AppConfig.SectionTab> config, List<TabItem> tabModels, List<ModuleEntity> moduleEntities) {
        if (config == null) {
            return;
        }
        if (tabModels != null) {
            tabModels.clear();
        }
        if (moduleEntities != null) {
            moduleEntities.clear();
        }
        for (Map.Entry<String, AppConfig.SectionTab> item : config.entrySet()) {
            if (tabModels != null) {
                TabItem tabItemModel = new TabItem();
                // Only an isSelected value of exactly 1 marks a tab as selected; 0 or 2 both give
                // false.
                tabItemModel.setSelected(item.getValue().getIsSelected() == 1);
                tabItemModel.setName(item.getValue().getName());
                tabItemModel.setIconNormal(item.getValue().getIconNormal());
                tabItemModel.setIconSelected(item.getValue().getIconSelected());

                String module = item.getKey();

                // Both the "video" and "ttdp_draw_video" keys become module "video", and the raw
                // key is remembered as the home video source. If both keys are present, the one
                // iterated later wins. Every other entry takes its module from the value's
                // getModule, not from the map key.
                if (StringUtils.equals(module, "video")
                        || StringUtils.equals(module, "ttdp_draw_video")) {
                    PersistentManager
                            .getInstance()
                            .get(AppConfigPersistent.class)
                            .setHomeVideoSource(module);
                    tabItemModel.setModule("video");
                } else {
                    tabItemModel.setModule(item.getValue().getModule());
                }

                tabModels.add(tabItemModel);
            }
            if (moduleEntities != null) {
                ModuleEntity moduleEntity = new ModuleEntity();

                String module = item.getKey();

                // Repeats the same remapping and persistent write for the database entities, so
                // with both lists non-null the home video source is written twice per video entry,
                // with the same value.
                if (StringUtils.equals(module, "video")
                        || StringUtils.equals(module, "ttdp_draw_video")) {
                    PersistentManager
                            .getInstance()
                            .get(AppConfigPersistent.class)
                            .setHomeVideoSource(module);
                    moduleEntity.setModule("video");
                } else {
                    moduleEntity.setModule(item.getValue().getModule());
                }

                moduleEntity.setName(item.getValue().getName());
                moduleEntity.setSign(item.getValue().getSign());
                moduleEntity.setTarget(item.getValue().getTarget());
                moduleEntity.setIsSelected(item.getValue().getIsSelected());
                moduleEntity.setIconNormal(item.getValue().getIconNormal());
                moduleEntity.setIconSelected(item.getValue().getIconSelected());
                moduleEntities.add(moduleEntity);
            }
            // Runs for every entry whether or not the lists are null. Only non-empty values are
            // written, so the last non-empty iconsUrl in map order is what ends up stored.
            String publishTabLottie = item.getValue().getIconsUrl();
            if (StringUtils.isNotEmpty(publishTabLottie)) {
                PersistentManager
                        .getInstance()
                        .get(AppConfigPersistent.class)
                        .setPublishTabLottie(publishTabLottie);
            }
        }
    }

    /**
     * Checks only for null, so an empty list still produces a row holding its JSON form, unlike
     * the list helpers that go through ListUtils.
     */
    static KvEntity serverRenderUrlEntry(List<String> config) {
        if (config == null) {
            return null;
        }
        KvEntity serverRenderUrlConfig = new KvEntity();
        serverRenderUrlConfig.setKey("key_server_render_url_config");
        String value = JsonUtils.toJson(config);
        serverRenderUrlConfig.setValue(value);
        return serverRenderUrlConfig;
    }

    /**
     * Returns null for a missing section; otherwise stores the new home page data as JSON under
     * "key_new_home_page_data".
     */
    static KvEntity newHomePageEntry(AppConfig.NewHomePageData entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_new_home_page_data");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Always returns a row and copies the rate string unchanged with no null or format check, so
     * whatever the getter returns is what gets stored.
     */
    static KvEntity pushWindowRateEntry(AppConfig appConfig) {
        String showPushWindowRate = appConfig.getShowPushWindowRate();
        KvEntity showPushWindowRateEntity = new KvEntity();
        showPushWindowRateEntity.setKey("show_push_window_rate");
        showPushWindowRateEntity.setValue(showPushWindowRate);
        return showPushWindowRateEntity;
    }

    /**
     * Always returns a row; the URL string is stored as-is under "simple_button_url".
     */
    static KvEntity simpleButtonUrlEntry(AppConfig config) {
        String jsonStr = config.getSimpleButtonUrl();
        //存储简单按钮的url
        KvEntity simpleButtonUrl = new KvEntity();
        simpleButtonUrl.setKey("simple_button_url");
        simpleButtonUrl.setValue(jsonStr);
        return simpleButtonUrl;
    }

    /**
     * Appends one SwitchEntity per flag in a fixed order and never clears the list. Calling it
     * twice on the same list therefore adds every key twice. A null globalSwitch adds nothing. The
     * key strings, not the local variable names, are what readers of these switches match on.
     */
    static void fillSwitchLocals(AppConfig.GlobalSwitch globalSwitch, @NonNull List<SwitchEntity> switchLocals) {
        if (globalSwitch == null) {
            return;
        }
        boolean volumeNoRewardAb = globalSwitch.isVolumeNoReward();
        boolean httpDNS = globalSwitch.isEnableHttpDNS();
        boolean musicBackendSend = globalSwitch.isMusicBackendSend();
        boolean lrcRecognizeEnable = globalSwitch.isLrcRecognizeEnable();
        boolean isServerRender = globalSwitch.isServerRender();
        boolean isEnableUploadAppList = globalSwitch.isEnableUploadAppList();
        boolean isNewDetailsPage = globalSwitch.isNewDetailsPage();
        boolean isDetailHasPasterAd = globalSwitch.isDetailHasPasterAd();
        boolean isDownLoadHasPop = globalSwitch.isDownLoadHasPop();
        boolean tabLiveAnimAb = globalSwitch.isTabLiveAnim();
        boolean transitionPageAb = globalSwitch.isTransitionPage();
        boolean userGuideAb = globalSwitch.isNewUserGuideAb();
        boolean publishInstructionChecked = globalSwitch.isPublishInstructionChecked();
        boolean feedAdRefreshNew = globalSwitch.isFeedAdRefreshNew();
        boolean feedAdRefreshNew2Ab = globalSwitch.isFeedAdRefreshNew2();
        boolean feedAdRequestNewAb = globalSwitch.isFeedAdRequestNew();
        boolean userCenterAb = globalSwitch.isNewUserCenterAb();
        boolean humKaraokeAb = globalSwitch.isHumKaraokeAb();
        // publishTextColor and publishTextColorV2 hold the publish-process-optimization flags and
        // are stored under the publish_process_optimization keys.
        boolean publishTextColor = globalSwitch.isPublishProcessOptimization();
        boolean publishTextColorV2 = globalSwitch.isPublishProcessOptimizationV2();
        boolean publishKebabEnable = globalSwitch.isInnerPublishKebabEnable();
        boolean feedFixAd = globalSwitch.isFeedAdFix();
        boolean globalRedPackageSwitch = globalSwitch.isGlobalRedPackageSwitch();

        switchLocals.add(new SwitchEntity("0_volume_no_reward_ab", volumeNoRewardAb));
        switchLocals.add(new SwitchEntity("music_back_end_send", musicBackendSend));
        switchLocals.add(new SwitchEntity("http_dns", httpDNS));
        switchLocals.add(new SwitchEntity("enableLrcRecognize", lrcRecognizeEnable));
        switchLocals.add(new SwitchEntity("isServerRender", isServerRender));
        switchLocals.add(new SwitchEntity("enable_upload_app_list", isEnableUploadAppList));
        switchLocals.add(new SwitchEntity("new_details_page", isNewDetailsPage));
        switchLocals.add(new SwitchEntity("isDetailHasPasterAd", isDetailHasPasterAd));
        switchLocals.add(new SwitchEntity("isDownLoadHasPop", isDownLoadHasPop));
        switchLocals.add(new SwitchEntity("tab_live_anim", tabLiveAnimAb));
        switchLocals.add(new SwitchEntity("transition_page", transitionPageAb));
        switchLocals.add(new SwitchEntity("new_user_guide_ab", userGuideAb));
        switchLocals.add(new SwitchEntity("publish_instruction_checked", publishInstructionChecked));
        switchLocals.add(new SwitchEntity("feed_ad_refresh_new", feedAdRefreshNew));
        switchLocals.add(new SwitchEntity("feed_ad_refresh_new_2_v2", feedAdRefreshNew2Ab));
        switchLocals.add(new SwitchEntity("new_user_center_ab", userCenterAb));
        switchLocals.add(new SwitchEntity("hum_karaoke_ab", humKaraokeAb));
        switchLocals.add(new SwitchEntity("publish_process_optimization", publishTextColor));
        switchLocals.add(new SwitchEntity("publish_process_optimization_v2", publishTextColorV2));

        switchLocals.add(new SwitchEntity("publishKebabEnable", publishKebabEnable));

        switchLocals.add(new SwitchEntity("feed_fix_ab", feedFixAd));


        // The global red package flag is stored under "key_show_red_package", a key that differs
        // from its getter's name.
        switchLocals.add(new SwitchEntity("key_show_red_package", globalRedPackageSwitch));
    }

    /**
     * Follows the same clear-and-rebuild pattern as fillSectionTabs, in map insertion order, with
     * either list optional. It does not remap video keys and writes nothing to persistent storage.
     * Module and name come from each value.
     */
    static void fillTopTabs(LinkedHashMap<String, AppConfig.TopTab> config, List<TabItem> topTabModels, List<TopTabEntity> topTabEntities) {
        if (config == null) {
            return;
        }

        if (topTabModels != null) {
            topTabModels.clear();
        }

        if (topTabEntities != null) {
            topTabEntities.clear();
        }

        for (Map.Entry<String, AppConfig.TopTab> item : config.entrySet()) {

            if (topTabModels != null) {
                TabItem tabItem = new TabItem();
                tabItem.setModule(item.getValue().getModule());
                tabItem.setName(item.getValue().getName());
                // The TabItem gets a boolean, true only for 1, while the TopTabEntity below keeps
                // the raw int selection value.
                tabItem.setSelected(item.getValue().getIsSelected() == 1);
                topTabModels.add(tabItem);
            }

            if (topTabEntities != null) {
                TopTabEntity topTab = new TopTabEntity();
                topTab.setModule(item.getValue().getModule());
                topTab.setName(item.getValue().getName());
                topTab.setIsSelected(item.getValue().getIsSelected());
                topTabEntities.add(topTab);
            }
        }
    }

    //游客页列表
    static KvEntity touristModuleEntry(AppConfig.TouristModuleList entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_tourist_module");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Builds the "upload_filter" row only when ListUtils.isNotEmpty passes; otherwise it returns
     * null.
     */
    static KvEntity uploadFilterEntry(List<String> filters) {
        if (ListUtils.isNotEmpty(filters)) {
            KvEntity uploadFilterE = new KvEntity();
            uploadFilterE.setKey("upload_filter");
            uploadFilterE.setValue(JsonUtils.toJson(filters));
            return uploadFilterE;
        }
        return null;
    }

    /**
     * Returns null for a missing section; otherwise stores the recommendation config as JSON under
     * "user_recommend_config".
     */
    static KvEntity userRecommendEntry(AppConfig.UserRecoMusic config) {
        if (config == null) {
            return null;
        }
        KvEntity model = new KvEntity();
        model.setKey("user_recommend_config");
        model.setValue(JsonUtils.toJson(config));
        return model;
    }

    /**
     * Always returns a row, copying getGardaViaUrlNew unchanged under "gardaViaUrlNew".
     */
    static KvEntity gardaViaUrlEntry(AppConfig config) {
        String jsonStr = config.getGardaViaUrlNew();
        KvEntity gardaViaUrl = new KvEntity();
        gardaViaUrl.setKey("gardaViaUrlNew");
        gardaViaUrl.setValue(jsonStr);
        return gardaViaUrl;
    }

    /**
     * Returns null for a missing section; otherwise stores the ranking config as JSON under
     * "user_musician_rank_config".
     */
    static KvEntity musicianRankEntry(AppConfig.MusicianRank config) {
        if (config == null) {
            return null;
        }
        KvEntity model = new KvEntity();
        model.setKey("user_musician_rank_config");
        model.setValue(JsonUtils.toJson(config));
        return model;
    }

    /**
     * Checks only for null, so an empty task tab list is still stored as its JSON form.
     */
    static KvEntity taskTabEntry(List<AppConfig.TaskTab> config) {
        if (config == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_task_tab_config");
        data.setValue(JsonUtils.toJson(config));
        return data;
    }

    /**
     * Replaces each of the three AdviceInfo entries on the shared adviceModel only when its
     * sub-config is present. A missing sub-config keeps whatever the model already held. The whole
     * model is then serialized under "feedback", so a non-null config with all three parts missing
     * still yields a row with the old values. The mapping matches fillFeedbackAdvice.
     */
    static KvEntity feedbackEntry(AppConfig.GlobalFeedbackConfig value, AdviceManager2 adviceModel) {
        if (value == null) {
            return null;
        }

        if (value.getCommonFeedbackConfig() != null) {
            AdviceManager2.AdviceInfo commonFeedback = new AdviceManager2.AdviceInfo();
            commonFeedback.setTitle(value.getCommonFeedbackConfig().getTitle());
            commonFeedback.setContent(value.getCommonFeedbackConfig().getContent());
            commonFeedback.setLink(value.getCommonFeedbackConfig().getLink());
            adviceModel.setCommonFeedback(commonFeedback);
        }

        if (value.getWorkPublish() != null) {
            AdviceManager2.AdviceInfo workPublishFeedback = new AdviceManager2.AdviceInfo();
            workPublishFeedback.setTitle(value.getWorkPublish().getTitle());
            workPublishFeedback.setContent(value.getWorkPublish().getContent());
            workPublishFeedback.setLink(value.getWorkPublish().getLink());
            adviceModel.setWorkPublishFeedback(workPublishFeedback);
        }

        if (value.getLogout() != null) {
            AdviceManager2.AdviceInfo logoutFeedback = new AdviceManager2.AdviceInfo();
            logoutFeedback.setTitle(value.getLogout().getTitle());
            logoutFeedback.setContent(value.getLogout().getContent());
            logoutFeedback.setLink(value.getLogout().getLink());
            adviceModel.setLogoutFeedback(logoutFeedback);
        }

        KvEntity data = new KvEntity();
        data.setKey("feedback");
        data.setValue(JsonUtils.toJson(adviceModel));
        return data;
    }

    /**
     * Merges up to three links into the caller's map under "login", "privacy" and "extract", then
     * serializes the entire map. Other keys and earlier entries for absent links stay in place.
     * For example, if the map holds {"login": A} and the config carries only a privacy link P, the
     * stored JSON contains both login A and privacy P.
     */
    static KvEntity agreementEntry(AppConfig.UserAgreement config, @NonNull Map<String, AgreementModel> agreement) {
        if (config == null) {
            return null;
        }

        AppConfig.AgreementLink agreementLink = config.getAgreement();

        if (agreementLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(agreementLink.getLink());
            agreementModelItem.setName(agreementLink.getName());
            agreement.put("login", agreementModelItem);
        }

        AppConfig.AgreementLink privacyLink = config.getPrivacy();
        if (privacyLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(privacyLink.getLink());
            agreementModelItem.setName(privacyLink.getName());
            agreement.put("privacy", agreementModelItem);
        }

        AppConfig.AgreementLink extractLink = config.getExtractintro();
        if (extractLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(extractLink.getLink());
            agreementModelItem.setName(extractLink.getName());
            agreement.put("extract", agreementModelItem);
        }

        KvEntity data = new KvEntity();
        data.setKey("agreement");
        data.setValue(JsonUtils.toJson(agreement));
        return data;
    }

    /**
     * Rebuilds the channel lists in config order while keeping each channel's user edit state from
     * the previous entity list. The sort factor is the item's position in config, counting from 0.
     * A null config returns before anything is cleared. For example, if the old entities are
     * [{label "music", userEdit "1"}] and the config is [music, local], music gets userEdit "1"
     * and sortFactor 0. The local channel gets "0" and sortFactor 1, and its name becomes the
     * current province when one is known.
     */
    static void fillChannels(List<AppConfig.ChannelItem> config, List<ChannelModel> channelModels, List<ChannelEntity> channelEntities) {
        if (config == null) {
            return;
        }
        if (channelModels != null) {
            channelModels.clear();
        }

        // The snapshot must be copied before clear(); reading channelEntities after clearing would
        // find nothing to carry over. When channelEntities is null the snapshot stays null.
        List<ChannelEntity> local = null;
        if (channelEntities != null) {
            local = new ArrayList<>(channelEntities);
            channelEntities.clear();
        }

        int i = 0;

        for (AppConfig.ChannelItem item : config) {
            String name = item.getName();

            // Only the channel labelled "local" is renamed, and only when the city lookup returns
            // a city with a non-empty province; otherwise the configured name is kept.
            if (StringUtils.equals(item.getLabel(), "local")) {
                CityModel cityModel = CityLocationManager.getInstance().getCurrentCity();
                if (cityModel != null && StringUtils.isNotEmpty(cityModel.getProvince())) {
                    name = cityModel.getProvince();
                }
            }

            if (channelEntities != null) {
                ChannelEntity entity = new ChannelEntity();
                entity.setAutoPlay(item.isAutoPlay());
                entity.setLabel(item.getLabel());
                entity.setName(name);
                entity.setSelected(item.isSelected());
                // A channel counts as editable only when userRemoveType is the string "1"; any
                // other value, including null, gives false.
                entity.setEditable(StringUtils.equals(item.getUserRemoveType(), "1"));
                entity.setRecommendType(item.getRecommendType());
                // Defaults to "0" so that channels new in this config start unedited.
                entity.setUserEdit("0");

                // local is non-null here because this branch runs only when channelEntities was
                // non-null. If several old entries share a label, the last match's userEdit wins.
                for (ChannelEntity local1 : local) {
                    if (StringUtils.equals(local1.getLabel(), entity.getLabel())) {
                        entity.setUserEdit(local1.getUserEdit());
                    }
                }

                entity.setIcon(item.getIcon());
                entity.setSortFactor(i);
                channelEntities.add(entity);
            }
            if (channelModels != null) {
                ChannelModel channelModelItem = new ChannelModel();
                channelModelItem.setAutoPlay(item.isAutoPlay());
                channelModelItem.setLabel(item.getLabel());
                channelModelItem.setName(name);
                channelModelItem.setSelected(item.isSelected());
                channelModelItem.setEditable(StringUtils.equals(item.getUserRemoveType(), "1"));
                channelModelItem.setRecommendType(item.getRecommendType());
                channelModelItem.setUserSelected("0");

                // This guard matters because local is null whenever channelEntities was null; in
                // that case every model keeps userSelected "0".
                if (ListUtils.isNotEmpty(local)) {
                    for (ChannelEntity local1 : local) {
                        if (StringUtils.equals(local1.getLabel(), channelModelItem.getLabel())) {
                            channelModelItem.setUserSelected(local1.getUserEdit());
                        }
                    }
                }
                channelModelItem.setSortFactor(i);
                channelModelItem.setIcon(item.getIcon());
                channelModels.add(channelModelItem);
            }
            // Incremented for every config item, even when both lists are null, so sort factors
            // always match config positions.
            i++;
        }
    }

    /**
     * Always returns a row, storing the clock chest string unchanged under
     * "KEY_CLOCK_CHEST_CLICK".
     */
    static KvEntity clockChestEntry(AppConfig config) {
        KvEntity clockChestClickEnable = new KvEntity();
        clockChestClickEnable.setKey("KEY_CLOCK_CHEST_CLICK");
        clockChestClickEnable.setValue(config.getClockChestClickAb());
        return clockChestClickEnable;
    }

    /**
     * Builds the "block" row only when ListUtils.isNotEmpty passes; otherwise it returns null.
     */
    static KvEntity blacklistEntry(List<String> blackList) {
        if (ListUtils.isNotEmpty(blackList)) {
            KvEntity blackListE = new KvEntity();
            blackListE.setKey("block");
            blackListE.setValue(JsonUtils.toJson(blackList));
            return blackListE;
        }
        return null;
    }

    /**
     * Returns null for a null config or when ListUtils.isEmpty reports the domain list empty;
     * otherwise stores the domain list as JSON under "domain". addHttpDnsDomains reads the same
     * list.
     */
    static KvEntity httpDnsDomainEntry(AppConfig.HttpDnsConfig httpDnsConfig) {
        if (httpDnsConfig == null) {
            return null;
        }

        List<String> data = httpDnsConfig.getParseDomain();
        if (ListUtils.isEmpty(data)) {
            return null;
        }

        KvEntity domainEntity = new KvEntity();
        domainEntity.setKey("domain");
        domainEntity.setValue(JsonUtils.toJson(data));
        return domainEntity;
    }

    /**
     * Returns null for a missing ad control; otherwise stores its JSON under
     * "key_detail_paster_ad_control".
     */
    static KvEntity detailAdControlEntry(AdShowConfig detailAdControlEntity) {
        if (detailAdControlEntity == null) {
            return null;
        }
        KvEntity detailAdControl = new KvEntity();
        detailAdControl.setKey("key_detail_paster_ad_control");
        detailAdControl.setValue(JsonUtils.toJson(detailAdControlEntity));
        return detailAdControl;
    }

    /**
     * Always returns a row; the maximum upload minutes go under "duration" as decimal text, so 15
     * becomes "15".
     */
    static KvEntity durationEntry(AppConfig config) {
        int maxUploadMinutes = config.getMaxUploadMinutes();
        KvEntity maxVideoMinutes = new KvEntity();
        maxVideoMinutes.setKey("duration");
        maxVideoMinutes.setValue(String.valueOf(maxUploadMinutes));
        return maxVideoMinutes;
    }

    /**
     * Always returns a row; the exposure delay is stored as decimal text under the literal key
     * "deleyTime", which lookups must match exactly.
     */
    static KvEntity delayTimeEntry(AppConfig config) {
        int exposureDelayTime = config.getExposureDelayTime();
        KvEntity exposureDelayTimeE = new KvEntity();
        exposureDelayTimeE.setKey("deleyTime");
        exposureDelayTimeE.setValue(String.valueOf(exposureDelayTime));
        return exposureDelayTimeE;
    }

    /**
     * Returns null when the ad config or its game ad section is null, or when the filter list
     * fails ListUtils.isNotEmpty; otherwise stores the filter list as JSON under "gameBlock".
     */
    static KvEntity gameBlockEntry(AppConfig.AdConfig adConfig) {
        if (adConfig == null || adConfig.getGameAd() == null) {
            return null;
        }
        List<String> blockList = adConfig.getGameAd().getFilter();
        if (ListUtils.isNotEmpty(blockList)) {
            KvEntity gameBlock = new KvEntity();
            gameBlock.setKey("gameBlock");
            gameBlock.setValue(JsonUtils.toJson(blockList));
            return gameBlock;
        }
        return null;
    }

    /**
     * Always returns a row; the map version int becomes decimal text under
     * "gao_de_city_list_version".
     */
    static KvEntity gaodeCityVersionEntry(AppConfig config) {
        int gaoMapVersion = config.getGaoMapVersion();
        KvEntity versionE = new KvEntity();
        versionE.setKey("gao_de_city_list_version");
        versionE.setValue(String.valueOf(gaoMapVersion));
        return versionE;
    }

    /**
     * Checks only for null, so an empty list is still stored as its JSON form under
     * "key_h5_white_screen_config".
     */
    static KvEntity h5WhiteScreenEntry(List<String> config) {
        if (config == null) {
            return null;
        }
        KvEntity h5WhiteScreenConfig = new KvEntity();
        h5WhiteScreenConfig.setKey("key_h5_white_screen_config");
        h5WhiteScreenConfig.setValue(JsonUtils.toJson(config));
        return h5WhiteScreenConfig;
    }

    /**
     * Always returns a row; the lazy load count is stored as decimal text under "ttAdCount".
     */
    static KvEntity ttAdCountEntry(AppConfig config) {
        int lazyLoadCount = config.getLazyLoadCount();
        KvEntity lazyLoadCountE = new KvEntity();
        lazyLoadCountE.setKey("ttAdCount");
        lazyLoadCountE.setValue(String.valueOf(lazyLoadCount));
        return lazyLoadCountE;
    }

    /**
     * config must be non-null because there is no check. The time is stored as decimal text.
     */
    static KvEntity lockPageDurationEntry(AppConfig.LockScreenConfig config) {
        int time = config.getTime();
        KvEntity timeE = new KvEntity();
        timeE.setKey("lock_page_duration");
        timeE.setValue(String.valueOf(time));
        return timeE;
    }

    /**
     * Takes the same ResourcePosition type as notifyResourceEntry but stores it under
     * "key_lock_screen_resource", so the two resources stay separate.
     */
    static KvEntity lockScreenResourceEntry(AppConfig.ResourcePosition entity) {
        if (entity == null) {
            return null;
        }
        KvEntity data = new KvEntity();
        data.setKey("key_lock_screen_resource");
        data.setValue(JsonUtils.toJson(entity));
        return data;
    }

    /**
     * Always returns a row; the maximum upload size int becomes decimal text under "upload".
     */
    static KvEntity uploadEntry(AppConfig config) {
        int maxUploadSize = config.getMaxUploadSize();
        KvEntity maxVideoSize = new KvEntity();
        maxVideoSize.setKey("upload");
        maxVideoSize.setValue(String.valueOf(maxUploadSize));
        return maxVideoSize;
    }

    /**
     * Always returns a row and copies the mission URL string unchanged under "mission".
     */
    static KvEntity missionEntry(AppConfig config) {
        String jsonStr = config.getMissionUrl();
        //存储任务列表url
        KvEntity missionUrl = new KvEntity();
        missionUrl.setKey("mission");
        missionUrl.setValue(jsonStr);
        return missionUrl;
    }

    /**
     * Always returns a row, storing the atlas string unchanged under "createTogetherAtlas".
     */
    static KvEntity createTogetherAtlasEntry(AppConfig config) {
        KvEntity createTogether = new KvEntity();
        createTogether.setKey("createTogetherAtlas");
        createTogether.setValue(config.getCreateTogetherAtlas());
        return createTogether;
    }

    /**
     * Applies the same per-part replacement to adviceModel as feedbackEntry but produces no row. A
     * null config leaves the model untouched.
     */
    static void fillFeedbackAdvice(AppConfig.GlobalFeedbackConfig value, AdviceManager2 adviceModel) {
        if (value == null) {
            return;
        }

        if (value.getCommonFeedbackConfig() != null) {
            AdviceManager2.AdviceInfo commonFeedback = new AdviceManager2.AdviceInfo();
            commonFeedback.setTitle(value.getCommonFeedbackConfig().getTitle());
            commonFeedback.setContent(value.getCommonFeedbackConfig().getContent());
            commonFeedback.setLink(value.getCommonFeedbackConfig().getLink());
            adviceModel.setCommonFeedback(commonFeedback);
        }

        if (value.getWorkPublish() != null) {
            AdviceManager2.AdviceInfo workPublishFeedback = new AdviceManager2.AdviceInfo();
            workPublishFeedback.setTitle(value.getWorkPublish().getTitle());
            workPublishFeedback.setContent(value.getWorkPublish().getContent());
            workPublishFeedback.setLink(value.getWorkPublish().getLink());
            adviceModel.setWorkPublishFeedback(workPublishFeedback);
        }

        if (value.getLogout() != null) {
            AdviceManager2.AdviceInfo logoutFeedback = new AdviceManager2.AdviceInfo();
            logoutFeedback.setTitle(value.getLogout().getTitle());
            logoutFeedback.setContent(value.getLogout().getContent());
            logoutFeedback.setLink(value.getLogout().getLink());
            adviceModel.setLogoutFeedback(logoutFeedback);
        }
    }

    //用户协议链接
    static void fillUserAgreement(AppConfig.UserAgreement config, @NonNull Map<String, AgreementModel> oldData) {
        if (config == null) {
            return;
        }
        AppConfig.AgreementLink agreementLink = config.getAgreement();
        if (agreementLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(agreementLink.getLink());
            agreementModelItem.setName(agreementLink.getName());
            oldData.put("login", agreementModelItem);
        }

        AppConfig.AgreementLink privacyLink = config.getPrivacy();
        if (privacyLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(privacyLink.getLink());
            agreementModelItem.setName(privacyLink.getName());
            oldData.put("privacy", agreementModelItem);
        }

        AppConfig.AgreementLink extractLink = config.getExtractintro();
        if (extractLink != null) {
            AgreementModel agreementModelItem = new AgreementModel();
            agreementModelItem.setLink(extractLink.getLink());
            agreementModelItem.setName(extractLink.getName());
            oldData.put("extract", agreementModelItem);
        }
    }

    //填充HttpDns列表
    static void addHttpDnsDomains(AppConfig.HttpDnsConfig httpDnsConfig, List<String> domains) {
        if (httpDnsConfig == null) {
            return;
        }

        List<String> data = httpDnsConfig.getParseDomain();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        if (domains != null) {
            domains.addAll(data);
        }
    }

    /**
     * Applies the popRedNew mapping from nrEntry to the model without building a row; it stops
     * early on the same null checks.
     */
    static void fillNrModel(AppConfig.PopWindow value, @NonNull NrModel nrModel) {
        if (value == null || value.getPopRedNew() == null
                || value.getPopRedNew().getParams() == null) {
            return;
        }
        AppConfig.PopParams params = value.getPopRedNew().getParams();
        nrModel.setDescription(params.getDescription());
        nrModel.setCloseTimes(value.getPopRedNew().getCloseTimes());
        nrModel.setVideoOffsetNum(value.getPopRedNew().getVideoOffsetNum());
        nrModel.setVideoCloseTimes(value.getPopRedNew().getVideoCloseTimes());
        nrModel.setFooter(params.getFooter());
        nrModel.setTitle(params.getTitle());
        nrModel.setUrl(params.getTargetUrl());
        nrModel.setTouristTargetUrl(params.getTouristTargetUrl());
    }

    /**
     * Applies the popRedNewRebuild mapping from nrRebuildEntry to the model without building a
     * row.
     */
    static void fillNrRebuildModel(AppConfig.PopWindow value, @NonNull NrModel nrModelRebuild) {
        if (value == null || value.getPopRedNewRebuild() == null
                || value.getPopRedNewRebuild().getParams() == null) {
            return;
        }
        AppConfig.PopRedNewConfig popRed = value.getPopRedNewRebuild();
        AppConfig.PopParams params = popRed.getParams();
        nrModelRebuild.setDescription(params.getDescription());
        nrModelRebuild.setCloseTimes(popRed.getCloseTimes());
        nrModelRebuild.setVideoOffsetNum(popRed.getVideoOffsetNum());
        nrModelRebuild.setVideoCloseTimes(popRed.getVideoCloseTimes());
        nrModelRebuild.setFooter(params.getFooter());
        nrModelRebuild.setTitle(params.getTitle());
        nrModelRebuild.setUrl(params.getTargetUrl());
        nrModelRebuild.setTouristTargetUrl(params.getTouristTargetUrl());
    }


    //填充用户协议
    static KvEntity instructionEntry(AppConfig.UserInstructions config,@NonNull Map<String, AgreementInfo> agreementInfoMap, boolean needReturn) {

        if (config == null) {
            return null;
        }

        AppConfig.ProtocolLink userService = config.getUserService();

        if (null != userService) {
            AgreementInfo agreementInfo = new AgreementInfo();
            // Only the user_service entry gets a type, the literal "type", and that value is also
            // written to the error log under the tag "type". The other three entries leave type
            // unset.
            agreementInfo.setType("type");
            Log.e("type", agreementInfo.getType());
            agreementInfo.setLink(userService.getLink());
            agreementInfo.setName(userService.getName());
            agreementInfo.setVersion(userService.getVersion());
            agreementInfoMap.put("user_service", agreementInfo);
        }

        AppConfig.ProtocolLink privacyProtected = config.getPrivacyProtected();
        if (privacyProtected != null) {
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.setLink(privacyProtected.getLink());
            agreementInfo.setName(privacyProtected.getName());
            agreementInfo.setVersion(privacyProtected.getVersion());
            agreementInfoMap.put("privacy_protected", agreementInfo);
        }

        AppConfig.ProtocolLink publishPromise = config.getPublishPromise();
        if (publishPromise != null) {
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.setLink(publishPromise.getLink());
            agreementInfo.setName(publishPromise.getName());
            agreementInfo.setVersion(publishPromise.getVersion());
            agreementInfoMap.put("publish_promise", agreementInfo);
        }

        AppConfig.ProtocolLink juvenilesProtected = config.getJuvenilesProtected();
        if (juvenilesProtected != null) {
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.setLink(juvenilesProtected.getLink());
            agreementInfo.setName(juvenilesProtected.getName());
            agreementInfo.setVersion(juvenilesProtected.getVersion());
            agreementInfoMap.put("juveniles_protected", agreementInfo);
        }

        // By this point the map has already been updated, so callers passing false still receive
        // the merged map through their own reference.
        if (!needReturn) {
            return null;
        }

        KvEntity kvEntity = new KvEntity();
        kvEntity.setKey("user_instruction_v2");
        kvEntity.setValue(JsonUtils.toJson(agreementInfoMap));
        return kvEntity;
    }


    /**
     * Returns null when StringUtils.isEmpty reports the version empty; otherwise stores the
     * version string unchanged under "key_my_welfare_content_version".
     */
    static KvEntity welfareVersionEntry(String version) {
        if (StringUtils.isEmpty(version)) {
            return null;
        }
        KvEntity kvEntity = new KvEntity();
        kvEntity.setKey("key_my_welfare_content_version");
        kvEntity.setValue(version);
        return kvEntity;
    }
}
