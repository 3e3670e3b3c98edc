/*
 * Row holder for the more-records entry: binding only wires the more button, and its clicks go
 * back to the adapter through dispatchClick.
 */
package com.albevo.player.widget.history;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class MoreRecordHolder extends MultiTypeViewHolder<FeedItemWrapper> {

    private View moreButton;

    public MoreRecordHolder(@NonNull View itemView) {
        super(itemView);
        moreButton = itemView.findViewById(R.id.moreRecord);
    }

    private void onMoreClicked(FeedItemWrapper data, View view) {
        dispatchClick(view, data, getAdapterPosition());
    }


    @Override
    public void bindData(@NonNull FeedItemWrapper data) {
        // The listener is replaced on every bind, so a recycled row always reports the item it was
        // most recently bound to.
        moreButton.setOnClickListener(v -> {
            onMoreClicked(data, v);
        });
    }
}
