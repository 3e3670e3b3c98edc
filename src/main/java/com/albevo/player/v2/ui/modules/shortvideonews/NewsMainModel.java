package com.albevo.player.v2.ui.modules.shortvideonews;

import com.albevo.player.v2.repository.config.data.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab list of a short-drama ("news") or "watch and earn" page, read from the server's
 * key-value config: the tabs, whether the tabs can be swiped, and whether the page is on.
 */
public class NewsMainModel {

    private final List<AppConfig.NewHomePageData.HomePageTab> tabs;
    private final boolean enableSlide;
    private final boolean enabled;

    public NewsMainModel(List<AppConfig.NewHomePageData.HomePageTab> tabs, boolean enableSlide, boolean enabled) {
        this.tabs = tabs == null ? new ArrayList<>() : tabs;
        this.enableSlide = enableSlide;
        this.enabled = enabled;
    }

    /**
     * The short-drama tab, with the first-level tabs.
     */
    public static NewsMainModel buildMainModel(AppConfig.NewHomePageData data) {
        return new NewsMainModel(data.getHomePageTabs(), data.isHomePageTabsEnableSlide(), data.isEnableNewHomePage());
    }

    /**
     * The second-level short-drama categories.
     */
    public static NewsMainModel buildMainModelSecond(AppConfig.NewHomePageData data) {
        return new NewsMainModel(data.getHomePageTabsTwo(), data.isHomePageTabsEnableSlide(), data.isEnableNewHomePage());
    }

    /**
     * The "watch and earn" page.
     */
    public static NewsMainModel buildNovelModel(AppConfig.TopPageData data) {
        return new NewsMainModel(data.getTopPageTabs(), false, data.isEnableTopPage());
    }
}
