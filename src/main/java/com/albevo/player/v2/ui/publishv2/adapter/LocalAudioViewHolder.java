/*
 * Binds one AudioMedia to a row with a title, a text line joined from two fields, a check icon and
 * a state badge, and forwards taps on the check icon to an OnAudioCheckListener. The badge gets a
 * colored background with two corners rounded by 3 dp once per holder, not on every bind.
 */
package com.albevo.player.v2.ui.publishv2.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.util4.ScreenUtils;

public class LocalAudioViewHolder extends SingleViewHolder<AudioMedia> {

    private View rootView;
    private ImageView checkView;
    private TextView timeView;
    private TextView titleView;
    private ImageView stateView;

    private OnAudioCheckListener listener;

    public LocalAudioViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.timeView = itemView.findViewById(R.id.tv_time);
        this.checkView = itemView.findViewById(R.id.iv_check);
        this.stateView = itemView.findViewById(R.id.iv_state);
        Drawable drawable = new Shapes.ShapeBuilder(0).setColor(0xFFFE4700)
                .setCorners(0.0F, ScreenUtils.dpToPx(3.0F), ScreenUtils.dpToPx(3.0F), 0.0F)
                .build();
        stateView.setBackground(drawable);
    }

    @Override
    public void bindData(@NonNull AudioMedia audioMedia) {
        titleView.setText(audioMedia.v());
        timeView.setText(audioMedia.j() + " " + audioMedia.m());
        // One flag drives both the check icon's selected state and whether the badge is shown, so
        // the two always agree for a bound item.
        checkView.setSelected(audioMedia.w());
        // The click lambda captures this bind's item, so each rebind replaces it with the new
        // row's item.
        checkView.setOnClickListener(v -> onCheckClicked(audioMedia, v));
        stateView.setVisibility(audioMedia.w() ? View.VISIBLE : View.GONE);
    }

    private void onCheckClicked(AudioMedia audioMedia, View view) {
        // Taps are ignored until the adapter sets a listener, and the listener receives the
        // holder's own check and root views.
        if (listener != null) {
            listener.onAudioItemClicked(checkView, rootView, audioMedia);
        }
    }

    public void setListener(OnAudioCheckListener listener) {
        this.listener = listener;
    }
}
