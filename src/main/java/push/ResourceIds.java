/*
 * Holds fixed int resource IDs for strings and styles in nested classes that cannot be
 * instantiated.
 */
package push;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StringIds {
        /**
         * Assigned in the static block rather than at declaration, so these are not compile-time
         * constants: other classes read them at run time instead of copying the numbers in.
         */
        public static final int TEXT_PRIMARY;
        public static final int TEXT_SECONDARY;
        public static final int TEXT_HINT;

        static {
            TEXT_PRIMARY = 2131886124;
            TEXT_SECONDARY = 2131886125;
            TEXT_HINT = 2131886126;
        }

        private StringIds() {
        }
    }

    public static final class StyleIds {
        /**
         * Unlike StringIds, these are constant expressions, so the compiler copies the values into
         * every class that uses them.
         */
        public static final int THEME_DIALOG = 2132082688;
        public static final int THEME_ALERT = 2132082707;

        private StyleIds() {
        }
    }
}
