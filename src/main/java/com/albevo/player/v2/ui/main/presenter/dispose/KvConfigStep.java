/*
 * Reads the remote string config map from the domain config business and passes each known key's
 * value to the singleton manager or helper that owns that setting. Most keys are applied only when
 * their value is non-empty, so a missing key leaves that manager's earlier state alone. A few keys
 * are written on every run, with a parsed value, a fallback or null. JSON-valued keys are parsed
 * into AppConfig entities and converted into model objects before storing, and a null parse skips
 * that key. The step has no successor of its own, so it ends any chain that reaches it.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import app.musician.MusicianAbHelper;
import app.songsheet.rule.AppFlavor;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.base.manager.ab.AudioFocusRuleManager;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.share.ShareConfigManager;
import com.albevo.player.ad.business.model.SplashManager;
import util.ListUtils;
import util.StringUtils;
import com.albevo.player.v2.business.config.model.AdConfigModel;
import com.albevo.player.v2.business.config.model.ChannelListModel;
import com.albevo.player.v2.business.config.model.HomeEntryConfig;
import com.albevo.player.v2.business.config.model.RecommendConfigConverter;
import com.albevo.player.v2.business.config.model.TabInfo;
import com.albevo.player.v2.business.config.model.TouristModel;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.agreement.AgreementManager;
import com.albevo.player.v2.common.manager.block.BlockManager;
import com.albevo.player.v2.common.manager.block.GameBlockManager;
import com.albevo.player.v2.common.manager.block.PayConfigRefererManager;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.common.uploadFilter.UploadFilterManager;
import com.albevo.player.v2.repository.config.data.AdShowConfig;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.ui.main.preview.AppExitModelConverter;
import com.albevo.player.v2.ui.main.preview.ExitAdManager;
import com.albevo.player.v2.ui.modules.music.MusicModuleConfig;
import com.albevo.player.v2.ui.modules.music.feedv2.audition.FeedAuditionAbManager;
import com.albevo.player.v2.ui.modules.music.feedv2.helper.FeedRefreshHelper;
import com.albevo.player.v2.ui.modules.music.helper.BackgroundPlayHelper;
import com.albevo.player.v2.ui.modules.shortvideonews.NewsMainModel;
import com.albevo.player.v2.ui.musiclibrary.musician.MusicianRankManager;
import com.albevo.player.v2.ui.note.MusicalNoteEntryAb;
import com.albevo.player.v2.ui.squares.SquareRecommendManager;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.lanrenex.domain.DomainFacade;

import atlas.AtlasCacheManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class KvConfigStep implements Dispose {

    /**
     * Every lookup below reads from the single map fetched here, and the keys are applied strictly
     * in the order written.
     */
    @Override
    public boolean dispose() {
        Map<String, String> map = DomainFacade.getInstance().getDomain().getConfigBusiness().getStringConfigs();
        // An empty map returns false before any manager is touched, so no setting below changes on
        // that run and the caller sees a failure.
        if (ListUtils.isEmpty(map)) {
            return false;
        }
        //---share_config
        String shareConfig = map.get("first_share_cfg");
        if (StringUtils.isNotEmpty(shareConfig)) {
            ShareConfigManager.getInstance().setConfigJson(shareConfig);
        }

        // Most keys follow this shape: the setter runs only for a non-empty value, so an absent or
        // empty key keeps the manager's previous value rather than clearing it.
        String audioFocusChange = map.get("audioFocusChangeV2");
        if (StringUtils.isNotEmpty(audioFocusChange)) {
            AudioFocusRuleManager.getInstance().setRule(audioFocusChange);
        }
        //---app_screen_ad
        String splashKey = map.get("launchScreenAd");
        if (StringUtils.isNotEmpty(splashKey)) {
            SplashManager.getInstance().setLaunchScreenAdKey(splashKey);
        }
        //背景播音乐
        String backGroundPlay = map.get("recommendMusicOptimize");
        if (StringUtils.isNotEmpty(backGroundPlay)) {
            BackgroundPlayHelper.Companion.getInstance().setRecommendMusicOptimize(backGroundPlay);
        }
        String quickPublishAb = map.get("quickPublishAb");
        if (StringUtils.isNotEmpty(quickPublishAb)) {
            PublishConfig.Companion.getInstance().setQuickPublishAb(quickPublishAb);
        }
        String quickPublishConfig = map.get("quickPublishConfig");
        if (StringUtils.isNotEmpty(quickPublishConfig)) {
            PublishConfig.Companion.getInstance().setQuickPublishConfig(quickPublishConfig);
        }
        String saveMusicRecommendedTitle = map.get("saveMusicRecommendedTitle");
        if (StringUtils.isNotEmpty(saveMusicRecommendedTitle)) {
            PublishConfig.Companion.getInstance().setSaveMusicRecommendedTitle(saveMusicRecommendedTitle);
        }
        //---nr、gardaVia
        String nr = map.get("nr");
        // The nr JSON is applied only when the login type is not 1. With login type 1 the manager
        // keeps whatever nr JSON it already held, while nr_rebuild and the via URL below are still
        // applied.
        if (StringUtils.isNotEmpty(nr) && AccountManager.getInstance2().getLoginType() != 1) {
            NrConfigManager.getInstance().setNrJson(nr);
        }
        String nrRebuild = map.get("nr_rebuild");
        if (StringUtils.isNotEmpty(nrRebuild)) {
            NrConfigManager.getInstance().setNrRebuildJson(nrRebuild);
        }
        String gardaViaUrl = map.get("gardaViaUrlNew");
        if (StringUtils.isNotEmpty(gardaViaUrl)) {
            NrConfigManager.getInstance().setGardaViaUrl(gardaViaUrl);
        }
        //协议
        String agreement = map.get("agreement");
        if (StringUtils.isNotEmpty(agreement)) {
            AgreementManager.getInstance().setAgreementJson(agreement);
        }
        //---instruction
        String newInsStyleUrl = map.get("user_instruction_backup_v2");
        if (StringUtils.isNotEmpty(newInsStyleUrl)) {
            UserInstructionConfig.getInstance().setInstructionJson(newInsStyleUrl);
        }
        String insStyleVersion = map.get("user_instruction_v2");
        if (StringUtils.isNotEmpty(insStyleVersion)) {
            UserInstructionConfig.getInstance().setUpgradeVersion(insStyleVersion);
        }
        String insUpgrade = map.get("user_instruction_need_upgrade_v2");
        // Written on every run. Boolean.parseBoolean gives true only for "true" in any letter
        // case, so a missing key or a value such as "yes" or "1" sets upgrade-needed to false.
        UserInstructionConfig.getInstance().setUpgradeNeeded(Boolean.parseBoolean(insUpgrade));
        //屏蔽阻断
        String block = map.get("block");
        if (StringUtils.isNotEmpty(block)) {
            BlockManager.getInstance().setBlockJson(block);
        }
        //---付费配置
        String payConfig = map.get("payConfigReferer");
        if (StringUtils.isNotEmpty(payConfig)) {
            PayConfigRefererManager.getInstance().setPayConfigJson(payConfig);
        }
        //---upload_filter
        String uploadFilter = map.get("upload_filter");
        if (StringUtils.isNotEmpty(uploadFilter)) {
            UploadFilterManager.getInstance().setFilterJson(uploadFilter);
        }
        //tt广告加载个数
        String ttAdCount = map.get("ttAdCount");
        if (StringUtils.isNotEmpty(ttAdCount)) {
            // The text is parsed through StringUtils.parseInt with 3 as the fallback argument. The
            // integer keys that follow use the same call with their own fallbacks: 4 for upload, 2
            // for the preload count, 0 for the city list version, 5 for duration.
            MiscConfigManager.getInstance().setTtAdCount(StringUtils.parseInt(ttAdCount, 3));
        }
        //曝光延迟上传的时间
        String deleyTime = map.get("deleyTime");
        if (StringUtils.isNotEmpty(deleyTime)) {
            MiscConfigManager.getInstance().setExposureDelayTime(StringUtils.parseInt(deleyTime, 3));
        }
        //---domain
        String domain = map.get("domain");
        if (StringUtils.isNotEmpty(domain)) {
            MiscConfigManager.getInstance().setConfigJson(domain);
        }
        //---upload
        String upload = map.get("upload");
        if (StringUtils.isNotEmpty(upload)) {
            MiscConfigManager.getInstance().setMaxUpload(StringUtils.parseInt(upload, 4));
        }
        //预下载最多个数
        String preloadCount = map.get("preload_media_num");
        if (StringUtils.isNotEmpty(preloadCount)) {
            MiscConfigManager.getInstance().setPreloadMediaNum(StringUtils.parseInt(preloadCount, 2));
        }
        //新的评论/弹幕开关
        String newDetailPageBarrageType = map.get("NewDetailsPageBarrageType");
        // Unlike most keys, this one and the next two have no emptiness check, so their setters
        // run even when the key is absent. Map.get then yields null: the barrage type uses
        // fallback 0, the push window rate uses 7, and the button URL is stored as null.
        MiscConfigManager.getInstance().setNewDetailsPageBarrageType(StringUtils.parseInt(newDetailPageBarrageType, 0));
        //唤醒弹窗展示频率
        String showPushWindowRate = map.get("show_push_window_rate");
        MiscConfigManager.getInstance().setShowPushWindowRate(StringUtils.parseInt(showPushWindowRate, 7));
        //唤醒引导页面跳转链接
        String simpleButtonUrl = map.get("simple_button_url");
        MiscConfigManager.getInstance().setSimpleButtonUrl(simpleButtonUrl);
        //gaodeCity版本
        String gaodeCityVersion = map.get("gao_de_city_list_version");
        if (StringUtils.isNotEmpty(gaodeCityVersion)) {
            MiscConfigManager.getInstance().setGaoDeCityListVersion(StringUtils.parseInt(gaodeCityVersion, 0));
        }
        // Passed straight through with no check, so a missing key hands null to the atlas cache.
        AtlasCacheManager.INSTANCE.setCreateTogetherAtlas(map.get("createTogetherAtlas"));
        //mission
        String mission = map.get("mission");
        if (StringUtils.isNotEmpty(mission)) {
            MiscConfigManager.getInstance().setMissionUrl(mission);
        }
        //任务tab新的点击ab值
        String clockChestClickAb = map.get("KEY_CLOCK_CHEST_CLICK");
        // Runs on every pass. Only the value "b" makes the chest clickable, and any other value,
        // or none at all, sets it to false.
        MiscConfigManager.getInstance().setClockChestCanClick(StringUtils.isEqual(clockChestClickAb, "b"));

        //自然间隔控制
        String adControl = map.get("key_detail_paster_ad_control");
        if (StringUtils.isNotEmpty(adControl)) {
            // When parsing yields null the update is skipped and the earlier detail ad control
            // stays in place.
            AdShowConfig ad = JsonUtils.parse(adControl, AdShowConfig.class);
            if (ad != null) {
                HomeEntryConfig config = HomeEntryConfig.fromEntity(ad);
                MiscConfigManager.getInstance().setDetailAdControl(config);
            }
        }
        //任务tabs
        String taskTab = map.get("key_task_tab_config");
        if (StringUtils.isNotEmpty(taskTab)) {
            AppConfig.TaskTab[] list = JsonUtils.parse(taskTab, AppConfig.TaskTab[].class);
            // A null parse is swapped for an empty array so Arrays.asList never receives null.
            // Together with the emptiness check, both a null result and an empty JSON array leave
            // the task tabs unchanged.
            List<AppConfig.TaskTab> tabList = Arrays.asList(list != null ? list : new AppConfig.TaskTab[0]);
            if (ListUtils.isNotEmpty(tabList)) {
                MiscConfigManager.getInstance().setTaskTabModelList(TabInfo.fromEntityList(tabList));
            }
        }
        // 新版短剧列表tab配置
        String newHomePageDataConfig = map.get("key_new_home_page_data");
        if (StringUtils.isNotEmpty(newHomePageDataConfig)) {
            AppConfig.NewHomePageData newHomePageData = JsonUtils.parse(newHomePageDataConfig, AppConfig.NewHomePageData.class);
            // One parsed NewHomePageData feeds three settings in turn: the short-drama main model,
            // its second-level model, and the flag for whether the short video tab is the drama
            // list.
            if(newHomePageData != null) {
                // 短剧tab
                MiscConfigManager.getInstance().setShortNewsMainModel(NewsMainModel.buildMainModel(newHomePageData));
                // 新版短剧分类
                MiscConfigManager.getInstance().setShortNewsMainModelSecond(NewsMainModel.buildMainModelSecond(newHomePageData));
                // 短视频tab 是否短剧列表页
                MiscConfigManager.getInstance().setShortVideoIsWithNews(newHomePageData.isEnableNewHomePage());
            }
        }
        // 看看赚tab配置
        String topPageDataConfig = map.get("key_top_page_data");
        if (StringUtils.isNotEmpty(topPageDataConfig)) {
            // Despite the variable name, this holds TopPageData, and only the novel main model is
            // built from it.
            AppConfig.TopPageData newHomePageData = JsonUtils.parse(topPageDataConfig, AppConfig.TopPageData.class);
            if(newHomePageData != null) {
                MiscConfigManager.getInstance().setNovelMainModel(NewsMainModel.buildNovelModel(newHomePageData));
            }
        }
        // 锁屏广告配置
        String lockScreenResourceConfig = map.get("key_lock_screen_resource");
        if (StringUtils.isNotEmpty(lockScreenResourceConfig)) {
            AppConfig.ResourcePosition lockScreenResource = JsonUtils.parse(lockScreenResourceConfig, AppConfig.ResourcePosition.class);
            if(lockScreenResource != null) {
                //锁屏广告
                MiscConfigManager.getInstance().setLockScreenResource(AdConfigModel.fromResourcePosition(lockScreenResource));
            }
        }
        // 退出配置
        String appExitConfig = map.get("app_exit_config");
        if (StringUtils.isNotEmpty(appExitConfig)) {
            AppConfig.QuitWindowConfig config = JsonUtils.parse(appExitConfig, AppConfig.QuitWindowConfig.class);
            if(config != null) {
                // The converted quit-window model is stored on ExitAdManager, not on
                // MiscConfigManager like most of the settings here.
                ExitAdManager.INSTANCE.setAppExitModel(AppExitModelConverter.convert(config));
            }
        }
        // 弱登陆配置
        String touristModule = map.get("key_tourist_module");
        if (StringUtils.isNotEmpty(touristModule)) {
            AppConfig.TouristModuleList touristModuleList = JsonUtils.parse(touristModule, AppConfig.TouristModuleList.class);
            if (touristModuleList != null) {
                MiscConfigManager.getInstance().setTouristModel(TouristModel.fromEntity(touristModuleList));
            }
        }
        // 消息通知资源位
        String notifyResourceConfig = map.get("key_notify_resource");
        if (StringUtils.isNotEmpty(notifyResourceConfig)) {
            AppConfig.ResourcePosition notifyResource = JsonUtils.parse(notifyResourceConfig, AppConfig.ResourcePosition.class);
            if(notifyResource != null) {
                //消息通知资源位
                MiscConfigManager.getInstance().loadNotifyResource(AdConfigModel.fromResourcePosition(notifyResource));
            }
        }
        // 用户中心福利模块，客户端缓存版本
        String welfareContentVersion = map.get("key_my_welfare_content_version");
        if (StringUtils.isNotEmpty(welfareContentVersion)) {
            //用户中心福利模块，客户端缓存版本
            MiscConfigManager.getInstance().setMyWelfareContentVersion(welfareContentVersion);
        }
        // 检测内容发生变化的网页
        String h5WhiteScreenConfig = map.get("key_h5_white_screen_config");
        if (StringUtils.isNotEmpty(h5WhiteScreenConfig)) {
            String[] h5WhiteScreens = JsonUtils.parse(h5WhiteScreenConfig, String[].class);
            // Same null-to-empty handling as the task tabs: a null parse or an empty array keeps
            // the existing URL list.
            List<String> h5WhiteScreenList = Arrays.asList(h5WhiteScreens != null ? h5WhiteScreens : new String[0]);
            if (ListUtils.isNotEmpty(h5WhiteScreenList)) {
                //检测内容发生变化的网页
                MiscConfigManager.getInstance().setH5WhiteScreenUrlList(h5WhiteScreenList);
            }
        }
        // H5服务器渲染loadurl后改写的配置
        String serverRenderUrlConfig = map.get("key_server_render_url_config");
        if (StringUtils.isNotEmpty(serverRenderUrlConfig)) {
            String[] serverRenderUrls = JsonUtils.parse(serverRenderUrlConfig, String[].class);
            List<String> serverRenderUrlList = Arrays.asList(serverRenderUrls != null ? serverRenderUrls : new String[0]);
            if (ListUtils.isNotEmpty(serverRenderUrlList)) {
                MiscConfigManager.getInstance().setServerRenderUrlList(serverRenderUrlList);
            }
        }
        String duration = map.get("duration");
        if (StringUtils.isNotEmpty(duration)) {
            MiscConfigManager.getInstance().setMaxDuration(StringUtils.parseInt(duration, 5));
        }
        //反馈
        String adviceJson = map.get("feedback");
        if (StringUtils.isNotEmpty(adviceJson)) {
            AdviceManager.getInstance().setAdviceJson(adviceJson);
        }

        String gameBlockJson = map.get("gameBlock");
        if (StringUtils.isNotEmpty(gameBlockJson)) {
            GameBlockManager.getInstance().setGameBlockJson(gameBlockJson);
        }
        String lockPageDuration = map.get("lock_page_duration");
        if (StringUtils.isNotEmpty(lockPageDuration)) {
            // Always written. A non-empty value is parsed with 300 as the fallback argument, and a
            // missing or empty value sets 300 directly. For example, an earlier duration of 120
            // becomes 300 once the key disappears.
            MiscConfigManager.getInstance().setLockPageDuration(StringUtils.parseInt(lockPageDuration, 300));
        } else {
            MiscConfigManager.getInstance().setLockPageDuration(300);
        }

        String songFriedAb = map.get("songFriendV2Ab");
        // No emptiness check, so a missing key passes null to AppFlavor on every run.
        AppFlavor.setSongFriendAb(songFriedAb);

        String musicalNoteEntryAB = map.get("musicalNoteEntryAB");
        if (StringUtils.isNotEmpty(musicalNoteEntryAB)) {
            MusicalNoteEntryAb.getInstance().setGroup(musicalNoteEntryAB);
        }

        String feedAuditionDuration = map.get("feedAuditionDurationManager");
        // A missing or empty value is replaced with "0", so the audition manager always gets a
        // string. For example, no key gives "0", while "15" passes through unchanged.
        FeedAuditionAbManager.INSTANCE.setAuditionDuration(StringUtils.isEmpty(feedAuditionDuration) ? "0" : feedAuditionDuration);
        // Passed straight through, so an absent key sends null.
        MusicModuleConfig.setAbValue(map.get("home_music_optimize_ab"));
        String squareRecommendConfig = map.get("user_recommend_config");
        if (StringUtils.isNotEmpty(squareRecommendConfig)) {
            AppConfig.UserRecoMusic recommendMusic = JsonUtils.parse(squareRecommendConfig, AppConfig.UserRecoMusic.class);
            if (recommendMusic != null) {
                // The parsed user recommend entity is converted before it reaches the square
                // recommend manager, and a null parse skips it.
                SquareRecommendManager.INSTANCE.setRecommendConfig(RecommendConfigConverter.convert(recommendMusic));
            }
        }
        String musicianAb = map.get("musician_new_401_ab");
        // Written on every run with the raw value, which may be null.
        MusicianAbHelper.setMusicianNew401Ab(musicianAb);

        String userMusicianRankConfig =  map.get("user_musician_rank_config");
        if (StringUtils.isNotEmpty(userMusicianRankConfig)) {
            AppConfig.MusicianRank musicianRank = JsonUtils.parse(userMusicianRankConfig, AppConfig.MusicianRank.class);
            if (musicianRank != null) {
                // The rank entity is turned into a ChannelListModel and passed to update, and a
                // null parse leaves the manager untouched.
                MusicianRankManager.INSTANCE.update(ChannelListModel.fromEntity(musicianRank));
            }
        }
        String feedRefreshConfigInterval = map.get("key_feed_refresh_config_interval_v2");
        if (StringUtils.isNotEmpty(feedRefreshConfigInterval)) {
            try {
                // Integer.parseInt has no fallback argument, so text such as "30s", or a number
                // beyond the int range such as "2147483648", throws and lands in the catch below.
                FeedRefreshHelper.setRefreshInterval(Integer.parseInt(feedRefreshConfigInterval));
            } catch (NumberFormatException ignored) {
                // A non-numeric value leaves the current interval as it was.
            }
        }
        StartupTracer.logVerbose("get kv step end");
        // Reaching the end always returns true, however many keys were present or parsed, so any
        // non-empty map counts as success.
        return true;
    }
}
