/*
 * Plays one local video on a SurfaceView in a loop, and a tap on the surface toggles pause. The
 * path comes in through the "play_url" extra written by start. The player is created in onCreate,
 * but its data source is set only when the surface first exists. Later surface losses and returns
 * pause and resume it using the sourceSet and resumeOnSurface flags. Video size changes refit the
 * surface, and onDestroy releases the player and nulls it so a late surface callback returns
 * early.
 */
package com.albevo.player.v2.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseCommonActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.IOException;

/**
 * 本地视频播放器
 */
public class SimpleLocalVideoPlayerActivity extends BaseCommonActivity implements View.OnClickListener {

    private final static String TAG = "SimpleLocalVideoPlayer";
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private String playUrl;//play url
    private ImageView playIcon;
    /**
     * True once setDataSource has succeeded. A recreated surface then resumes the same player
     * instead of setting the source again, which MediaPlayer rejects outside its idle state.
     */
    private boolean sourceSet;
    /**
     * Whether playback was running when the surface was destroyed; only then does the next
     * surfaceCreated resume it.
     */
    private boolean resumeOnSurface;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_local_player;
    }


    @Override
    public void setupViews() {

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        //视频播放尺寸修改监听
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Fires once the player knows the video dimensions, so the surface is refit to the
                // real video size.
                adjustSurfaceSize();
            }
        });
    }

    private void pausePlayback() {
        // The isPlaying guard keeps pause from being called on a player that isn't playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void prepareAndPlay(String url) {
        try {
            // If setDataSource throws, control jumps to the catch before sourceSet is set, so the
            // next surfaceCreated tries again.
            mediaPlayer.setDataSource(url);
            sourceSet = true;
            // Looping is set before preparing, so the clip restarts by itself when it ends.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            // Playback starts only when the asynchronous preparation finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException | IllegalStateException e) {
            ToastUtils.show(this, getString(R.string.local_video_play_error));
        }
    }


    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SimpleLocalVideoPlayerActivity.class);
        intent.putExtra("play_url", url);
        context.startActivity(intent);
    }

    private void resumePlayback() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void stopPlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Fits the video into the surface and centres it. A video at least as wide as it is tall is
     * scaled by its larger ratio, so both sides fit. In portrait, 1920x1080 video on a 1080x1920
     * surface gives a scale of max(1.78, 0.56) = 1.78 and a size of 1080x608. A taller-than-wide
     * video takes the full surface size. In landscape the same ratios are used, as the surface
     * size already follows the orientation.
     */
    public void adjustSurfaceSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float maxScale = 0f;
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxScale = Math.max((float) videoWidth / surfaceWidth, (float) videoHeight / surfaceHeight);
        } else {
            maxScale = Math.max((float) videoWidth / surfaceWidth, (float) videoHeight / surfaceHeight);
        }
        if (videoWidth >= videoHeight) {
            // A small video is scaled up too: 640x360 on a 1920x1080 landscape surface gives
            // max(0.33, 0.33) = 0.33 and a size of 1920x1080.
            videoWidth = (int) Math.ceil(videoWidth / maxScale);
            videoHeight = (int) Math.ceil(videoHeight / maxScale);
        } else {
            // A portrait video ignores the computed scale and fills the surface, so its aspect
            // ratio is kept only when it matches the surface.
            videoWidth = surfaceWidth;
            videoHeight = surfaceHeight;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        // The new params replace the earlier ones, so the surface is centred in its RelativeLayout
        // parent after every resize.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surface_view: {
                // While paused the icon shows the play image; while playing it is hidden.
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    playIcon.setImageResource(R.drawable.icon_post_work_play);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    resumePlayback();
                    playIcon.setImageResource(R.drawable.icon_post_work_pause);
                    playIcon.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the surface callback is added, because surfaceCreated passes it to
        // prepareAndPlay.
        playUrl = getIntent().getStringExtra("play_url");
        playIcon = findViewById(R.id.iv_play);

        //播放器
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.setOnClickListener(this);
        initMediaPlayer();
        // The surface may not exist yet in onCreate, so any setup that needs the display waits for
        // this callback.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is attached on every creation, because a recreated surface comes
                // with a new holder.
                mediaPlayer.setDisplay(holder);
                if (!sourceSet) {
                    prepareAndPlay(playUrl);
                } else if (resumeOnSurface) {
                    resumePlayback();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.e(TAG, "surfaceChanged触发: width=" + width + "height" + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // On a quick finish the surface can go only after onDestroy has released the player.
                if (mediaPlayer == null) {
                    return;
                }
                // The state is saved before pausing, because pausePlayback changes what isPlaying
                // reports.
                resumeOnSurface = mediaPlayer.isPlaying();
                pausePlayback();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops only a playing player, then releases it; the null field is what the
        // surfaceDestroyed guard checks.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
