/*
 * Fetches the located city on a worker and hands it to the view's onCityResolved. Errors go to
 * onCityError, which returns false for every error.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import android.content.Context;

import com.albevo.player.v2.business.config.model.CityModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class LocationFeedPresenter extends MvpPresenter {

    LocationFeedView view;
    Context context;

    public LocationFeedPresenter(Context context, LocationFeedView view) {

        this.view = view;
        this.context = context;
    }

    private static CityModel fetchCurrentCity() {
        return DomainFacade.getInstance().getBusiness().configDomain().getLocatedCity();
    }

    /**
     * LocalFeedFragment calls this only after its own page-ready check.
     */
    public void requestCity() {
        loadCity();
    }
    private void loadCity() {
        newWorker().supply(() -> fetchCurrentCity())
            .onSuccess(model -> {
                deliverCity(model);
            }).onError(e -> {
                return onCityError(e);
            }).apply();

    }

    private void deliverCity(CityModel model) {
        view.onCityResolved(model);
    }

    private static boolean onCityError(Throwable e) {
        return false;
    }
}
