/*
 * Chooses the single feed ad for the game list page. A percentage from AdConfig decides whether
 * the 优量汇 template feed is used. Otherwise the 穿山甲 plain feed is used when its id is set, and the
 * 穿山甲 template feed when it is not.
 */
package com.cmcm.cmgame.adchain.source;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.gamedata.AdConfig;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigAdStrategy implements AdStrategy {

    // drawn once and reused for every later call
    private static int cachedRandom = -1;

    private AdInfo buildPrimaryAd() {
        return new AdInfo()
                .setPageId("优量汇")
                .setAdId("模板信息流")
                .setPlacementId(getPrimaryConfig())
                .setSource("游戏列表信息流")
                .setSequence(12);
    }

    private AdInfo buildSecondaryAd() {
        return new AdInfo()
                .setPageId("穿山甲")
                .setAdId("模板信息流")
                .setPlacementId(getSecondaryConfig())
                .setSource("游戏列表信息流")
                .setSequence(12);
    }

    private AdInfo buildTertiaryAd() {
        return new AdInfo()
                .setPageId("穿山甲")
                .setAdId("信息流")
                .setPlacementId(getTertiaryConfig())
                .setSource("游戏列表信息流")
                .setSequence(12);
    }

    @Override
    public List<AdInfo> loadAds() {
        List<AdInfo> strategy = new ArrayList<>(1);
        int limit = getLimit();
        int random = randomBucket();

        boolean hasPrimary = !TextUtils.isEmpty(getPrimaryConfig());
        boolean hasTertiary = !TextUtils.isEmpty(getTertiaryConfig());
        // Example: with limit 30, bucket 42 fails the percent test, so with a tertiary id set the
        // tertiary ad is chosen, while bucket 12 with a primary id set picks the primary. The
        // secondary ad is the last fallback and is picked even if its id is empty.
        AdInfo primary = hasPrimary && random < limit ? buildPrimaryAd() :
                hasTertiary ? buildTertiaryAd() : buildSecondaryAd();

        Collections.addAll(strategy, primary);
        return strategy;
    }

    int randomBucket() {
        // -1 means no bucket has been drawn yet. Because the field is static, every instance and
        // every call share one bucket, so the choice stays fixed for the process unless the
        // configured ids or percent change.
        if (cachedRandom == -1) {
            cachedRandom = RandomUtils.nextInt(100);
        }
        return cachedRandom;
    }

    @VisibleForTesting
    String getPrimaryConfig() {
        return AdConfig.getGdtFeedAdId();
    }

    @VisibleForTesting
    int getLimit() {
        return AdConfig.getGdtFeedPercent();
    }

    @VisibleForTesting
    String getSecondaryConfig() {
        return AdConfig.getCsjExpressFeedAdId();
    }

    @VisibleForTesting
    String getTertiaryConfig() {
        return AdConfig.getCsjFeedAdId();
    }
}
