/*
 * Shows a row of five player buttons and turns each tap into one call on a PlayControlListener.
 * The play button's icon follows the player events passed to onPlayerStatusChanged: playing states
 * show the pause icon, and error and pause states show the play icon.
 */
package com.albevo.player.v2.ui.modules.newdetail.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import media.player.PlayerEvent;

public class DetailPlayControlView extends ConstraintLayout
        implements View.OnClickListener {
    /**
     * Receives the button taps; it may stay null, in which case taps do nothing.
     */
    PlayControlListener playControlListener;
    private Context context;
    private ImageView playView;

    public DetailPlayControlView(@NonNull Context context) {
        this(context, null);
    }

    public DetailPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates and wires the buttons during construction; every constructor ends here through
        // the chained calls.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_new_detail_play_control, this);
        ImageView lrcView = findViewById(R.id.ivLrc);
        ImageView preView = findViewById(R.id.ivPre);
        playView = findViewById(R.id.ivPlay);
        ImageView nextView = findViewById(R.id.ivNext);
        ImageView listView = findViewById(R.id.ivList);
        lrcView.setOnClickListener(this);
        preView.setOnClickListener(this);
        playView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        listView.setOnClickListener(this);
    }

    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        // Prepared, resumed and loop events, for audio or video, mean playback is running, so the
        // button offers pause. Any event not listed leaves the icon unchanged.
        switch (kyPlayerStatus) {
            case VIDEO_LOOP:
            case VIDEO_RESUMED:
            case VIDEO_PREPARED:
            case LOOP:
            case RESUMED:
            case PREPARED:
                showPauseIcon();
                break;
            case VIDEO_ERROR:
            case ERROR:
            case PAUSE:
                showPlayIcon();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the lyric tap passes the view, and an id not matched here is
        // ignored.
        int viewID = v.getId();
        if (viewID == R.id.ivLrc) {
            if (playControlListener != null) {
                playControlListener.onLrcClick(v);
            }
        } else if (viewID == R.id.ivPre) {
            if (playControlListener != null) {
                playControlListener.onPreClick();
            }
        } else if (viewID == R.id.ivPlay) {
            if (playControlListener != null) {
                playControlListener.onPlayClick();
            }
        } else if (viewID == R.id.ivNext) {
            if (playControlListener != null) {
                playControlListener.onNextClick();
            }
        } else if (viewID == R.id.ivList) {
            if (playControlListener != null) {
                playControlListener.onListClick();
            }
        }
    }

    private void showPlayIcon() {
        GlideImageHelper.loadResource(playView, R.drawable.icon_new_detail_play_control_play);
    }

    private void showPauseIcon() {
        GlideImageHelper.loadResource(playView, R.drawable.icon_new_detail_play_control_pause);
    }

    public void setDetailPlayControlViewListener(
            PlayControlListener detailPlayControlViewListener) {
        this.playControlListener = detailPlayControlViewListener;
    }

    /**
     * Callbacks for the five buttons, one per tap.
     */
    public interface PlayControlListener {
        void onLrcClick(View v);

        void onPreClick();

        void onPlayClick();

        void onNextClick();

        void onListClick();
    }
}
