package com.albevo.player.v2.business.media.model;

/**
 * One equalizer preset offered to the user: its name and its settings as JSON.
 */
public class AudioEffectItem {
    private String name;
    private String config;

    public String getName() {
        return name;
    }

    /** The preset's name, under which it is chosen as the current equalizer. */
    public String equalizerName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
