/*
 * Callback contract a download-list screen implements to receive load outcomes.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import ad.config.GroupMusic;

import java.util.List;

public interface DownloadListView {
    void onListLoaded(List<GroupMusic> list);


    void onListFailed();
}
