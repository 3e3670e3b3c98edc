/*
 * Receives the sorted city list from CityListPresenter2.
 */
package com.albevo.player.dialog;

import com.albevo.player.v2.business.config.model.CityModel;

import java.util.List;

public interface CityListView2 {
    void showCities(List<CityModel> models);
}
