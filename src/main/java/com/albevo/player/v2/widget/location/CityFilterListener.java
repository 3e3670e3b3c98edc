/*
 * Declares callbacks for a city reported with its position, and for a cleared filter.
 */
package com.albevo.player.v2.widget.location;

import com.albevo.player.v2.business.config.model.CityModel;

public interface CityFilterListener {

    void onCityFiltered(int pos, CityModel city);

    void onFilterCleared();

}
