/*
 * Contract for a per-page source of the ordered ads to try.
 */
package com.cmcm.cmgame.adchain.source;

import com.cmcm.cmgame.adnew.data.AdInfo;

import java.util.List;

public interface AdStrategy {
    List<AdInfo> loadAds();
}
