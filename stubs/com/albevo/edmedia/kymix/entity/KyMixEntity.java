// Stand-in for the edmedia mix engine's song entry (com.albevo.edmedia.kymix.entity): one audio file to mix, with its fade lengths and loop flag.
package com.albevo.edmedia.kymix.entity;

public class KyMixEntity {
    private final String path;
    private final double fadeInSeconds;
    private final double fadeOutSeconds;
    private final boolean loop;

    public KyMixEntity(String path, double fadeInSeconds, double fadeOutSeconds) {
        this(path, fadeInSeconds, fadeOutSeconds, false);
    }

    public KyMixEntity(String path, double fadeInSeconds, double fadeOutSeconds, boolean loop) {
        this.path = path;
        this.fadeInSeconds = fadeInSeconds;
        this.fadeOutSeconds = fadeOutSeconds;
        this.loop = loop;
    }

    public String getPath() {
        return path;
    }

    public double getFadeInSeconds() {
        return fadeInSeconds;
    }

    public double getFadeOutSeconds() {
        return fadeOutSeconds;
    }

    public boolean isLoop() {
        return loop;
    }
}
