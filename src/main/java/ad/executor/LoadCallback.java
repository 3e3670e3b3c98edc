/*
 * Callback with one method per outcome: a non-null AdEntry or an ApiException.
 */
package ad.executor;

import androidx.annotation.NonNull;

import elralin.AdEntry;
import app.error3.ApiException;

public interface LoadCallback {
    void onLoaded(@NonNull AdEntry<?> ad);

    void onError(ApiException e);
}
