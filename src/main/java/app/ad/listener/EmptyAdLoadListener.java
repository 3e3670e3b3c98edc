/*
 * Both AdLoadListener callbacks do nothing, so loaded results and load errors are ignored unless a
 * subclass overrides them.
 */
package app.ad.listener;

import com.cmcm.cmgame.adnew.result.AdResult;

import java.util.List;

public class EmptyAdLoadListener implements AdLoadListener {
    @Override
    public void onAdLoaded(List<AdResult<?>> adModeList) {

    }

    @Override
    public void onLoadError(String channel, int code, String errorMsg) {

    }
}
