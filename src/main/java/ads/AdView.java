/*
 * Callbacks a view implements to receive a loaded ad task or an API error.
 */
package ads;

import com.albevo.player.ad.business.model.AdTaskModel;

import app.player.exceptions.ApiException;

public interface AdView {
    void onAdLoaded(AdTaskModel model);

    void onAdError(ApiException e);
}
