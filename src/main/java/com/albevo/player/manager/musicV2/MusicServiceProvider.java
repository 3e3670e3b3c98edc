/*
 * Gives access to a player through getPlayer, typed as RefreshIdHolder.
 */
package com.albevo.player.manager.musicV2;

public interface MusicServiceProvider {

    RefreshIdHolder getPlayer();

}
