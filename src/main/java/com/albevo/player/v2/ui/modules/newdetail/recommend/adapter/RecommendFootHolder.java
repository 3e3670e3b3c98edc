/*
 * Renders the footer row from a RecommendFootModel's status. Idle shows the load-more text with a
 * trailing icon, while loading and no-more each show their own text with the icons cleared. Any
 * other status value leaves the text and icons as the reused view last had them.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

public class RecommendFootHolder extends MultiTypeViewHolder<RecommendFootModel> {
    final View loadingView;
    final TextView loadingText;

    private RecommendFootModel footModel;

    public RecommendFootHolder(@NonNull View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(R.id.load_more_loading_view);
        loadingText = itemView.findViewById(R.id.loading_text);
    }

    @Override
    public void bindData(@NonNull RecommendFootModel model) {
        footModel = model;
        if (model.getStatus() == RecommendFootModel.STATUS_IDLE) {
            loadingText.setText(itemView.getContext().getString(R.string.new_detail_recommend_load_more));
            // The relative variant puts the icon on the end side, so it follows the layout
            // direction.
            loadingText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_detail_recommend_item_load_more, 0);
        } else if (model.getStatus() == RecommendFootModel.STATUS_LOADING) {
            loadingText.setText(itemView.getContext().getString(R.string.new_detail_recommend_load_more_ing));
            // The icon set in the idle branch must be cleared explicitly, because the same holder
            // may be rebound from idle to loading.
            loadingText.setCompoundDrawables(null, null, null, null);
        } else if (model.getStatus() == RecommendFootModel.STATUS_NO_MORE) {
            loadingText.setText(itemView.getContext().getString(R.string.new_detail_recommend_load_more_no_data));
            loadingText.setCompoundDrawables(null, null, null, null);
        }
    }
}
