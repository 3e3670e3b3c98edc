/*
 * Builds the discover page's channel configuration from the app config. Nav, banner, category and
 * playlist entries become source slots in that fixed order, with a header slot before the
 * categories and another before the playlists when each list is non-empty. Every item's span size
 * is derived from one grid width, so nav icons fill a single row while banners and headers take
 * the full width, categories half and playlists a third.
 */
package com.albevo.player.v2.business.discover;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.lanrenex.domain.BaseDomain;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import home.model.BannerItem;
import home.model.ChannelConfig;
import home.model.GridItem;
import home.model.LoginRequiredItem;
import home.model.NextTextItem;
import model.home.HomeData;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现业务管理
 *
 */
public class DiscoverBusinessImpl extends BaseDomain implements DiscoverBusiness {



    @Override
    public ChannelConfig getDiscover() {
        // The app config must be non-null. Each list inside it is sized through ListUtils.size, so
        // an empty list adds no slots.
        HomeData data = getRepository().getAppConfigStore().getAppConfig();
        List<HomeData.NavItem> nav = data.getNav();
        List<HomeData.BannerItem> banner = data.getBanner();
        List<HomeData.CategoryItem> category = data.getCategory();
        List<HomeData.PlaylistItem> playlist = data.getPlaylist();
        ChannelConfig config = new ChannelConfig();
        config.setDefaultChannel(data.getDefaultChannel());
        // The grid width is six spans per nav item, so four nav items give 24 and each 6-span icon
        // takes a quarter of the row.
        int iconTextCount = ListUtils.size(nav) * 6;
        // With no nav items the width falls back to 6 rather than 0, so the half and third spans
        // below become 3 and 2 instead of zero.
        if (iconTextCount == 0) {
            iconTextCount = 6;
        }
        config.setIconTextCount(iconTextCount);
        List<SourceSlot> models = new ArrayList<>();

        // build nav
        for (int i = 0; i < ListUtils.size(nav); i++) {
            HomeData.NavItem navItem = nav.get(i);
            SourceSlot slot = new SourceSlot();
            LoginRequiredItem item = new LoginRequiredItem();
            item.setLink(navItem.getLink());
            item.setTitle(navItem.getName());
            item.setImgUrl(navItem.getIcon());
            // Login is required for every nav link except one that UrlRouter.isSameUrl matches to
            // "/down".
            item.setNeedLogin(!UrlRouter.isSameUrl(navItem.getLink(), "/down"));
            item.setSpanSize(6);
            slot.setSource(item);
            // Each kind of slot gets its own position value: 1 for nav, 3 for banner, 2 for
            // category and 6 for playlist, while both section headers share 5.
            slot.setPosition(1);
            models.add(slot);
        }
        // build banner
        for (int i = 0; i < ListUtils.size(banner); i++) {
            HomeData.BannerItem bannerItem = banner.get(i);
            SourceSlot slot = new SourceSlot();
            BannerItem item = new BannerItem();
            item.setLink(bannerItem.getLink());
            item.setImgUrl(bannerItem.getImgUrl());
            item.setSpanSize(iconTextCount);
            // The sub index is the item's place within its own list, counted from 0, not its place
            // in models.
            item.setSubIndex(i);
            slot.setSource(item);
            slot.setPosition(3);
            models.add(slot);
        }
        // build category header title
        if (ListUtils.size(category) > 0) {
            SourceSlot slot = new SourceSlot();
            NextTextItem item = new NextTextItem();
            item.setLink("/melvanix/category");
            item.setSpanSize(iconTextCount);
            item.setTitle(AppContext.getContext().getString(R.string.discover_category));
            item.setNextText(AppContext.getContext().getString(R.string.discover_all_category));
            slot.setSource(item);
            slot.setPosition(5);
            models.add(slot);
        }
        // build category
        for (int i = 0; i < ListUtils.size(category); i++) {
            HomeData.CategoryItem categoryItem = category.get(i);
            SourceSlot slot = new SourceSlot();
            BannerItem item = new BannerItem();
            item.setLink(categoryItem.getLink());
            item.setImgUrl(categoryItem.getImgUrl());
            item.setTitle(categoryItem.getName());
            // Because the width is always a multiple of 6, halving is exact: 24 gives 12, so two
            // categories share a row.
            item.setSpanSize(iconTextCount / 2);
            item.setSubIndex(i);
            slot.setSource(item);
            slot.setPosition(2);
            models.add(slot);
        }
        // build playlist
        if (ListUtils.size(playlist) > 0) {
            SourceSlot slot = new SourceSlot();
            NextTextItem item = new NextTextItem();
            item.setLink("/melvanix/songlist");
            item.setSpanSize(iconTextCount);
            item.setTitle(AppContext.getContext().getString(R.string.discover_song_sheet));
            item.setNextText(AppContext.getContext().getString(R.string.discover_all_song_sheet));
            slot.setSource(item);
            slot.setPosition(5);
            models.add(slot);
        }
        for (int i = 0; i < ListUtils.size(playlist); i++) {
            HomeData.PlaylistItem playlistItem = playlist.get(i);
            SourceSlot slot = new SourceSlot();
            GridItem item = new GridItem();
            item.setLink(playlistItem.getLink());
            item.setImgUrl(playlistItem.getPicture());
            // Thirds are exact too: 24 gives 8, so three playlists fit in a row.
            item.setSpanSize(iconTextCount / 3);
            item.setSubIndex(i);
            // The heat count shown on the grid item is the playlist's played count.
            item.setHeatCount(playlistItem.getPlayed());
            item.setTitle(playlistItem.getTitle());
            slot.setSource(item);
            slot.setPosition(6);
            models.add(slot);
        }
        config.setModels(models);
        return config;
    }

    /**
     * Holder class that creates the single instance on the first getInstance call, relying on
     * one-time class initialization.
     */
    private static class InstanceHolder {
        private static DiscoverBusinessImpl instance = new DiscoverBusinessImpl();

        static DiscoverBusinessImpl getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static DiscoverBusinessImpl getInstance() {
        return DiscoverBusinessImpl.InstanceHolder.getInstance();
    }
}
