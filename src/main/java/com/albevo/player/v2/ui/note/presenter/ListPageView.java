/*
 * Paged list contract: show a first page, append later ones, and report loading state.
 */
package com.albevo.player.v2.ui.note.presenter;

import java.util.List;

public interface ListPageView<T> {

    void showLoadingState(boolean error);

    void showList(int count, List<T> list, boolean isEnd);

    void appendList(int count, List<T> list, boolean isEnd);

}
