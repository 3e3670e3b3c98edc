/*
 * Holds fixed integer ids used by IconLabel. These are a color id passed to
 * ContextCompat.getColor, the attribute array with its index constants for obtainStyledAttributes,
 * and the attribute ids themselves.
 */
package com.albevo.iconlabel;

public final class IconLabelResources {

    private IconLabelResources() {

    }

    public final static class DimenIds {
        public final static int defaultTextColor = 2131099804;

        private DimenIds() {

        }
    }

    public final static class StyleableIds {
        /**
         * The values are in ascending order. Each index constant below points at the matching
         * AttrIds value; for example, index 4 holds the same number as AttrIds.text.
         */
        public static final int[] IconLabel = new int[]{
                2130969367,
                2130969368,
                2130969369,
                2130969370,
                2130969372,
        };

        public static final int IconLabel_textColor = 0;
        public static final int IconLabel_icon = 1;
        public static final int IconLabel_iconSize = 2;
        public static final int IconLabel_extra = 3;
        public static final int IconLabel_text = 4;

        private StyleableIds() {

        }
    }

    public final static class AttrIds {
        public final static int textColor = 2130969367;
        public final static int icon = 2130969368;
        public final static int iconSize = 2130969369;
        public final static int extra = 2130969370;
        public final static int text = 2130969372;

        private AttrIds() {

        }
    }
}
