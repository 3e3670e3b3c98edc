// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import adstub.StandInAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = String.valueOf(properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> m = new HashMap<>();
        m.put("placement_id", placementId);
        m.put("unit_id", unitId);
        return m;
    }

    public void setAdListener(NativeListener.NativeAdListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.post(() -> {
            if (MbAds.noFill()) listener.c(StandInAds.NO_FILL_MSG);
            else listener.d(Collections.singletonList(new Campaign(unitId)), 0);
        });
    }

    /** Exposure once the view is shown; a click on it (or on the given views) is the ad's click. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        NativeListener.NativeAdListener l = listener;
        StandInAds.onShown(view, () -> l.e(0));
        for (View v : clickViews != null ? clickViews : Collections.singletonList(view)) {
            StandInAds.onClick(v, () -> l.a(campaign));
        }
    }

    public void release() {
        listener = null;
    }
}
