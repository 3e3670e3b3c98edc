package app.ad.listener;

import com.cmcm.cmgame.adnew.result.a_2;

import java.util.List;

/**
 * No-op AdLoadListener, so callers can override only the callback they need.
 */
public class EmptyAdLoadListener implements AdLoadListener {
    @Override
    public void onAdLoaded(List<a_2<?>> adModeList) {

    }

    @Override
    public void onLoadError(String channel, int code, String errorMsg) {

    }
}
