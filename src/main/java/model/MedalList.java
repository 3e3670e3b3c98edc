/*
 * Holds a list of MedalEntry, each with a level, icon, name, condition and jump link.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class MedalList implements HttpMarker {

    private static final long serialVersionUID = 6260196796045129646L;

    public static class MedalEntry implements HttpMarker {

        private static final long serialVersionUID = -5742548574401445666L;
        private int level;
        /**
         * Unlike level, these fields are public, so code can write them directly and bypass the
         * getters.
         */
        public String icon;
        public String name;
        public String condition;
        public String jumpLink;

        public String getCondition() {
            return condition;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Public as well, so getMedals and direct field access see the same list.
     */
    public List<MedalEntry> medals;

    public List<MedalEntry> getMedals() {
        return medals;
    }
}
