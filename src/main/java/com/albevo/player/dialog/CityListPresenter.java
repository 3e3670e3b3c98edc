/*
 * Loads the province list on the presenter's worker and passes the result to the view on success.
 * The white list cached in CityLocationManager is used first. When that list is empty, the config
 * city list is fetched and sorted by province pinyin initial. applyCities then stores the list as
 * the white list, so the next request can skip the fetch.
 */
package com.albevo.player.dialog;

import util.ListUtils;

import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.ui.modules.music.feedv2.CityLocationManager;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityListPresenter extends MvpPresenter {

    private CityListView view;

    public CityListPresenter(CityListView view) {
        this.view = view;
    }

    public void requestCities() {
        getWorker().submit(
                CityListPresenter::loadCityList
        ).onSuccess(
                this::applyCities
        ).apply();
    }

    private static List<CityModel> loadCityList() {
        List<CityModel> provinces = CityLocationManager.getInstance().getProvinceWhiteList();
        if (ListUtils.isEmpty(provinces)) {
            provinces = DomainFacade.getInstance().getServices().getConfig().getCityList();
            // Only a freshly fetched list is sorted; a cached white list is returned in the order
            // it was stored.
            Collections.sort(provinces, new CityNameComparator());
        }
        return provinces;
    }

    private void applyCities(List<CityModel> provinces) {
        // The list is saved before the view is shown, so any code the view runs already finds the
        // white list filled.
        CityLocationManager.getInstance().setProvinceWhiteList(provinces);
        view.showCityList(provinces);
    }

    private static class CityNameComparator implements Comparator<CityModel> {

        @Override
        public int compare(CityModel lhs, CityModel rhs) {
            // Uses String compareTo, so the order follows char codes: "B" sorts before "S", and
            // upper case sorts before lower case.
            return lhs.getProvincePinYinFirst().compareTo(rhs.getProvincePinYinFirst());
        }
    }
}
