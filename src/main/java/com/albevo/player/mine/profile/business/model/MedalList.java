/*
 * Wraps the medal list returned by ProfileService.getMedalList, where each entry carries an icon,
 * a jump link, a name, condition text and a level.
 */
package com.albevo.player.mine.profile.business.model;

import java.util.List;

public class MedalList {

    /**
     * Public as well as exposed through the accessors below, so it can be read or replaced
     * directly; it stays null until set.
     */
    public List<MedalEntry> medals;

    public List<MedalEntry> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalEntry> medals) {
        this.medals = medals;
    }


    public static class MedalEntry {
        //图片链接
        public String icon;
        //点击勋章跳转链接
        public String jumpLink;
        //勋章名称
        public String name;
        //获得条件
        public String condition;
        //勋章等级
        private int level;

        public String getCondition() {
            return condition;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        /**
         * The level is the only private field of MedalEntry, so these accessors are the only way
         * to reach it, while the four String fields can also be used directly.
         */
        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
