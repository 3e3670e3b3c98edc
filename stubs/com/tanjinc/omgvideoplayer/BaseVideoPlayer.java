// Stand-in for omgvideoplayer (com.tanjinc.omgvideoplayer): a video view on a TextureView played by android.media.MediaPlayer.
package com.tanjinc.omgvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

public class BaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Window the player is shown in. */
    public enum a_2 {
        FULL_SCREEN
    }

    /** View the video is drawn on. */
    public enum d_2 {
        TextureView
    }

    /** Engine the video is played by. */
    public enum e_2 {
        MEDIA_PLAYER
    }

    /** Player settings. */
    public static class b_2 {
        int controllerLayout;
        d_2 surfaceType = d_2.TextureView;
        a_2 windowType = a_2.FULL_SCREEN;
        e_2 playerType = e_2.MEDIA_PLAYER;

        /** Layout of the controls drawn over the video. */
        public b_2 b(int layoutId) {
            controllerLayout = layoutId;
            return this;
        }

        public b_2 c(a_2 type) {
            windowType = type;
            return this;
        }

        public b_2 d(d_2 type) {
            surfaceType = type;
            return this;
        }

        public b_2 e(e_2 type) {
            playerType = type;
            return this;
        }
    }

    private final ImageView preview;
    private MediaPlayer player;
    private Surface surface;
    private String videoUrl;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean mute;
    private boolean replay;
    private boolean screenOnWhilePlaying;
    private View rootView;

    public BaseVideoPlayer(Context context, b_2 builder) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (builder.controllerLayout != 0) {
            LayoutInflater.from(context).inflate(builder.controllerLayout, this, true);
        }
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
        releasePlayer();
    }

    public void setPreviewImage(Drawable drawable) {
        preview.setImageDrawable(drawable);
    }

    /** The view that holds this player in its list row. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /** Several players may play at once; each view has its own MediaPlayer here anyway. */
    public void enableMultiPlay(boolean enable) {
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
        if (player != null) {
            player.setLooping(replay);
        }
    }

    /** MediaPlayer streams without a local cache, so this has no effect. */
    public void useVideoCache(boolean use) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void start() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
            preview.setVisibility(GONE);
            setKeepScreenOn(screenOnWhilePlaying);
        } else if (player == null) {
            openPlayer();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (isPlaying()) {
            player.pause();
        }
        setKeepScreenOn(false);
    }

    private void openPlayer() {
        if (videoUrl == null || surface == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        prepared = false;
        mp.setSurface(surface);
        mp.setLooping(replay);
        mp.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (playWhenReady) {
                start();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            releasePlayer();
            return true;
        });
        try {
            mp.setDataSource(videoUrl);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        preview.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (playWhenReady) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
