/*
 * A recycler view holder for MultiValue rows that finds its container view once at construction
 * and hides that container on each bind, whatever the bound model holds.
 */
package com.albevo.player.widget.history;

import android.view.View;

import androidx.annotation.NonNull;

import app.model.MultiValue;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class HistoryItemHolder extends MultiTypeViewHolder<MultiValue> {
    private final View containerView;

    public HistoryItemHolder(@NonNull View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.container);
    }

    @Override
    public void bindData(@NonNull MultiValue multiModel) {
        containerView.setVisibility(View.GONE);
    }
}
