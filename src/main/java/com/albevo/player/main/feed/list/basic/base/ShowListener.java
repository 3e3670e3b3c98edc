/*
 * Single-method callback that receives a boolean show flag.
 */
package com.albevo.player.main.feed.list.basic.base;

/**
 * 该Feed当前用户可见时的监听器
 */
public interface ShowListener {

    void onShowChanged(boolean show);
}
