/*
 * Callbacks through which RadioMixPresenter drives the tab screen: loading started, tabs loaded,
 * or loading failed.
 */
package com.albevo.player.v2.ui.modules.radio.mix;

import com.albevo.player.v2.business.media.model.SelectableOption;

import java.util.List;

public interface RadioMixView {

    void onTabsLoaded(List<SelectableOption> tabs);

    void onError(Throwable e);

    void onLoading();

}
