/*
 * Receives a cancelled pick, or a clicked city with its position; CityAdapter calls onCityClick.
 */
package com.albevo.player.v2.widget.location;

import com.albevo.player.v2.business.config.model.CityModel;

public interface CityPickListener {
    void onCancel();

    void onCityClick(int pos, CityModel city);
}
