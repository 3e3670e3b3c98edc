package com.albevo.player.v2.ui.audioeffect.whale;

/**
 * One whale audio-effect plugin: its effect name, whether its source must be downloaded first, the
 * status a download left (negative means failed) and whether a download is running.
 */
public class AudioEffectPlugin {
    private final String effectName;
    private final boolean needDownload;
    private int status;
    private boolean downloading;

    public AudioEffectPlugin(String effectName, boolean needDownload) {
        this.effectName = effectName;
        this.needDownload = needDownload;
    }

    public String effectName() {
        return effectName;
    }

    public boolean needDownload() {
        return needDownload;
    }

    public int status() {
        return status;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void markDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
