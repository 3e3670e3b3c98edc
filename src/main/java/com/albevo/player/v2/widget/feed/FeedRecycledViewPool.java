/*
 * Provides one shared RecycledViewPool for the feed, reached through getInstance. It also holds
 * two last-in-first-out stacks of BaseFeedCard and a single pre-inflated navigation header.
 * takeCard and takeBanner pop the most recently added item, or return null when their stack is
 * empty. The header is one-shot: prepareHeader inflates it only until takeHeaderHolder has been
 * called once.
 */
package com.albevo.player.v2.widget.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.feed.list.basic.BaseFeedCard;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.NavigationViewHolder;

import java.util.concurrent.CopyOnWriteArrayList;

import util.ListUtils;

public class FeedRecycledViewPool extends RecyclerView.RecycledViewPool {
    private static final int MAX_RECYCLED_VIEWS = 10000;
    /**
     * CopyOnWriteArrayList lets several threads read and modify these lists without external
     * locking; each removal copies the backing array.
     */
    private final CopyOnWriteArrayList<BaseFeedCard> cardPool = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<BaseFeedCard> bannerPool = new CopyOnWriteArrayList<>();
    private volatile NavigationViewHolder headerHolder;
    private volatile boolean headerAvailable = true;

    private FeedRecycledViewPool() {
        setMaxRecycledViews(MAX_RECYCLED_VIEWS, 0);
    }

    public BaseFeedCard takeCard() {
        if (ListUtils.isNotEmpty(cardPool)) {
            return cardPool.remove(cardPool.size() - 1);
        } else {
            return null;
        }
    }

    public BaseFeedCard takeBanner() {
        if (ListUtils.isNotEmpty(bannerPool)) {
            return bannerPool.remove(bannerPool.size() - 1);
        } else {
            return null;
        }
    }

    public NavigationViewHolder takeHeaderHolder() {
        // Cleared before the hand-off and never set back. After the first take, prepareHeader does
        // nothing and later takes return null; calling take before any prepare also returns null.
        headerAvailable = false;
        NavigationViewHolder holder = headerHolder;
        headerHolder = null;
        return holder;
    }

    public void prepareHeader(Context context) {
        if (headerAvailable) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_feed_nav,
                    null, false);
            headerHolder = new NavigationViewHolder(view);
        }
    }

    public static FeedRecycledViewPool getInstance() {
        return SingletonHolder.getInstance();
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        return super.getRecycledView(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        super.putRecycledView(scrap);
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does once, on the first
         * getInstance call.
         */
        private static FeedRecycledViewPool INSTANCE = new FeedRecycledViewPool();

        static FeedRecycledViewPool getInstance() {
            return INSTANCE;
        }
    }
}
