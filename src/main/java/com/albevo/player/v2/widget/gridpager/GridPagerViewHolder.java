/*
 * Holds one page's FlexboxLayout, which GridPagerAdapter clears and refills with item views each
 * time the page is bound.
 */
package com.albevo.player.v2.widget.gridpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.albevo.fm.R;

public class GridPagerViewHolder extends RecyclerView.ViewHolder {

    public FlexboxLayout flexLayout;

    public GridPagerViewHolder(@NonNull View itemView) {
        super(itemView);
        flexLayout = itemView.findViewById(R.id.flex_layout);
    }
}
