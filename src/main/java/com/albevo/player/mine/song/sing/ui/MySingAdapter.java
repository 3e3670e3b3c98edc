/*
 * RecyclerView adapter with one row type for SingWork items. Each holder shows one work's avatar,
 * title, nickname, voice player, time and like state, and passes taps to the listener shared by
 * all rows. A holder keeps the work from its last bindData call and reads it when a tap or voice
 * event happens, so a recycled row reports the work it now shows. refreshLikeState can also be
 * called from outside to redraw only the like count and icon.
 */
package com.albevo.player.mine.song.sing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.voice.VoiceView;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.model.sing.SingWork;
import app.util4.ScreenUtils;

import app.annotation.NonNull2;

/**
 * 我的作品
 */
public class MySingAdapter extends SingleTypeAdapter<SingWork, MySingAdapter.MySingViewHolder> {

    /**
     * Passed to every holder, so all rows report to the same listener.
     */
    private final MySingItemListener listener;

    public MySingAdapter(Context context, MySingItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected MySingViewHolder createContentViewHolder(@NonNull @NonNull2 ViewGroup viewGroup, int type) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_my_sing, viewGroup, false);
        return new MySingViewHolder(itemView, listener);
    }

    static class MySingViewHolder extends SingleViewHolder<SingWork> {

        private final MySingItemListener listener;
        private final ImageView avatarView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView nicknameView;
        private final ImageView moreView;
        private final VoiceView voiceView;
        private final TextView likeCountView;
        private final ImageView likeIcon;
        /**
         * Set by bindData and read by every click handler and voice callback. refreshLikeState
         * needs it to be set, so it must not be called before the first bind.
         */
        private SingWork model;

        MySingViewHolder(View itemView, MySingItemListener listener) {
            super(itemView);
            this.listener = listener;
            avatarView = itemView.findViewById(R.id.ivAvatar);
            titleView = itemView.findViewById(R.id.tvTitle);
            likeCountView = itemView.findViewById(R.id.tvLikeCount);
            likeIcon = itemView.findViewById(R.id.ivLike);
            timeView = itemView.findViewById(R.id.tvTime);
            nicknameView = itemView.findViewById(R.id.tvNickname);
            voiceView = itemView.findViewById(R.id.voiceView);
            moreView = itemView.findViewById(R.id.ivMore);
        }

        @Override
        public void bindData(@NonNull @NonNull2 SingWork mySingModel) {
            this.model = mySingModel;
            // Listeners are set again on each bind. They are method references on this holder, so
            // they always use the current model field.
            moreView.setOnClickListener(this::onMoreClick);
            likeIcon.setOnClickListener(this::onLikeClick);
            likeCountView.setOnClickListener(this::onLikeCountClick);
            avatarView.setOnClickListener(this::onAvatarClick);
            nicknameView.setOnClickListener(this::onNicknameClick);
            // Voice playback start reports playing as true and pause reports false, for the work
            // bound at that moment.
            voiceView.setVoiceViewListener(new VoiceView.VoiceViewListener() {
                @Override
                public void onStarted() {
                    listener.onPlayStateChanged(model, true);
                }

                @Override
                public void onPaused() {
                    listener.onPlayStateChanged(model, false);
                }
            });

            // 头像
            GlideImageHelper.loadAvatarRounded(avatarView, model.getAvatar(), ScreenUtils.dpToPx(6.0F));

            // 标题
            titleView.setText(model.getTitle());
            // 昵称
            nicknameView.setText(itemView.getContext().getResources().getString(R.string.nickname_my_sing, model.getNickname()));
            // voice view
            voiceView.setDisableAdjustWidth(true);
            // Duration and URL are set before refreshAnimation, so the animation uses this work's
            // values and not the values from a recycled row.
            voiceView.setDuration(model.getDurationSeconds());
            voiceView.setVoiceURL(model.getPlayUrl());
            voiceView.refreshAnimation();
            // 时间
            timeView.setText(model.getTime());
            refreshLikeState();
        }

        /**
         * The liked flag chooses the icon (true shows the hover icon, false the normal one), and
         * the count is shown as plain digits.
         */
        public void refreshLikeState() {
            likeCountView.setText(String.valueOf(model.getLikeCount()));
            likeIcon.setImageResource(model.getLiked() ? R.drawable.icon_like_hover : R.drawable.icon_like_normal);
        }

        private void onMoreClick(View v) {
            listener.onMore(model);
        }

        /**
         * The like icon and the like count both toggle the like.
         */
        private void onLikeClick(View v) {
            listener.onLikeToggle(model);
        }

        private void onLikeCountClick(View v) {
            listener.onLikeToggle(model);
        }

        /**
         * Tapping the avatar reports onDetail, while tapping the nickname reports onNickname.
         */
        private void onAvatarClick(View v) {
            listener.onDetail(model);
        }

        private void onNicknameClick(View v) {
            listener.onNickname(model);
        }
    }

    public interface MySingItemListener {

        void onMore(SingWork model);

        void onLikeToggle(SingWork model);

        void onDetail(SingWork model);

        void onNickname(SingWork model);

        /**
         * playing is true when the voice view starts and false when it pauses.
         */
        void onPlayStateChanged(SingWork model, boolean playing);
    }
}
