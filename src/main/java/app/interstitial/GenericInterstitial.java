/*
 * Holds a Plugin-backed interstitial as an AdItem along with a mutable AdConfig. Unlike the other
 * interstitial wrappers, it does not override getSource, and destroying it only clears the plugin
 * reference.
 */
package app.interstitial;

import ad.AdItem;
import ad.model.AdConfig;


import org.json.JSONObject;

import plugin.Plugin;

public class GenericInterstitial extends AdItem<Plugin> {
    public AdConfig adConfig;

    public GenericInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);

        this.adConfig = adConfig;
    }


    @Override
    public void onDestroy() {
        if (data != null) {
            data = null;
        }
    }
}
