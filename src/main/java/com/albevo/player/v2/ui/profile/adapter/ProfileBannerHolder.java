package com.albevo.player.v2.ui.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import config.model.BannerItem;

/**
 * One activity row of the profile banner: its icon and name.
 */
public class ProfileBannerHolder extends SingleViewHolder<BannerItem> {

    private final ImageView iconView;
    private final TextView nameView;

    public ProfileBannerHolder(@NonNull View itemView) {
        super(itemView);
        LinearLayout row = (LinearLayout) itemView;
        iconView = (ImageView) row.getChildAt(0);
        nameView = (TextView) row.getChildAt(1);
    }

    @Override
    public void bindData(@NonNull BannerItem data) {
        GlideImageHelper.loadWithoutBorder(iconView, data.getIcon());
        nameView.setText(data.getName());
    }
}
