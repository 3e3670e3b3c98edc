package com.albevo.player.v2.widget.location;

import com.albevo.player.v2.business.config.model.CityModel;

/**
 * Delivers the chosen city together with its list position.
 */
public interface CityCallback extends CityFilterListener {

  void onCityPicked(int pos, CityModel city);

  // CityListDialog reports a pick as onCityFiltered; a cleared filter picks nothing.
  @Override
  default void onCityFiltered(int pos, CityModel city) {
    onCityPicked(pos, city);
  }

  @Override
  default void onFilterCleared() {
  }

}
