/*
 * Groups fixed integer resource ids, one style id and two item ids, in nested holders whose
 * private constructors block instantiation.
 */
package uk.co.senab.photoview;

/**
 * Resource ids used within the module.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StyleIds {
    	public static final int DEFAULT_STYLE = 2131887156;

        private StyleIds() {
        }
    }
    
    public static final class IdResources {
        public static final int ITEM_ONE = 2131165263;
        public static final int ITEM_TWO = 2131165264;

        private IdResources() {
        }
    }


}
