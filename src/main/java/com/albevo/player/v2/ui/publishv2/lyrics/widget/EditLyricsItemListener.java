/*
 * Click callback for lyric rows; it receives the row's position at click time and the model the
 * row was bound with.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;

public interface EditLyricsItemListener {
    void onItemClick(int position , LyricsEditRowModel model);
}
