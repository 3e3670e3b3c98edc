package com.albevo.player.soloader;

/**
 * Switches of the native-library loader.
 */
public class SoLoaderConfig {

    public static final SoLoaderConfig instance = new SoLoaderConfig();

    /**
     * True when the libraries come with the package and need no download: this build's engines
     * (ijkplayer, FFmpegCmd, FFmpegAudioExtractor) run on android.media and load no native library.
     */
    private boolean skipLoad = true;

    public boolean isSkipLoad() {
        return skipLoad;
    }
}
