package com.lanrenex.base.compass;

import androidx.annotation.NonNull;

/**
 * Told whether a route was opened and, for routes opened for a result, the result code.
 */
public interface RouteCallback {

    default void onArrived(@NonNull CompassRequest request) {
    }

    default void onSuccess(@NonNull CompassRequest request) {
    }

    default void onLost(@NonNull CompassRequest request, int code) {
    }

    default void onFailure(@NonNull CompassRequest request, int code) {
    }

    default void onResult(@NonNull CompassRequest request, int resultCode) {
    }
}
