/*
 * One step run on a request, reporting its outcome through a non-null callback.
 */
package com.lanrenex.base.compass;

import androidx.annotation.NonNull;

public interface CompassAction {
    void perform(CompassRequest request, @NonNull CompassCallback callback);
}
