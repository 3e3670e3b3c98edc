/*
 * View side of the city picker: it receives the loaded province list.
 */
package com.albevo.player.dialog;

import com.albevo.player.v2.business.config.model.CityModel;

import java.util.List;

public interface CityListView {

    void showCityList(List<CityModel> provinces);
}
