package ignore;

import config.ConfigEntry;

/**
 * The live "ignore" settings, built from the live server's entry.
 */
public class IgnoreConfig {

    private ConfigEntry entry;

    public static IgnoreConfig fromEntry(ConfigEntry entry) {
        IgnoreConfig config = new IgnoreConfig();
        config.entry = entry;
        return config;
    }

    public ConfigEntry getEntry() {
        return entry;
    }
}
