/*
 * Single callback through which UpgradePresenter delivers the loaded musician level state.
 */
package com.albevo.player.v2.ui.note.musician.upgrade;

import com.albevo.player.v2.business.note.model.MusicianLevelState;

public interface UpgradeView {
    void onUpgradeInfoLoaded(MusicianLevelState data);
}
