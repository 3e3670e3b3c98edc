/*
 * Holds two public string constants for use as lookup keys.
 */
package cache2;

public class CacheKeys {
    public static final String HEART_MANAGER = "heartManager";
    public static final String BAG_COUNT = "bagecount";
}
