/*
 * Binds an AudioSelection to an editable post row showing a title field, cover, total and elapsed
 * time, a wave animation and channel tags. Three debounced buttons report edit, click and delete
 * to the MediaItemListener, passing the position the row has at click time. While the model is
 * playing, a per-holder ProgressTicker on the shared MainHandler adds one second to the model's
 * position each second and redraws the elapsed time. Start, stop and recycle all remove its
 * pending post. Title edits flow back into the model through the shared PostModelTextWatcher while
 * the field has focus.
 */
package com.albevo.player.v2.ui.publish.holder;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.ui.publish.adapter.PublishMediaAdapter;
import com.albevo.player.v2.ui.publish.adapter.VideoCoverAdapter;
import com.albevo.player.v2.ui.publish.model.AudioSelection;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.publish.PostTypeViewLayout;
import com.albevo.player.v2.widget.wave.MusicSinWaveView;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.Locale;

import app.util4.ScreenUtils;
import util.StringUtils;

public class MusicPostHolder extends SingleViewHolder<AudioSelection> {

    private final EditText contentView;
    private final ImageView playView;
    private final MusicSinWaveView waveView;
    private final TextView currentTimeView;
    private final ImageView coverView;
    private final TextView changeMvView;
    private final TextView totalTimeView;
    private final PostTypeViewLayout postTypeView;
    private final RelativeLayout controlLayout;
    private final ImageView deleteView;

    private final PublishMediaAdapter.MediaItemListener listener;

    /**
     * There is one ticker per holder, so removeCallbacks with it cancels only this row's pending
     * tick.
     */
    private final ProgressTicker progressTicker;
    /**
     * This is the last bound model. The ticker reads it on every run, so after a rebind the ticks
     * advance the new model.
     */
    private AudioSelection currentModel;


    public MusicPostHolder(View itemView, PublishMediaAdapter.MediaItemListener listener) {
        super(itemView);
        contentView = itemView.findViewById(R.id.et_content);
        playView = itemView.findViewById(R.id.iv_play);
        waveView = itemView.findViewById(R.id.music_wave_view);
        currentTimeView = itemView.findViewById(R.id.tv_current_time);
        coverView = itemView.findViewById(R.id.bgCover);
        changeMvView = itemView.findViewById(R.id.btnChangeMV);
        // The lambda uses the constructor's listener argument, not the field assigned later, and a
        // null listener makes the click do nothing.
        changeMvView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                if (listener != null) {
                    listener.onItemEdit(itemView, getAdapterPosition());
                }
            }
        });
        totalTimeView = itemView.findViewById(R.id.tv_total_time);
        postTypeView = itemView.findViewById(R.id.post_type_view);
        controlLayout = itemView.findViewById(R.id.rl_control);
        controlLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                if (listener != null) {
                    listener.onItemClick(itemView, getAdapterPosition());
                }
            }
        });
        deleteView = itemView.findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                if (listener != null) {
                    listener.onItemDelete(itemView, getAdapterPosition());
                }
            }
        });
        playView.setImageResource(R.drawable.icon_post_work_play);
        this.listener = listener;
        this.progressTicker = new ProgressTicker();
    }

    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            if (currentModel == null) {
                return;
            }

            // Position grows by a fixed 1000 ms per tick and no player is queried, so the shown
            // time counts ticks.
            currentModel.setPosition(currentModel.getPosition() + 1000);
            currentTimeView.setText(formatDuration(currentModel.getPosition()));

            // Re-posts itself about one second later, so the chain keeps running until a
            // removeCallbacks call stops it.
            MainHandler.INSTANCE.postAtTime(progressTicker,
                    SystemClock.uptimeMillis() + 1000);
        }
    }

    /**
     * Turns milliseconds into MM:SS with hours folded into minutes: 3,725,000 ms is 3725 s, which
     * gives 5 s, a minute part of 2 and 1 hour, so 62:05. Zero or negative input gives 00:00, and
     * minutes can pass two digits because %02d only pads.
     */
    private String formatDuration(long duration) {
        if (duration <= 0) {
            return String.format(Locale.US, "%02d:%02d", 0, 0);
        } else {
            long second = duration / 1000;
            long secondPart = second % 60;
            long minutePart = (second / 60) % 60;
            long hourPart = second / 3600;
            if (hourPart > 0) {
                return String.format(Locale.US, "%02d:%02d", hourPart * 60L + minutePart, secondPart);
            } else {
                return String.format(Locale.US, "%02d:%02d", minutePart, secondPart);
            }
        }
    }

    @Override
    public void bindData(@NonNull @nullness.NonNull AudioSelection audioMedia) {
        this.currentModel = audioMedia;
        // The focus listener is replaced on every bind and captures this bind's model, so only the
        // focused field's model receives edits through the single shared watcher.
        contentView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PostModelTextWatcher.INSTANCE.attach(contentView, audioMedia);
            } else {
                PostModelTextWatcher.INSTANCE.detach(contentView);
            }
        });
        // Null media info shows an empty title and total time.
        contentView.setText(audioMedia.getMediaInfo() == null ? "" : audioMedia.getMediaInfo().getTitle());
        totalTimeView.setText(audioMedia.getMediaInfo() == null ? "" : audioMedia.getMediaInfo().getFormattedDuration());
        // The cover string is either one of the adapter's two marker values, each mapped to a
        // drawable, or else a URL loaded with 6 dp rounded corners. Null media info falls back to
        // the default drawable.
        if (audioMedia.getMediaInfo() == null) {
            coverView.setImageResource(R.drawable.bg_default);
        } else if (StringUtils.equals(audioMedia.getMediaInfo().getCover(), VideoCoverAdapter.TYPE_LOCAL)) {
            coverView.setImageResource(R.drawable.bg_local);
        } else if (StringUtils.equals(audioMedia.getMediaInfo().getCover(), VideoCoverAdapter.TYPE_DEFAULT)) {
            coverView.setImageResource(R.drawable.bg_default);
        } else {
            GlideImageHelper.loadRounded(coverView, audioMedia.getMediaInfo().getCover(), ScreenUtils.dpToPx(6.0F));
        }
        // isPlaying alone decides the icon, the wave animation and whether the ticker runs.
        if (audioMedia.isPlaying()) {
            startPlayback();
        } else {
            stopPlayback();
        }

        // This is set after playback starts, so the first tick, about one second later, shows the
        // position plus 1000.
        currentTimeView.setText(formatDuration(audioMedia.getPosition()));
        postTypeView.setDatas(audioMedia.getChannels());
    }

    private void stopPlayback() {
        playView.setImageResource(R.drawable.icon_post_work_play);
        waveView.stopAnimation();
        MainHandler.INSTANCE.removeCallbacks(progressTicker);
    }

    private void startPlayback() {
        playView.setImageResource(R.drawable.icon_post_work_pause);
        waveView.startAnimation();
        // Removing before posting keeps at most one tick queued for this holder, even when a
        // reused holder is rebound while playing.
        MainHandler.INSTANCE.removeCallbacks(progressTicker);
        MainHandler.INSTANCE.postAtTime(progressTicker,
                SystemClock.uptimeMillis() + 1000);
    }


    /**
     * Stops the tick chain so a recycled row no longer advances its last model's position.
     */
    @Override
    public void onRecycled() {
        MainHandler.INSTANCE.removeCallbacks(progressTicker);
    }
}
