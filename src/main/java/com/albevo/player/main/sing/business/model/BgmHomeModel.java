package com.albevo.player.main.sing.business.model;

import com.albevo.player.v2.widget.banner.BannerItem;

import java.util.List;

/**
 * Holds the BGM home data: banner items and navigation items. Both stay null until BgmServiceImpl
 * sets them, and it does so only when the source has entries.
 */
public class BgmHomeModel {
    private List<BgmBannerItem> banners;
    private List<BgmNavItem> navigation;

    public List<BgmBannerItem> getBanners() {
        return banners;
    }

    public List<BgmNavItem> getNavigation() {
        return navigation;
    }

    public void setBanners(List<BgmBannerItem> value) {
        banners = value;
    }

    public void setNavigation(List<BgmNavItem> items) {
        navigation = items;
    }

    /**
     * Fits the banner widget's BannerItem contract with an image URL and link URL that cannot
     * change after construction.
     */
    public static class BgmBannerItem implements BannerItem<BgmBannerItem> {
        private final String imageUrl;
        private final String linkUrl;

        public BgmBannerItem(String imageUrl, String linkUrl) {
            this.imageUrl = imageUrl;
            this.linkUrl = linkUrl;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * Returns itself, so a banner handler gets back the same item that was shown.
         */
        @Override
        public BgmBannerItem getExtraInfo() {
            return this;
        }
    }

    public static class BgmNavItem {
        private final String icon;
        private final String link;
        private final String name;

        /**
         * The arguments come in the order name, icon, link, which differs from the order the
         * fields are declared.
         */
        public BgmNavItem(String name, String icon, String link) {
            this.name = name;
            this.icon = icon;
            this.link = link;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }
}
