/*
 * Holds one resource id constant, assigned in a static initializer. Neither class can be
 * instantiated.
 */
package buildinfo;

public final class ResourceIds {

    private ResourceIds() {}

    public static final class ResourceValues {

        public static final int resId;

        static {
            resId = 2131888806;
        }

        private ResourceValues() {}
    }
}
