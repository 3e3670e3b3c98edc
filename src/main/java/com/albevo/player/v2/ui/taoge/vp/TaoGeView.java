/*
 * Callbacks that TaoGeSearchPresenter uses to hand search results, scene tag lists and their
 * errors to the screen.
 */
package com.albevo.player.v2.ui.taoge.vp;

import app.playlist.model.SeekInfo;
import com.albevo.player.v2.widget.common.TagSelectDialog;

import java.util.List;

public interface TaoGeView {
    void showSearchResult(SeekInfo data);
    void showSearchError(Throwable error);
    void showList(List<TagSelectDialog.TagModel> data);
    void showListError(Throwable error);
}
