/*
 * Single-method callback that receives a playback position as a long.
 */
package com.albevo.player.main.feed.list.basic.base;

/**
 * 播放位置变化监听
 */
public interface PositionListener {

    void onPositionChanged(long position);
}
