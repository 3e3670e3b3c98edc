/*
 * Describes a two-level menu tree. The top list holds MenuItem2 entries, each with an icon, name,
 * title, link and text, plus an optional list of MenuLink children. A MenuLink has no children of
 * its own, so the tree stops there. The nested types are static, so they can be created without an
 * outer instance.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class MenuConfig implements HttpMarker {
    public static class MenuItem2 implements HttpMarker {

        private String icon;
        private String name;
        private String title;
        private String link;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        /**
         * Declared after the getters, but this is an ordinary field; it is null when an item has
         * no children, so check it before iterating.
         */
        private List<MenuLink> childMenu;

        public List<MenuLink> getChildMenu() {
            return childMenu;
        }

        private static final long serialVersionUID = 6184757897120737409L;
    }

    public static class MenuLink implements HttpMarker {

        private String icon;
        private String name;
        private String text;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        private static final long serialVersionUID = -5427573524765576814L;
    }

    private List<MenuItem2> menu;

    public List<MenuItem2> getMenu() {
        return menu;
    }

    private static final long serialVersionUID = 4147931801691287648L;
}
