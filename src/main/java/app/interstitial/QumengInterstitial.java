/*
 * Wraps an IMultiAdObject as an AdItem and returns its fixed AdConfig from getSource. It keeps no
 * listener of its own, and onDestroy just drops the ad reference, so a later destroy has nothing
 * left to release.
 */
package app.interstitial;

import ad.AdItem;
import ad.model.AdConfig;


import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

public class QumengInterstitial extends AdItem<IMultiAdObject> {

    public QumengInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);
        this.adConfig = adConfig;
    }

    public final AdConfig adConfig;

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }

}
