/*
 * Fetches the city models from the domain facade's config business, sorts them by each model's
 * pinyin-first value, and passes the list to a CityListView2. loadCities is the only entry point.
 * The fetch and sort run as the supply step of the presenter's workflow, and the view gets the
 * list only from the success step.
 */
package com.albevo.player.dialog;

import com.albevo.player.v2.business.config.model.CityModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityListPresenter2 extends MvpPresenter {

    private CityListView2 view;

    public CityListPresenter2(CityListView2 view) {
        this.view = view;
    }


    private static List fetchSortedCities() {
        List models = DomainFacade.getInstance().getBusinessManager().getConfigBusiness().getAllCities();
        // Sorts the returned list in place, so that list must be modifiable.
        Collections.sort(models, new CityNameComparator());
        return models;
    }

    public void loadCities() {
        workflow().supply(CityListPresenter2::fetchSortedCities)
                .onSuccess(this::showCities)
                .apply();
    }

    private void showCities(List models) {
        view.showCities(models);
    }

    private static class CityNameComparator implements Comparator<CityModel> {
        @Override
        public int compare(CityModel cityModel, CityModel t1) {
            return cityModel.getCityPinYinFirst()
                    .compareTo(t1.getCityPinYinFirst());
        }
    }

}
