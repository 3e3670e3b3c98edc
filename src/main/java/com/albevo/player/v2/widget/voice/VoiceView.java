/*
 * A tap-to-play voice message bubble whose width grows with clip length and whose icon animates
 * while VoicePlayer's current file is this view's URL. onClick stops or starts playback through
 * the shared VoicePlayer, mutes the main player and the current feed's danmu before starting, and
 * handles audio focus. refreshAnimation then brings the animation in line with VoicePlayer's
 * state. Completion and error both stop playback, refresh the animation, release focus and clear
 * the player notification.
 */
package com.albevo.player.v2.widget.voice;

import util.StringUtils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.AudioFocusListener;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import app.util4.ScreenUtils;

import java.util.Locale;

public class VoiceView extends LinearLayout implements View.OnClickListener {

    private TextView durationView;
    /**
     * Bounds for the bubble width in pixels. setDuration scales between them for clips under a
     * minute.
     */
    private final int maxWidth = ScreenUtils.dpToPx(280);
    private final int minWidth = ScreenUtils.dpToPx(80);
    private String voiceUrl;
    private View contentView;
    private AnimationDrawable voiceAnimation;
    /**
     * When true, setDuration updates only the text and leaves the width alone.
     */
    private boolean disableAdjustWidth;
    VoiceViewListener voiceViewListener;

    private static final String TAG = "VoiceView";

    public interface VoiceViewListener {
        void onStarted();
        void onPaused();
    }

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDisableAdjustWidth(boolean disable) {
        this.disableAdjustWidth = disable;
    }

    private void initView(Context context) {
        setEnabled(true);
        setClickable(true);
        contentView = LinearLayout.inflate(context, R.layout.voice_view_layout, this);
        setOnClickListener(this);
        ImageView icon = contentView.findViewById(R.id.voiceIcon);
        durationView = contentView.findViewById(R.id.voiceDuration);
        // The icon's drawable must be an AnimationDrawable, or this cast throws.
        voiceAnimation = (AnimationDrawable) icon.getDrawable();
    }

    public void setVoiceURL(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void refreshAnimation() {
        // A null URL always counts as not current. When current, the animation runs and focus is
        // requested again, which also resets PlayerFacade. Otherwise the animation stops and shows
        // its first frame.
        if (voiceUrl != null && StringUtils.equals(VoicePlayer.getCurrentFilePath(), voiceUrl)) {
            voiceAnimation.start();
            requestAudioFocus();
        } else {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    private boolean isCurrentVoicePlaying() {
        return StringUtils.equals(voiceUrl, VoicePlayer.getCurrentFilePath());
    }

    public void setVoiceViewListener(VoiceViewListener voiceViewListener) {
        this.voiceViewListener = voiceViewListener;
    }

    @Override
    public void onClick(View v) {
        // Without a network connection, the tap only shows a toast, so a playing clip cannot be
        // stopped from here either.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show(getContext(), R.string.http_operate_failed);
            return;
        }
        // The branch depends on VoicePlayer's current file, not on whether the MediaPlayer is
        // actually playing.
        if (isCurrentVoicePlaying()) {
            VoicePlayer.stopPlayback();
            abandonAudioFocus();
            PlayerFacade.getInstance().clearNotification();
            if (voiceViewListener != null) {
                voiceViewListener.onPaused();
            }
        } else {
            PlayerFacade.getInstance().setVolume(0F, 0F);
            FeedItemWrapper currentFeedItemWrapper = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeedItemWrapper != null) {
                DanmuModelPool.INSTANCE.muteAll(currentFeedItemWrapper.getFeedModel().getCode());
            }
            VoicePlayer.playWithListeners(voiceUrl, mp -> {
                onPlaybackCompleted(mp);
            }, (mp, what, extra) -> {
                return onPlaybackError(mp, what, extra);
            });
            requestAudioFocus();
            if (voiceViewListener != null) {
                voiceViewListener.onStarted();
            }
        }
        // Runs after either branch so the icon reflects the new VoicePlayer state.
        refreshAnimation();
    }

    /**
     * Focus loss only stops the icon and releases focus; playback itself is not stopped here.
     */
    AudioFocusListener audioFocusListener = new AudioFocusListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    abandonAudioFocus();
                    break;
            }
        }
    };

    private void onPlaybackCompleted(MediaPlayer mp) {
        VoicePlayer.stopPlayback();
        refreshAnimation();
        abandonAudioFocus();
        PlayerFacade.getInstance().clearNotification();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not then call the completion
     * callback.
     */
    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        VoicePlayer.stopPlayback();
        refreshAnimation();
        abandonAudioFocus();
        PlayerFacade.getInstance().clearNotification();
        return true;
    }

    private void requestAudioFocus() {
        PlayerFacade.getInstance().reset();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return;
        }

        // API 26 and later ask for transient focus. Older versions ask for full focus on the music
        // stream and only log a refusal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
            audioFocusRequest.acceptsDelayedFocusGain();
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "could not request audi focus");
            }
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return;
        }

        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public void setDuration(int duration) {
        // Clips under 60 s use the voice_duration string with the seconds; longer ones use mm:ss
        // from formatDuration.
        if (duration < 60) {
            durationView.setText(getResources().getString(R.string.voice_duration, duration));
        } else {
            durationView.setText(formatDuration(duration));
        }
        if (disableAdjustWidth) {
            return;
        }
        if (duration < 60) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // Width grows by an integer step per second. With a 240 px minimum and 840 px maximum,
            // for example, the step is 600 / 60 = 10 px, so a 30 s clip is 240 + 300 = 540 px
            // wide. Clips of 60 s or longer use the maximum.
            layoutParams.width = minWidth +  ((maxWidth - minWidth) / 60) * duration;
            contentView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = maxWidth;
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hours fold into minutes: 3725 s gives "62:05", 125 s gives "02:05", and zero or negative
     * gives "00:00".
     */
    private String formatDuration(int duration) {
        if (duration <= 0) {
            return String.format(Locale.US, "%02d:%02d", 0, 0);
        }
        long second = duration % 60;
        long minute = (duration / 60) % 60;
        long hour = duration / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d", hour * 60 + minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

}
