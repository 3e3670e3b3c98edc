/*
 * Lists follow-sing entries with a per-row play toggle and keeps at most one entry marked as the
 * one playing. Row states are 0 idle, 1 loading, 2 playing and 3 paused. A tap on the cover
 * (iv_icon) moves a row through those states and calls onPlay, pause or resume on the listener.
 * Any other child tap is reported through onItemSelected. pausePlaying, resumePlaying and
 * stopPlaying let the caller update the tracked entry from outside. The adapter's type is passed
 * with every listener call and decides which sing button each row shows.
 */
package com.albevo.player.main.sing.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.Locale;

import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * 跟唱适配器
 */
public class FollowSingAdapter extends SingleTypeAdapter<BgmPlayingModel, FollowSingAdapter.FollowSingViewHolder> {
    /**
     * 事件回调
     */
    public interface FollowSingListener {
        /**
         * 点击列表数据
         *
         * @param itemData
         */
        void onItemSelected(BgmPlayingModel itemData, int follow);

        /**
         * 播放正在跟唱
         *
         * @param url
         * @param follow
         */
        void onPlay(String url, int follow);

        /**
         * 停止
         */
        void onPlaybackStopped();

        /**
         * 暂停
         */
        void pause();

        /**
         * 恢复
         */
        void resume();
    }

    /**
     * Fixed per adapter. It is passed to the listener as follow, and 0 shows the sing button while
     * any other value shows the sing-again button.
     */
    private final int type;
    private final FollowSingListener callback;
    /**
     * The entry whose playback is tracked, or null. Starting a new entry resets the previous one
     * to 0, and stopPlaying clears it.
     */
    private BgmPlayingModel playingModel;

    public FollowSingAdapter(Context context, int type, FollowSingListener callback) {
        super(context);
        this.type = type;
        this.callback = callback;
    }

    /**
     * Acts only while the tracked entry is playing (2). It becomes paused (3), and only its own
     * row is redrawn.
     */
    public void pausePlaying() {
        if (playingModel != null && playingModel.getState() == 2) {
            playingModel.setState(3);
            notifyItemChanged(getItems().indexOf(playingModel));
        }
    }

    /**
     * Acts only while the tracked entry is loading (1). It moves to playing (2). A paused entry is
     * left as it is.
     */
    public void resumePlaying() {
        if (playingModel != null && playingModel.getState() == 1) {
            playingModel.setState(2);
            notifyItemChanged(getItems().indexOf(playingModel));
        }
    }

    /**
     * Resets the tracked entry to idle and redraws its row before dropping the reference. This
     * order matters: indexOf needs the entry still in hand.
     */
    public void stopPlaying() {
        if (playingModel != null) {
            playingModel.setState(0);
            notifyItemChanged(getItems().indexOf(playingModel));
            playingModel = null;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onItemClick(View view, BgmPlayingModel itemData, int position) {
        super.onItemClick(view, itemData, position);
    }

    @Override
    protected void onChildClick(View childView, BgmPlayingModel itemData, int position) {
        super.onChildClick(childView, itemData, position);
        // Only the cover view drives playback. Every other child view reports a selection instead.
        if (childView.getId() == R.id.iv_icon) {
            // 播放状态：0 空闲，1 加载中，2 播放中，3 暂停
            if (itemData.getState() == 0) {
                // Only one entry may play at a time, so the previously tracked entry goes back to
                // idle.
                if (playingModel != null) {
                    playingModel.setState(0);
                }
                playingModel = itemData;
                // Marked loading (1) until resumePlaying moves it on to playing.
                playingModel.setState(1);
                if (callback != null) {
                    // Passes the entry's URL and the adapter type to the listener.
                    callback.onPlay(playingModel.getUrl(), type);
                }
            } else if (itemData.getState() == 2) {
                // A playing row becomes paused, and a paused row becomes playing again.
                // playingModel is not changed on these paths.
                itemData.setState(3);
                if (callback != null) {
                    callback.pause();
                }
            } else if (itemData.getState() == 3) {
                itemData.setState(2);
                if (callback != null) {
                    callback.resume();
                }
            } else {
                // A tap on a loading row (1), or a row with any other state, changes nothing, and
                // the list is not redrawn.
                return;
            }
            // Redraws the whole list because two rows can change at once: the old entry reset to
            // idle and the new one set to loading.
            notifyDataSetChanged();
        } else {
            if (callback != null) {
                // The listener gets the entry and the adapter type.
                callback.onItemSelected(itemData, type);
            }
        }

    }

    @Override
    protected FollowSingViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_sing_item, parent, false);
        return new FollowSingViewHolder(view, type);
    }

    /**
     * Builds each row's view state once in the constructor. bindData then sets text, images and
     * the play/loading display from the entry's state.
     */
    protected static class FollowSingViewHolder extends SingleViewHolder<BgmPlayingModel> {
        private final ImageView playButton;
        private final ImageView coverIcon;
        private final ImageView avatar;
        private final ImageView loadingIcon;
        private final TextView titleText;
        private final TextView durationText;
        private final TextView lrcText;
        private final TextView singButton;
        private final TextView singAgainButton;
        private final TextView nameText;
        private ObjectAnimator rotateAnimator;

        FollowSingViewHolder(View itemView, int type) {
            super(itemView);
            playButton = itemView.findViewById(R.id.iv_play);
            coverIcon = itemView.findViewById(R.id.iv_icon);
            avatar = itemView.findViewById(R.id.iv_avatar);
            loadingIcon = itemView.findViewById(R.id.iv_loading);
            titleText = itemView.findViewById(R.id.tv_title);
            durationText = itemView.findViewById(R.id.tv_duration);
            lrcText = itemView.findViewById(R.id.tv_lrc);
            singButton = itemView.findViewById(R.id.tv_sing);
            singAgainButton = itemView.findViewById(R.id.tv_sing_again);
            nameText = itemView.findViewById(R.id.tv_name);

            // The row type is fixed per adapter, so the two buttons' visibility is set once here
            // and is not touched in bindData.
            singButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            singAgainButton.setVisibility(type == 0 ? View.GONE : View.VISIBLE);

            // The backgrounds are built in code: a translucent oval behind the play icon, outlined
            // pills for the two sing buttons and a light rounded box behind the duration.
            playButton.setBackground(new ShapeBuilder.Builder(GradientDrawable.OVAL).solid(Color.parseColor("#99000000")).build());
            singButton.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).corner(ScreenUtils.dpToPx(13.0f)).stroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#fffa4123"), 0, 0).build());
            singAgainButton.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).corner(ScreenUtils.dpToPx(13.0f)).stroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#ff333333"), 0, 0).build());
            durationText.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE).corner(ScreenUtils.dpToPx(2.0f)).solid(Color.parseColor("#F5F5F5")).build());

            // coverIcon is R.id.iv_icon, the view onChildClick treats as the play toggle.
            ViewUtils2.clipRoundCorner(coverIcon, 10.0f);

            // Spins the loading icon one full turn per 1000 ms at a constant speed. A repeat count
            // of -1 repeats it until it is cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());

        }

        @Override
        public void bindData(@NonNull BgmPlayingModel feedModel) {
            titleText.setText(safeText(feedModel.getTitle()));
            lrcText.setText(safeText(feedModel.getOutLrcWord()));
            nameText.setText(safeText(feedModel.getUserName()));

            String coverUrl = feedModel.getFeedCover();
            // An entry without a feed cover shows the user's avatar in the cover slot.
            if (StringUtils.isEmpty(coverUrl)) {
                coverUrl = feedModel.getUserAvatar();
            }
            GlideImageHelper.loadCircleWithPlaceholder(coverIcon, coverUrl, R.drawable.ic_feed_item_default_cover);
            GlideImageHelper.loadDefaultAvatar(avatar, feedModel.getUserAvatar());
            // Splits the duration into minutes and seconds as zero-padded pairs. For example, 125
            // gives 02:05 and 59 gives 00:59, while 6000 or more gives three minute digits.
            String duration = String.format(Locale.US, "%02d:%02d", feedModel.getDuration() / 60, feedModel.getDuration() % 60);
            durationText.setText(duration);

            // Loading (1) swaps the play button for the spinning loading icon.
            if (feedModel.getState() == 1) {
                playButton.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                rotateAnimator.start();
            } else if (feedModel.getState() == 2) {
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.icon_follow_sing_pause);
                loadingIcon.setVisibility(View.GONE);
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.cancel();
                }
            } else {
                // Covers idle (0), paused (3) and any other value: the play icon is shown and the
                // spinner is stopped.
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.icon_follow_sing_play);
                loadingIcon.setVisibility(View.GONE);
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.cancel();
                }
            }
            // Listeners are set again on every bind, so a reused holder reports the entry it
            // currently shows and not an earlier one.
            coverIcon.setOnClickListener(v -> onCoverClick(feedModel, v));
            singButton.setOnClickListener(v -> onSingClick(feedModel, v));
            singAgainButton.setOnClickListener(v -> onSingAgainClick(feedModel, v));
        }

        /**
         * Turns null or empty text into an empty string.
         */
        private String safeText(String text) {
            return StringUtils.isNotEmpty(text) ? text : "";
        }

        private void onCoverClick(BgmPlayingModel feedModel, View v) {
            dispatchClick(v, feedModel, 0);
        }

        private void onSingClick(BgmPlayingModel feedModel, View v) {
            dispatchClick(v, feedModel, 0);
        }

        private void onSingAgainClick(BgmPlayingModel feedModel, View v) {
            dispatchClick(v, feedModel, 0);
        }
    }
}
