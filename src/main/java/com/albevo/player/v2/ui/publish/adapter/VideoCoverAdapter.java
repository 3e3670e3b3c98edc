package com.albevo.player.v2.ui.publish.adapter;

/**
 * Cover markers of the background video list: a video whose cover is TYPE_LOCAL or TYPE_DEFAULT
 * shows a bundled picture instead of loading a cover url.
 */
public final class VideoCoverAdapter {

    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_DEFAULT = "default";

    private VideoCoverAdapter() {
    }
}
