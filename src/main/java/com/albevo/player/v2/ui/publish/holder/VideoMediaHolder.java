/*
 * Shows a video thumbnail and a time label: Glide loads c() as a drawable into the cover, and the
 * label gets either m() or k().
 */
package com.albevo.player.v2.ui.publish.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import util.StringUtils;

public class VideoMediaHolder extends SingleViewHolder<VideoMedia> {

    private ImageView coverView;
    private TextView timeView;

    public VideoMediaHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.iv_cover);
        timeView = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void bindData(@NonNull @nullness.NonNull VideoMedia videoMedia) {
        // dontTransform skips Glide's scaling transformations, and a failed load shows the
        // main_red_dark color instead.
        GlideUtils.withView(coverView)
                .asDrawable()
                .load(videoMedia.c())
                .error(R.color.main_red_dark)
                .dontTransform()
                .into(coverView);

        // An empty m() is written as it is, so the label shows that empty value; otherwise k() is
        // shown.
        if (StringUtils.isEmpty(videoMedia.m())) {
            timeView.setText(videoMedia.m());
        } else {
            timeView.setText(videoMedia.k());
        }

    }
}
