package com.albevo.player.v2.ui.modules.music.feedv2.helper;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;

import app.model.SourceSlot;

import java.util.List;

/**
 * Reloads a feed page that is resumed after the refresh interval of the remote config
 * ("key_feed_refresh_config_interval_v2", in seconds; 0 turns it off) has passed since its last
 * network load. Lists shown from the cache don't count as loads.
 */
public class FeedRefreshHelper implements DefaultLifecycleObserver {

    private static int refreshInterval = 0;

    private final FeedFragment fragment;
    private final FeedAdapterV2 adapter;
    private boolean enabled = true;
    private long lastLoadTime = 0;

    public static void setRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    public FeedRefreshHelper(FeedFragment fragment, FeedAdapterV2 adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        fragment.getLifecycle().addObserver(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Shows the loaded page in the adapter (the fragment has just cleared it) and notes the load time. */
    public void onDataLoaded(List<SourceSlot> list, boolean fromCache) {
        adapter.setItems(list);
        if (!fromCache) {
            lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (!enabled || refreshInterval <= 0 || lastLoadTime == 0 || adapter.getContentItemCount() == 0) {
            return;
        }
        if (SystemClock.elapsedRealtime() - lastLoadTime >= refreshInterval * 1000L && fragment.isPageVisible()) {
            lastLoadTime = SystemClock.elapsedRealtime();
            fragment.onRetry2();
        }
    }
}
