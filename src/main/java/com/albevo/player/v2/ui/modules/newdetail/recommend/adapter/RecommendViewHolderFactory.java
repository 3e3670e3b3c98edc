/*
 * Maps the two view types to holders: TYPE_FEED inflates a feed row into RecommendFeedHolder, and
 * TYPE_LOAD_MORE inflates the footer layout into RecommendFootHolder. Any other type value throws
 * IllegalArgumentException instead of returning a null holder.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class RecommendViewHolderFactory implements ViewHolderFactory {
    public static final int TYPE_FEED = 1;
    public static final int TYPE_LOAD_MORE = 2;

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        MultiTypeViewHolder viewHolder;
        switch (viewType) {
            case TYPE_FEED:
                // Passing false for attachToRoot uses parent only for layout params, leaving the
                // RecyclerView to attach the row itself.
                viewHolder = new RecommendFeedHolder(LayoutInflater.from(context).inflate(R.layout.view_item_recommend, parent, false));
                break;
            case TYPE_LOAD_MORE:
                viewHolder = new RecommendFootHolder(LayoutInflater.from(context).inflate(R.layout.recommend_load_more_view, parent, false));
                break;
            default:
                throw new IllegalArgumentException("not support type: " + viewType);
        }
        return viewHolder;
    }
}
