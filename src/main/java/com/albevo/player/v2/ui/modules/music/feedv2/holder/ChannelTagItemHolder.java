/*
 * Renders one channel tag chip. The text and colours come from the tag, and tags whose title is
 * "0" also get a more icon and extra right padding.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.ChannelTagsModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;

import util.StringUtils;

public class ChannelTagItemHolder extends MultiTypeViewHolder<ChannelTagsModel.TagItem> {
    protected TextView titleView;
    protected ImageView moreView;

    public ChannelTagItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_name);
        moreView = itemView.findViewById(R.id.iv_more);
    }

    /**
     * A new drawable is built on each bind, so recycled rows never share one background instance.
     * The corners are 4dp converted to pixels.
     */
    private void applyBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(4.0F));
        gradientDrawable.setColor(color);
        titleView.setBackground(gradientDrawable);
    }

    @Override
    public void bindData(@NonNull ChannelTagsModel.TagItem channelModel) {
        titleView.setText(channelModel.getName());
        titleView.setTextColor(channelModel.getColor());
        applyBackground(channelModel.getBackground());
        // Right padding grows from 8dp to 24dp while the icon is visible, keeping the text clear
        // of it. Left padding is always 8dp and vertical padding is zero.
        boolean showMoreIcon = StringUtils.isEqual(channelModel.getTitle(), "0");
        moreView.setVisibility(showMoreIcon ? View.VISIBLE : View.GONE);
        titleView.setPadding(ScreenUtils.dpToPx(8.0F), 0, ScreenUtils.dpToPx(showMoreIcon ? 24.0F : 8.0F), 0);
    }
}
