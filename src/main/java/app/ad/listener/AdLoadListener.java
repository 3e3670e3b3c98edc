package app.ad.listener;

import com.cmcm.cmgame.adnew.result.a_2;

import java.util.List;

/**
 * Receives the outcome of one ad load: either the loaded list or an error with channel and code.
 */
public interface AdLoadListener {
    void onAdLoaded(List<a_2<?>> adModeList);

    void onLoadError(String channel, int code, String errorMsg);
}
