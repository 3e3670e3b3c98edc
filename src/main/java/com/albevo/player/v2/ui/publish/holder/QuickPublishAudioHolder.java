/*
 * Binds one AudioMedia row showing a check icon, one of two title styles, time text, a play-state
 * badge, a tips line and optional quick-publish buttons. Every click goes through dispatchClick
 * with the row's binding adapter position. For the PAYLOAD_PLAY and PAYLOAD_SELECT payloads,
 * bindDataWithPayloads redraws only the play part or the selection part. Listeners are set again
 * on each bind so they capture the current item.
 */
package com.albevo.player.v2.ui.publish.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.ui.publish.adapter.LocalAudioPlayAdapter;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.lanrenex.toolkits.android.shape.Shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

public class QuickPublishAudioHolder extends SingleViewHolder<AudioMedia> {

    /**
     * These are the payload keys that bindDataWithPayloads reads to redraw only the play views or
     * the selection views.
     */
    public static final String PAYLOAD_PLAY = "play";
    public static final String PAYLOAD_SELECT = "select";

    private final TextView titleView;
    private final TextView titleOtherView;
    private final TextView timeView;
    private final ImageView checkView;
    private final ImageView logoView;
    private final ImageView playView;
    private final ImageView stateView;
    private final TextView tipsView;
    private final View quickLayout;

    /**
     * This is one of four conditions that must all hold for the quick-publish buttons to show.
     */
    private final boolean showQuickPublish;

    public QuickPublishAudioHolder(@NonNull View itemView, boolean showQuickPublish) {
        super(itemView);
        this.showQuickPublish = showQuickPublish;
        titleView = itemView.findViewById(R.id.tv_title);
        titleOtherView = itemView.findViewById(R.id.tv_title_other);
        timeView = itemView.findViewById(R.id.tv_time);
        checkView = itemView.findViewById(R.id.iv_check);
        logoView = itemView.findViewById(R.id.iv_logo);
        playView = itemView.findViewById(R.id.iv_play);
        stateView = itemView.findViewById(R.id.iv_state);
        // The badge background is built once per holder, not on each bind.
        stateView.setBackground(new ShapeBuilder(0)
                .solidColor(0xFFFE4700)
                .corners(0.0F, ScreenUtils.dpToPx(3.0F), ScreenUtils.dpToPx(3.0F), 0.0F)
                .build());
        tipsView = itemView.findViewById(R.id.tips);
        quickLayout = itemView.findViewById(R.id.ll_quick);
    }

    @Override
    public void bindData(@NonNull AudioMedia audioMedia) {
        // The unselected drawable is used only when z() is true and w() is false. Every other case
        // gets the checked drawable, whose look also follows the selected state set further down.
        if (audioMedia.z() && !audioMedia.w()) {
            checkView.setImageResource(R.drawable.icon_audio_v2_un_selected_v2);
        } else {
            checkView.setImageResource(R.drawable.bg_icon_audio_checked_v2);
        }
        // welfare is true only when both p() and n() are empty. When true, the row is white and
        // the quick buttons are #F7F8FA; when false, the row is #F7F8FA and the buttons are white.
        boolean welfare = StringUtils.isEmpty(audioMedia.p())
                && StringUtils.isEmpty(audioMedia.n());
        // z() takes precedence over A(). In either case the plain title becomes INVISIBLE, so it
        // keeps its space, and the other title shows v() inside a formatted string.
        if (audioMedia.z()) {
            titleOtherView.setVisibility(View.VISIBLE);
            titleOtherView.setText(titleView.getContext().getString(R.string.published_by_me, audioMedia.v()));
            titleOtherView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.color_A6A6A6));
            titleView.setVisibility(View.INVISIBLE);
        } else if (audioMedia.A()) {
            titleOtherView.setVisibility(View.VISIBLE);
            titleOtherView.setText(titleView.getContext().getString(R.string.published_by_user, audioMedia.v()));
            titleOtherView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.color333333));
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleOtherView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(audioMedia.v());
        }

        // The instanceof check also ensures the cast below cannot fail. The buttons then show only
        // when exactly one audio is selected, so with two selected they stay hidden even on
        // selected rows.
        if (showQuickPublish && audioMedia.w() && PublishConfig.Companion.getInstance().isQuickPublishEnabled()
                && getBindingAdapter() instanceof LocalAudioPlayAdapter) {
            if (ListUtils.sizeOf(((LocalAudioPlayAdapter) getBindingAdapter()).getSelectedAudios()) == 1) {
                quickLayout.setVisibility(View.VISIBLE);

                TextView quickPublishView = quickLayout.findViewById(R.id.tv_quick_publish);
                TextView quickAddImageView = quickLayout.findViewById(R.id.tv_quick_add_image);

                // Both shape backgrounds are rebuilt on every bind so they match the current
                // welfare color.
                quickPublishView.setBackground(new ShapeBuilder(0)
                        .solidColor(welfare ? Color.parseColor("#F7F8FA") : Color.parseColor("#FFFFFF"))
                        .corner(ScreenUtils.dpToPx(13.0F))
                        .build());

                quickAddImageView.setBackground(new ShapeBuilder(0)
                        .solidColor(welfare ? Color.parseColor("#F7F8FA") : Color.parseColor("#FFFFFF"))
                        .corner(ScreenUtils.dpToPx(13.0F))
                        .build());

                // The lambdas capture this bind's audioMedia, so a reused row reports the item it
                // shows now.
                quickPublishView.setOnClickListener(v -> onQuickPublishClick(audioMedia, v));
                quickAddImageView.setOnClickListener(v -> onQuickAddImageClick(audioMedia, v));
            } else {
                quickLayout.setVisibility(View.GONE);
            }
        } else {
            quickLayout.setVisibility(View.GONE);
        }

        // This follows the same rule as AudioMediaHolder: a non-empty s() appends m() after j()
        // with a space.
        if (StringUtils.isEmpty(audioMedia.s())) {
            timeView.setText(audioMedia.j());
        } else {
            timeView.setText(audioMedia.j() + " " + audioMedia.m());
        }

        checkView.setSelected(audioMedia.w());
        // y() drives both the play icon's selected state and the badge visibility; the
        // PAYLOAD_PLAY path repeats exactly these two steps.
        playView.setSelected(audioMedia.y());
        stateView.setVisibility(audioMedia.y() ? View.VISIBLE : View.GONE);

        playView.setOnClickListener(view -> onPlayClick(audioMedia, view));
        // The body view is looked up on every bind rather than cached in a field like the other
        // views.
        itemView.findViewById(R.id.body).setOnClickListener(view -> onBodyClick(audioMedia, view));

        itemView.setBackgroundColor(welfare ? 0xFFFFFFFF : 0xFFF7F8FA);

        tipsView.setVisibility(audioMedia.B() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the first payload is read, and it must be a String or the cast throws. An empty list or
     * an unknown key changes nothing here.
     */
    @Override
    public void bindDataWithPayloads(@NonNull AudioMedia audioMedia, @NonNull List<Object> payloads) {
        if (ListUtils.isNotEmpty(payloads)) {
            String payload = (String) payloads.get(0);
            if (StringUtils.equals(payload, PAYLOAD_PLAY)) {
                playView.setSelected(audioMedia.y());
                stateView.setVisibility(audioMedia.y() ? View.VISIBLE : View.GONE);
            } else if (StringUtils.equals(payload, PAYLOAD_SELECT)) {
                if (audioMedia.z() && !audioMedia.w()) {
                    checkView.setImageResource(R.drawable.icon_audio_v2_un_selected_v2);
                } else {
                    checkView.setImageResource(R.drawable.bg_icon_audio_checked_v2);
                }
                checkView.setSelected(audioMedia.w());
            }
        }
    }

    /**
     * All four handlers forward the same item and position; the clicked view given to
     * dispatchClick is the only value that differs between them.
     */
    private void onQuickPublishClick(AudioMedia audioMedia, View view) {
        dispatchClick(view, audioMedia, getBindingAdapterPosition());
    }

    private void onQuickAddImageClick(AudioMedia audioMedia, View view) {
        dispatchClick(view, audioMedia, getBindingAdapterPosition());
    }

    private void onPlayClick(AudioMedia audioMedia, View view) {
        dispatchClick(view, audioMedia, getBindingAdapterPosition());
    }

    private void onBodyClick(AudioMedia audioMedia, View view) {
        dispatchClick(view, audioMedia, getBindingAdapterPosition());
    }
}
