/*
 * A contract that decides which share, download and collect options apply and supplies the share
 * items.
 */
package com.albevo.player.share;

import java.util.List;

import app.model.SourceSlot;

public interface MusicShareCallback {

    boolean isShareEnabled();

    boolean isDownloadEnabled();

    boolean isCollectEnabled();

    void setShareItems(List<SourceSlot> items);
}
