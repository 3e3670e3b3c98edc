package com.albevo.player.soloader;

/**
 * Switches of the native-library loader.
 */
public class SoLoaderConfig {

    public static final SoLoaderConfig instance = new SoLoaderConfig();

    /** True when the libraries come with the package and need no download. */
    private boolean skipLoad;

    public boolean isSkipLoad() {
        return skipLoad;
    }
}
