/*
 * Gives a multi-type list item a rounded translucent white background with 16dp corners, set once
 * at construction.
 */
package com.albevo.player.v2.ui.followlisten.holder;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.model.MultiValue;
import app.util4.ScreenUtils;

/**
 * 圆角半透明背景的ViewHolder
 */
public class RoundBackgroundHolder extends MultiTypeViewHolder {

    public RoundBackgroundHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(Color.parseColor("#99ffffff"))
                .radius(ScreenUtils.dpToPx(16.0f))
                .build());
    }

    /**
     * Binding does nothing with the model, so the item's look never changes after construction.
     */
    @Override
    public void bindData(@NonNull MultiValue model) {

    }
}
