/*
 * Builds hot-search row holders: each one inflates the hot-search item layout against the parent
 * without attaching it, leaving attachment to the RecyclerView, then wraps it in a
 * HotSearchViewHolder.
 */
package com.albevo.player.main.search.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class HotSearchHolderFactory implements ViewHolderFactory {
    @Override
    public HotSearchViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false));
    }
}
