package com.albevo.player.v2.business.h5.modelv3;

/**
 * A level of the video task chest: the level, the experience it takes, and the chest's speed and
 * capacity at that level.
 */
public class VideoTaskModel {
    private final int level;
    private final int expCount;
    private final int speed;
    private final int capacity;

    public VideoTaskModel(int level, int expCount, int speed, int capacity) {
        this.level = level;
        this.expCount = expCount;
        this.speed = speed;
        this.capacity = capacity;
    }

    public int getLevel() {
        return level;
    }

    public int getExpCount() {
        return expCount;
    }

    public int getSpeed() {
        return speed;
    }

    public int getCapacity() {
        return capacity;
    }
}
