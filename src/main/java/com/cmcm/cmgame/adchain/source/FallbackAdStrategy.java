/*
 * Builds the interstitial ads for the game loading page, at most two entries, and orders them by
 * AdInfo's natural ordering.
 */
package com.cmcm.cmgame.adchain.source;

import android.text.TextUtils;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.gamedata.AdConfig;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FallbackAdStrategy implements AdStrategy {

    @Override
    public List<AdInfo> loadAds() {
        List<AdInfo> strategy = new ArrayList<>();

        int configPriority = AdConfig.getGdtInterstitialPriority();
        int doublePriority = AdConfig.getCsjInterstitialPriority() + configPriority;
        // The 穿山甲 entry gets a random priority, drawn with the sum of both configured priorities
        // as the bound, while the 优量汇 entry keeps its fixed configured priority. The sort then
        // decides which entry heads the loader chain.
        int randomPriority = RandomUtils.nextInt(doublePriority);
        String gdtPlacementId = AdConfig.getGdtInterstitialAdId();

        // An empty 优量汇 id leaves this entry out, so the list holds only the 穿山甲 entry.
        if (!TextUtils.isEmpty(gdtPlacementId)) {
            strategy.add(new AdInfo()
                    .setPageId("优量汇")
                    .setAdId("模板插屏")
                    .setPlacementId(gdtPlacementId)
                    .setSource("游戏加载模板插屏")
                    .setSequence(11)
                    .setPriority(configPriority));
        }

        AdInfo ttAdConfig = new AdInfo()
                .setPageId("穿山甲")
                .setAdId("模板插屏")
                .setPlacementId(AdConfig.getCsjInterstitialAdId())
                .setSequence(11)
                .setSource("游戏加载模板插屏")
                .setPriority(randomPriority);
        strategy.add(ttAdConfig);

        Collections.sort(strategy);

        return strategy;
    }
}
