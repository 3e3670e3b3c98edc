/*
 * Copies the persisted IP, map and selected cities, the diff-location string, and the map city
 * code and name from LocationSpPersistent into CityLocationManager. It then hands control to the
 * next step and returns that step's result. It has no failure branch of its own. With no next step
 * it returns false, whereas SwitchStep, TabStep and TopTabStep return true in that case.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.persistent.sp.LocationSpPersistent;
import com.albevo.player.v2.ui.modules.music.feedv2.CityLocationManager;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

public class LocationStep extends BaseDispose {

    public LocationStep(Dispose next) {
        super(next);
    }

    @Override
    public boolean dispose() {
        LocationSpPersistent locationSp = PersistentManager.getInstance().get(LocationSpPersistent.class);
        CityModel ipCity = locationSp.getIpLocation();
        CityLocationManager.getInstance().setIpCity(ipCity);
        CityModel mapCity = locationSp.getMapLocation();
        CityLocationManager.getInstance().setMapCity(mapCity);
        CityModel selectedCity = locationSp.getSelectedLocation();
        CityLocationManager.getInstance().setSelectedCity(selectedCity);
        String diffLocation = locationSp.getDiffLocation();
        CityLocationManager.getInstance().setDiffLocation(diffLocation);
        String locationCityCode = locationSp.getMapCityCode();
        String locationCityName = locationSp.getMapCityName();
        CityLocationManager.getInstance().setLocationCity(locationCityCode, locationCityName);
        StartupTracer.logVerbose("get location step end");
        if (next != null) {
            return next.dispose();
        }
        return false;
    }
}
