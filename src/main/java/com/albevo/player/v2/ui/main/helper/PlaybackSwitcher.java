/*
 * Pauses or resumes the shared player on a module switch, using StorageHelper's pausedByLive flag
 * to remember that a pause came from entering "live".
 */
package com.albevo.player.v2.ui.main.helper;

import util.StringUtils;

import com.albevo.player.kyplayer.PlayerFacade;
import storage.StorageHelper;

public class PlaybackSwitcher {
    /**
     * 切换模块时的播放处理
     *
     * @param module 模块id
     */
    public void switchModule(String module) {
        if (StringUtils.equals(module, "live")) {
            // 进入直播时暂停正在播放的非视频内容
            if (PlayerFacade.getInstance().isPlaying()
                    && !StringUtils.equals("video", PlayerFacade.getInstance().getCurrentFeed().getFeedModel().getType())) {
                PlayerFacade.getInstance().toggle();
                StorageHelper.INSTANCE.setPausedByLive(true);
            }
        } else {
            // These modules clear the flag without resuming, so an earlier pause from "live" is
            // not undone later.
            if (StringUtils.equals(module, "video")
                    || StringUtils.equals(module, "ttdp_draw_video")
                    || StringUtils.equals(module, "momo_live")) {
                StorageHelper.INSTANCE.setPausedByLive(false);
                return;
            }
            // 恢复进入直播时被暂停的播放
            if (!PlayerFacade.getInstance().isPlaying() && StorageHelper.INSTANCE.isPausedByLive()) {
                PlayerFacade.getInstance().toggle();
            }
            StorageHelper.INSTANCE.setPausedByLive(false);
        }
    }
}
