/*
 * Callbacks RadioPresenter uses to deliver pages, load errors and refreshing state.
 */
package com.albevo.player.v2.ui.modules.radio;

import app.model.SourceSlot;

import java.util.List;

interface RadioView {

    void showList(int type, List<SourceSlot> list);

    void showError(Throwable error);

    void setRefreshing(boolean refreshing);
}
