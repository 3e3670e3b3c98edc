/*
 * Maps a page id to the AdStrategy that lists its ads. Two pages are registered, and the single
 * instance comes from a SingletonHolder whose create() builds it.
 */
package com.cmcm.cmgame.adchain.source;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.utils.SingletonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyRegistry {
    private Map<String, AdStrategy> strategies = new HashMap<>();

    public List<AdInfo> loadAds(String pageId) {
        AdStrategy strategy = findStrategy(pageId);
        // An unknown page id yields null rather than an empty list; AdLoadChain.buildChain treats
        // both as no ads.
        if (strategy == null) {
            return null;
        }
        return strategy.loadAds();
    }

    private final static SingletonHolder<StrategyRegistry> factory = new SingletonHolder<StrategyRegistry>() {
        @Override
        protected StrategyRegistry create() {
            return new StrategyRegistry();
        }
    };

    private StrategyRegistry() {
        strategies.put("游戏加载模板插屏", new FallbackAdStrategy());
        // Each key equals the source value that its strategy writes into its AdInfo entries.
        strategies.put("游戏列表信息流", new ConfigAdStrategy());
    }

    public static StrategyRegistry getInstance() {
        return factory.get();
    }

    @VisibleForTesting
    AdStrategy findStrategy(String pageId) {
        return strategies.get(pageId);
    }
}
