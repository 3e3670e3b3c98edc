/*
 * A compact voice player row with a play/pause icon, elapsed and total times in mm:ss, and a
 * progress bar, all driven by the shared VoicePlayer. togglePlay chooses between stop and start by
 * comparing this view's URL with VoicePlayer's current file. Before starting, it mutes the main
 * player and its danmu, then requests audio focus. While the volatile playing flag is true, a
 * ProgressRunnable on one shared background thread polls the MediaPlayer every 20 ms and posts
 * changed times to the UI thread. Pause, completion, error, focus loss and detach clear that flag
 * and end the loop; attach and resumeProgress restart it when VoicePlayer is still playing this
 * URL.
 */
package com.albevo.player.v2.widget.voice;

import util.StringUtils;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.AudioFocusListener;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.lanrenex.base.livemirror.LiveMirror;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AudioView extends ConstraintLayout {

    private static final String TAG = AudioView.class.getSimpleName();
    private ImageView operatorIcon;
    private TextView currentDurationView;
    private TextView totalDurationView;
    private ProgressBar progressBar;
    private String audioUrl = null;
    /**
     * Playback position in whole seconds. togglePlay resumes from it; it is updated on pause and
     * by progress updates, and reset to 0 on completion.
     */
    private int currentProgress = 0;
    /**
     * Total length in seconds, also used as the progress bar's maximum. A progress update equal to
     * it resets currentProgress to 0.
     */
    private int totalDuration = 0;
    private int colorNormal;
    private int colorHighlight;
    /**
     * Read by the background progress loop and written on the UI thread, hence volatile. While
     * true, the loop keeps polling.
     */
    private volatile boolean playing = false;
    private ProgressRunnable progressTask;
    AudioViewListener listener;

    public interface AudioViewListener {
        void onPaused(int pausedTime);

        void onStarted();
    }

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProgressIfPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the polling loop stops background updates to a detached view. onAttachedToWindow
        // restarts them if playback is still running.
        playing = false;
    }

    /**
     * 刷新播放状态
     */
    public void refreshPlayState() {
        // When VoicePlayer has moved to another file, this view returns to the stopped state at
        // 00:00, though currentProgress keeps its value.
        String currentFilePath = VoicePlayer.getCurrentFilePath();
        if (!StringUtils.equals(audioUrl, currentFilePath)) {
            playing = false;
            setUiStatus(0);
        }
    }

    /**
     * 重置播放状态
     */
    public void resetPlaying() {
        playing = false;
    }

    /**
     * 恢复进度更新
     */
    public void resumeProgress() {
        startProgressIfPlaying();
    }

    /**
     * 启动进度条，如果正在播放
     */
    private void startProgressIfPlaying() {
        // All three checks must hold: a player exists, it is playing, and its file is this view's
        // URL. The playing guard keeps a second polling task from being queued for the same view.
        if (VoicePlayer.getMediaPlayer() != null
                && VoicePlayer.getMediaPlayer().isPlaying()
                && StringUtils.equals(VoicePlayer.getCurrentFilePath(), audioUrl)) {

            if (!playing) {
                playing = true;
                operatorIcon.setImageResource(R.drawable.ic_audio_play);
                progressTask = new ProgressRunnable(this);
                TaskExecutor.getInstance().execute(progressTask);
            }
        }
    }

    /**
     * 设置音频时长
     *
     * @param totalDuration 总时长
     */
    public void setTotalDuration(int totalDuration) {
        // Seconds are used directly as the bar's maximum, matching the second-based progress
        // values set later.
        totalDurationView.setText(formatDuration(totalDuration));
        progressBar.setMax(totalDuration);
        this.totalDuration = totalDuration;
    }


    /**
     * 设置音频地址
     *
     * @param url      音频地址
     * @param position 播放进度
     */
    public void setAudioUrl(String url, int position) {
        // position is in seconds. The UI shows it at once, and polling starts only if VoicePlayer
        // is already playing this URL.
        this.audioUrl = url;
        this.currentProgress = position;
        setUiStatus(position);
        startProgressIfPlaying();
    }

    /**
     * Total minutes are shown without an hour field. For 3725 s, second is 5, minute is 2 and hour
     * is 1, so 1*60+2 gives "62:05"; 125 s gives "02:05"; zero or negative gives "00:00".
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

    private void initView(Context context) {
        colorNormal = ContextCompat.getColor(context, R.color.color_FF999999);
        colorHighlight = ContextCompat.getColor(context, R.color.color_FFFF2B3D);
        View view = ViewGroup.inflate(context, R.layout.layout_voice_view, this);
        operatorIcon = view.findViewById(R.id.audio_operator);
        totalDurationView = view.findViewById(R.id.audio_total_duration);
        currentDurationView = view.findViewById(R.id.audio_current_duration);
        progressBar = view.findViewById(R.id.audio_progress);
        operatorIcon.setOnClickListener(this::onOperatorClick);
    }

    /**
     * On transient or permanent focus loss, only the view state changes: the loop stops, the icon
     * switches and focus is released. VoicePlayer is not stopped here.
     */
    AudioFocusListener audioFocusListener = new AudioFocusListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    playing = false;
                    operatorIcon.setImageResource(R.drawable.ic_audio_pause);
                    abandonAudioFocus();
                    break;
            }
        }
    };

    /**
     * The branch depends on VoicePlayer's current file, not on the playing flag. Stopping saves
     * the MediaPlayer position (ms / 1000, so 12500 ms becomes 12 s) for the next start, but only
     * when a listener is set.
     */
    private void togglePlay() {
        if (isCurrentVoicePlaying()) {
            operatorIcon.setImageResource(R.drawable.ic_audio_pause);
            VoicePlayer.stopPlayback();
            abandonAudioFocus();
            if (listener != null && VoicePlayer.getMediaPlayer() != null) {
                currentProgress = VoicePlayer.getMediaPlayer().getCurrentPosition() / 1000;
                listener.onPaused(currentProgress);
                LiveMirror.get().post("commentPageVoiceChange", true);
                PlayerFacade.getInstance().clearNotification();
            }
            if (playing) {
                playing = false;
            }
        } else {
            // Starting mutes the main player and the current feed's danmu first, then plays from
            // currentProgress seconds. The play icon is shown while playback runs.
            operatorIcon.setImageResource(R.drawable.ic_audio_play);
            PlayerFacade.getInstance().setVolume(0F, 0F);
            FeedItemWrapper currentFeedItemWrapper = PlayerFacade.getInstance().getCurrentFeed();
            if (currentFeedItemWrapper != null) {
                DanmuModelPool.INSTANCE.muteAll(currentFeedItemWrapper.getFeedModel().getCode());
            }
            VoicePlayer.playFromSeconds(audioUrl, currentProgress,
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion resets the view to 00:00 in the normal color and sets
                            // currentProgress to 0, so the next press starts from the beginning.
                            if (getContext() != null) {
                                VoicePlayer.stopPlayback();
                                abandonAudioFocus();
                                playing = false;
                                operatorIcon.setImageResource(R.drawable.ic_audio_pause);
                                progressBar.setProgress(0);
                                currentDurationView.setText(getContext().getString(R.string.time));
                                currentDurationView.setTextColor(colorNormal);
                                currentProgress = 0;
                            }
                            PlayerFacade.getInstance().clearNotification();
                            LiveMirror.get().post("commentPageVoiceChange", true);
                        }
                    },
                    new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            VoicePlayer.stopPlayback();
                            abandonAudioFocus();
                            playing = false;
                            operatorIcon.setImageResource(R.drawable.ic_audio_pause);
                            PlayerFacade.getInstance().clearNotification();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call the completion listener.
                            return true;
                        }
                    });
            requestAudioFocus();
            // The same ProgressRunnable is reused. The shared executor has one thread, so a task
            // queued while another loop runs starts only after that loop ends.
            if (!playing) {
                playing = true;
                if (progressTask == null) {
                    progressTask = new ProgressRunnable(this);
                }
                TaskExecutor.getInstance().execute(progressTask);
            }
            if (listener != null) {
                listener.onStarted();
                LiveMirror.get().post("commentPageVoiceChange", true);
            }
        }
    }

    private void onOperatorClick(View view) {
        togglePlay();
    }

    private void requestAudioFocus() {
        PlayerFacade.getInstance().reset();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return;
        }

        // API 26 and later ask for transient focus through an AudioFocusRequest. Older versions
        // ask for full focus on the music stream and only log a refusal.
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
                Logger.error(TAG, "could not request audi focus");
            }
        }
    }

    /**
     * True whenever VoicePlayer's current file is this URL, whether or not the MediaPlayer is
     * actually playing.
     */
    private boolean isCurrentVoicePlaying() {
        return StringUtils.equals(audioUrl, VoicePlayer.getCurrentFilePath());
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return;
        }

        audioManager.abandonAudioFocus(audioFocusListener);
    }


    private void setUiStatus(int position) {

        // Position is in seconds, so 75 shows "01:15". The stopped icon is always shown here, and
        // the time is highlighted for any nonzero position.
        String duration = String.format(Locale.US, "%02d:%02d", position / 60, position % 60);
        currentDurationView.setText(duration);
        progressBar.setProgress(position);
        operatorIcon.setImageResource(R.drawable.ic_audio_pause);
        if (position == 0) {
            currentDurationView.setTextColor(colorNormal);
        } else {
            currentDurationView.setTextColor(colorHighlight);
        }
    }

    private class ProgressRunnable implements Runnable {
        private final AudioView audioView;

        public ProgressRunnable(AudioView audioView) {
            this.audioView = audioView;
        }

        @Override
        public void run() {
            // Polls every 20 ms until playing is cleared. An interrupt is printed and the loop
            // keeps going.
            while (audioView.playing) {
                updateProgress(audioView);
                try {
                    TimeUnit.MILLISECONDS.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateProgress(AudioView audioView) {
        // Runs on the executor thread. A UI post happens only when the mm:ss text changes, so
        // about once per second of playback.
        if (VoicePlayer.getMediaPlayer() != null && VoicePlayer.getMediaPlayer().isPlaying()) {
            int progress = VoicePlayer.getMediaPlayer().getCurrentPosition() / 1000;
            String uiDuration = String.format(Locale.US, "%02d:%02d", progress / 60, progress % 60);
            if (!StringUtils.equals(audioView.currentDurationView.getText().toString(), uiDuration)) {
                post(() -> updateProgressUi(audioView, uiDuration, progress));
            }
        }
    }

    private void updateProgressUi(AudioView audioView, String uiDuration, int progress) {
        audioView.currentDurationView.setText(uiDuration);
        audioView.progressBar.setProgress(progress);
        // Reaching exactly totalDuration restores the normal color and sets currentProgress to 0,
        // so a later start begins from the beginning.
        if (progress == audioView.totalDuration) {
            audioView.currentProgress = 0;
            audioView.currentDurationView.setTextColor(colorNormal);
        } else {
            audioView.currentProgress = progress;
            audioView.currentDurationView.setTextColor(colorHighlight);
        }
    }

    public void setVoiceViewListener(AudioViewListener listener) {
        this.listener = listener;
    }

    /**
     * A lazily created, double-checked singleton shared by every AudioView. Its single thread runs
     * one progress loop at a time.
     */
    private static class TaskExecutor {
        private final ExecutorService executor;

        private volatile static TaskExecutor instance = null;

        private TaskExecutor() {
            this.executor = Executors.newSingleThreadExecutor();
        }

        private static TaskExecutor obtainInstance() {
            if (null == instance) {
                synchronized (TaskExecutor.class) {
                    if (null == instance) {
                        instance = new TaskExecutor();
                    }
                }
            }
            return instance;
        }

        static TaskExecutor getInstance() {
            return obtainInstance();
        }

        public void execute(Runnable drawRunnable) {
            executor.execute(drawRunnable);
        }
    }
}
