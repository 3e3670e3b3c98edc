package com.albevo.player.v2.ui.note.musician;

import com.albevo.player.v2.business.note.model.MusicianGrade;

import java.util.List;

/**
 * The presenter's callbacks: the loaded grade list with the index to open at, or a load error.
 */
public interface MusicianView {

    void showError(Throwable throwable);

    void showLevels(List<MusicianGrade> list, int pos);
}
