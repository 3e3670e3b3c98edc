/*
 * Receives the city resolved by LocationFeedPresenter; LocalFeedFragment implements it.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import com.albevo.player.v2.business.config.model.CityModel;

public interface LocationFeedView {
    void onCityResolved(CityModel model);
}
