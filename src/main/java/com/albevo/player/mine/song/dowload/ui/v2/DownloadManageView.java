package com.albevo.player.mine.song.dowload.ui.v2;

import ad.config.GroupMusic;

import java.util.List;

/**
 * The download groups screen as DownloadManagePresenter drives it: the loaded groups with the
 * refresh flag the load was started with, and the outcome of deleting a group.
 */
public interface DownloadManageView {

    void onListLoaded(List<GroupMusic> list, boolean refresh);

    void onListFailed(boolean refresh);

    void onDeleteSucceeded();

    void onDeleteFailed();
}
