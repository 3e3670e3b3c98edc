/*
 * Blocks a route while anonymity mode is enabled and records the attempt as click_when_anonymity
 * in LiveMirror. In that case the callback is never started, so navigation stops here; otherwise
 * the route continues.
 */
package com.albevo.player.v2.compass;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AnonymityIdManager;
import com.lanrenex.base.compass.CompassAction;
import com.lanrenex.base.compass.CompassCallback;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.livemirror.LiveMirror;

public class AnonymityInterceptor implements CompassAction {

    @Override
    public void perform(CompassRequest request, @NonNull CompassCallback compassInterceptorCallBack) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().put("click_when_anonymity", true);
        } else {
            compassInterceptorCallBack.onStart();
        }
    }
}
