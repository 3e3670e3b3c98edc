package com.albevo.player.v2.utils.feed.filter;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.albevo.player.v2.widget.feed.filter.FeedFilterSelectorView;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

/**
 * The filter card the "for_you" list starts with (view type 44). The slot may carry no config yet;
 * then the saved one is shown, or nothing.
 */
public class FeedFilterViewHolder extends MultiTypeViewHolder<FeedFilterConfigModel> {

    public FeedFilterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(FeedFilterConfigModel data) {
        FeedFilterConfigModel config = data != null ? data : FeedFilterManager.getFilterConfig();
        if (config != null && itemView instanceof FeedFilterSelectorView) {
            ((FeedFilterSelectorView) itemView).bindConfig(config, false);
        }
    }
}
