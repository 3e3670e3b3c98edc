/*
 * Callback interface that is notified when playback switches to another video.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

public interface ShortVideoPlayListener {

    /**
     * 视频切换
     */
    void onVideoSwitched();
}
