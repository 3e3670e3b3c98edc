/*
 * Gets loaded AdResult items, or a channel, code and message on failure.
 */
package app.ad.listener;

import com.cmcm.cmgame.adnew.result.AdResult;

import java.util.List;

public interface AdLoadListener {
    void onAdLoaded(List<AdResult<?>> adModeList);

    void onLoadError(String channel, int code, String errorMsg);
}
