/*
 * Wraps one LevelDetail under the field info. It describes a level: its number, icon and name, a
 * type, condition text with day and count figures, cumulative day and count figures, a top-level
 * marker, a jump link and text, and the next icon. Every field is private with a getter only, so
 * values come from reflection-based filling.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class LevelInfo implements HttpMarker {

    private static final long serialVersionUID = -6189951573769598994L;

    /**
     * Stays null if nothing fills it; getInfo returns it unchecked.
     */
    private LevelDetail info;

    /**
     * Static nested, so it can be built without an outer LevelInfo instance.
     */
    public static class LevelDetail implements HttpMarker {

        private static final long serialVersionUID = 1066266549680282543L;

        private int level;
        private String icon;
        private String name;
        private int type;
        private String condition;
        private int conditionDay;
        private int conditionNum;
        private int cumulativeDay;
        private int cumulativeNum;
        /**
         * Kept as an int, not a boolean; the getter returns the raw number.
         */
        private int isTopLevel;
        private String jumpLink;
        private String jumpText;
        private String nextIcon;


        public String getCondition() {
            return condition;
        }

        public int getConditionDay() {
            return conditionDay;
        }

        public int getConditionNum() {
            return conditionNum;
        }

        public int getCumulativeDay() {
            return cumulativeDay;
        }

        public int getCumulativeNum() {
            return cumulativeNum;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsTopLevel() {
            return isTopLevel;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public String getJumpText() {
            return jumpText;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getNextIcon() {
            return nextIcon;
        }

        public int getType() {
            return type;
        }
    }

    public LevelDetail getInfo() {
        return info;
    }
}
