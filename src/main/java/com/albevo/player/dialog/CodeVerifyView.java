/*
 * Callbacks through which a code check reports its failure or the resulting popup model to the
 * screen.
 */
package com.albevo.player.dialog;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.h5.model.WatchVideoModel;

public interface CodeVerifyView {
    void onError(@NonNull Throwable throwable);
    void onSuccess(@NonNull WatchVideoModel watchVideo);
}
