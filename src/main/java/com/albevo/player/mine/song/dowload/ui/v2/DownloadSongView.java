/*
 * Callback contract for download start results: a ready task or an error.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import ad.config.GroupMusic;

public interface DownloadSongView {
    void onTaskReady(GroupMusic groupMusic);


    void onError();
}
