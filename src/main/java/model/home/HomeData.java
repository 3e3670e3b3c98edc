/*
 * Gson-mapped home screen response: a default channel name plus four lists, for categories,
 * navigation entries, playlists and banners, each element its own nested type with getters only.
 * Fields map from JSON keys equal to their names, and a missing list stays null rather than empty.
 */
package model.home;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class HomeData implements HttpMarker {

    private static final long serialVersionUID = -6526813377807645756L;
    /**
     * A plain String read from the key defaultChannel; nothing here checks that it matches any
     * channel in the other lists.
     */
    private String defaultChannel;
    private List<CategoryItem> category;
    private List<NavItem> nav;
    private List<PlaylistItem> playlist;
    private List<BannerItem> banner;

    public List<BannerItem> getBanner() {
        return banner;
    }

    public List<CategoryItem> getCategory() {
        return category;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public List<NavItem> getNav() {
        return nav;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public static class NavItem implements HttpMarker {

        private static final long serialVersionUID = -7459090404882501420L;
        private String icon;
        private String name;
        private String link;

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

    /**
     * Has the same fields as PagedData's item plus link, but no setter, so its status cannot be
     * changed after parsing. Every field is a String, so numeric use of num, played or sort needs
     * parsing and null handling.
     */
    public static class PlaylistItem implements HttpMarker {

        private static final long serialVersionUID = -8654988137117945962L;
        private String channel;
        private String id;
        private String link;
        private String num;
        private String picture;
        private String played;
        private String sort;
        private String title;
        private String status;
        private String subheading;

        public String getChannel() {
            return channel;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getPicture() {
            return picture;
        }

        public String getPlayed() {
            return played;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getSubheading() {
            return subheading;
        }
    }

    /**
     * CategoryItem and BannerItem both hold a link and an imgUrl; CategoryItem adds a name.
     */
    public static class CategoryItem implements HttpMarker {

        private static final long serialVersionUID = 8281715265066622063L;
        private String link;
        private String imgUrl;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }

    public static class BannerItem implements HttpMarker {
        private static final long serialVersionUID = -4001932515325730702L;
        /**
         * The keys link and imgUrl map by field name, with the same spelling CategoryItem uses.
         */
        private String link;
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }
    }
}
