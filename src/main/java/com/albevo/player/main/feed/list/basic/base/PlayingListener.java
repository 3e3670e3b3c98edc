/*
 * Single-method callback that receives a boolean playing flag.
 */
package com.albevo.player.main.feed.list.basic.base;

/**
 * 播放状态
 */
public interface PlayingListener {

    void onPlayingChanged(boolean playing);
}
