/*
 * Callbacks an action fires: started, completed, or failed with an integer code.
 */
package com.lanrenex.base.compass;

public interface CompassCallback {

    void onStart();

    void onComplete();

    void onError(int code);
}
