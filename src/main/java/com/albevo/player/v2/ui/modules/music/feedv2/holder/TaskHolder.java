package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.model.MultiValue;

/**
 * Feed row of view type 42 (layout_feed_item_task): the task entry's container, which carries no
 * per-item content to bind.
 */
public class TaskHolder extends MultiTypeViewHolder<MultiValue> {

    public TaskHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull MultiValue data) {
    }
}
