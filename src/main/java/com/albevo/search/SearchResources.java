/*
 * Holds integer Android resource IDs for the search widgets in nested classes, one per resource
 * kind: drawables, layout, view IDs, colors and strings. SearchView inflates its layout and finds
 * its views through LayoutRes2 and IdRes2. TagMarkView reads its text, border and fill colors from
 * ColorRes2. The values must match the IDs generated for the app's resources; otherwise inflation
 * or lookups resolve the wrong resource, and findViewById returns null.
 */
package com.albevo.search;

final public class SearchResources {

    public static final class DrawableRes2 {

        /**
         * The private constructor keeps this holder from being instantiated, so it is only read
         * through its static fields.
         */
        private DrawableRes2() {

        }

        public static final int drawable_7f08032f = 2131231535;
        public static final int drawable_7f080331 = 2131231537;
        public static final int drawable_7f080332 = 2131231538;
        public static final int drawable_7f080333 = 2131231539;
        public static final int drawable_7f080334 = 2131231540;
    }

    public static final class LayoutRes2 {

        private LayoutRes2() {

        }

        public static final int search_layout = 2131559359;
    }

    public static final class IdRes2 {

        private IdRes2() {

        }

        /**
         * Views inside search_layout that SearchView looks up; the back, clear and search views
         * get its click listener.
         */
        public static final int ivBack = 2131364827;
        public static final int ibClear = 2131364831;
        public static final int etContainer = 2131364833;
        public static final int etSearch = 2131364836;
        public static final int tvSearch = 2131364845;
    }

    public static final class ColorRes2 {

        private ColorRes2() {

        }

        public static final int color_7f06007d = 2131099773;
        public static final int color_7f0600a3 = 2131099811;
        public static final int colorPrimary = 2131099818;
        public static final int straight_app_text_color = 2131099836;
        public static final int color_7f0600ca = 2131099850;
        public static final int straight_bright_red = 2131099860;
        public static final int color_7f0600f4 = 2131099892;
    }

    public static final class StringRes2 {

        private StringRes2() {

        }

        public static final int string_7f1209c6 = 2131888582;
        public static final int string_7f1209cd = 2131888589;
    }

    /**
     * Not instantiable; only the nested classes carry values.
     */
    private SearchResources() {

    }
}
