/*
 * Row with a single "my sing" entry whose taps go to dispatchClick with a null model; the bound
 * state is not read.
 */
package com.albevo.player.v2.ui.comment2.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kwad.sdk.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.comment2.SubCommentState;

public class CommentMySingHolder extends MultiTypeViewHolder<SubCommentState> {
    private final TextView titleView;
    private final TextView mySingView;

    public CommentMySingHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        mySingView = itemView.findViewById(com.albevo.fm.R.id.mySing);
    }

    @Override
    public void bindData(@NonNull SubCommentState multiModel) {
        // The listener is set again on each bind; since the model is null, the view is all a
        // receiver can use to identify the action.
        mySingView.setOnClickListener(this::onMySingClick);
    }

    private void onMySingClick(View view) {
        dispatchClick(view, null, getAdapterPosition());
    }
}
