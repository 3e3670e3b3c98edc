/*
 * Declares a boolean flag lookup by integer key, with a default value supplied by the caller.
 */
package app.storage;

public interface FeatureSwitch {
    boolean isEnabled(int key, boolean defaultValue);
}
