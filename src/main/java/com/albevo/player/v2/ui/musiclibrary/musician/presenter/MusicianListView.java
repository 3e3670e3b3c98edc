/*
 * Callbacks the list presenter uses to deliver a loaded list or a failure.
 */
package com.albevo.player.v2.ui.musiclibrary.musician.presenter;

import app.model2.MusicianList;

public interface MusicianListView {

    void showMusicians(MusicianList example);

    void onError();
}
