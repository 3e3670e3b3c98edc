/*
 * Presenter that runs fetchAd inside a workflow and hands the resulting ad task model to its view.
 */
package ads;

import com.albevo.player.ad.business.model.AdTaskModel;

import com.lanrenex.domain.DomainFacade;

import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;

public class AdPresenter extends MvpPresenter {
    private final AdView adView;

    public AdPresenter(AdView adView) {
        this.adView = adView;
    }

    private boolean handleError(Throwable e) {
        e.printStackTrace();
        // Only an ApiException reaches the view. Any other throwable is printed and then dropped.
        if (e instanceof ApiException) {
            adView.onAdError((ApiException) e);
        }
        return false;
    }

    public void loadAd() {
        workflow().work(AdPresenter::fetchAd)
                .onResult(adView::onAdLoaded)
                .onError(this::handleError)
                .apply();
    }

    private static AdTaskModel fetchAd() {
        return DomainFacade.getInstance().getRegistry().getAdDomain().getAdTask();
    }
}
