/*
 * Builds and starts a chain of ad loaders for one page. load() asks StrategyRegistry for the
 * page's ordered AdInfo list and keeps only entries whose page id names a source registered in
 * AdSourceRegistry. It then creates one AdLoader per kept entry, links each to the next through
 * setParentLoader, and calls load() on the first loader only.
 */
package com.cmcm.cmgame.adchain;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import config.GameConfigBase;
import com.cmcm.cmgame.adchain.source.StrategyRegistry;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.loader.AdLoader;
import app.ad.listener.AdLoadListener;
import app.ads.loader.AdLoaderRegistry;

import java.util.ArrayList;
import java.util.List;

public class AdLoadChain {

    /**
     * The activity, listener and request stored here are passed to every loader that createLoader
     * makes for this chain.
     */
    private Activity activity;
    private AdLoadListener listener;
    private AdRequest config;
    private String placeId;

    private AdLoader head;

    public AdLoadChain(@NonNull String pageId, @NonNull Activity activity, @Nullable AdRequest config, @Nullable AdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.config = config;
        this.placeId = pageId;
    }

    private void buildChain(List<AdInfo> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // ad and source are parallel lists, and index i of each belongs to the same kept entry, so
        // the chain keeps the strategy's order. Example: with no GDT app id configured, the 优量汇
        // source is never registered, so an entry with that page id is dropped and the next entry
        // becomes head.
        List<AdInfo> ad = new ArrayList<>();
        List<GameConfigBase> source = new ArrayList<>();
        for (AdInfo a : ads) {
            GameConfigBase cfg = findStrategy(a.getPageId());
            if (cfg != null) {
                ad.add(a);
                source.add(cfg);
            }
        }
        final int adCount = ad.size();
        if (adCount == 0) {
            return;
        }

        // chain the loaders in order, starting from the head
        AdLoader lastLoader = createLoader(ad.get(0), source.get(0));
        head = lastLoader;
        for (int i = 1; i < adCount; i++) {
            AdLoader loader = createLoader(ad.get(i), source.get(i));
            lastLoader.setParentLoader(loader);
            lastLoader = loader;
        }
    }

    private void loadFirst() {
        AdLoader head = this.head;
        if (head != null) {
            head.load();
        }
    }

    public void load() {
        // buildChain returns early on a null or empty list, and StrategyRegistry returns null for
        // an unknown page id; in both cases head is left unchanged.
        buildChain(fetchAds());
        loadFirst();
    }

    @VisibleForTesting
    List<AdInfo> fetchAds() {
        return StrategyRegistry.getInstance().loadAds(placeId);
    }

    @VisibleForTesting
    GameConfigBase findStrategy(String name) {
        return AdSourceRegistry.getInstance().getSource(name);
    }

    @VisibleForTesting
    AdLoader createLoader(AdInfo info, GameConfigBase source) {
        return AdLoaderRegistry.createLoader(this.activity, info, source, this.listener, this.config);
    }
}
