package com.albevo.player.v2.widget.location;

import com.albevo.player.v2.business.config.model.CityModel;

/**
 * Delivers the chosen city together with its list position.
 */
public interface CityCallback {

  void onCityPicked(int pos, CityModel city);

}
