/*
 * Callback contract for one ad load: it receives the typed controller on success, or an
 * ApiException on failure.
 */
package ad.loader;

import androidx.annotation.NonNull;

import app.error3.ApiException;
import loader.Controller;

public interface AdLoadListener<T extends Controller<?>> {

    void onAdLoaded(@NonNull T controller);

    void onError(ApiException e);
}
