/*
 * Plays a recorded voice over its accompaniment in a MultiTrackPlayer, so the user can review the
 * mix and adjust it through a SingAudioControl view. prepare adds the back and front tracks,
 * limits the back track to the front track's length, connects playback callbacks that push
 * progress and monitor state to the view, and starts playback. At the same time a background
 * thread measures the loudness of both tracks and sets the voice level from their ratio.
 * finishedFlag is shared with that thread and the decoder, so onDestroy can stop the measurement
 * before it releases the player.
 */
package com.albevo.player.main.sing.presenter;

import com.hpmusic.media.base.MultiTrackPlayer;
import com.hpmusic.media.recorder.RecorderConstants;
import com.hpmusic.media.recorder.utils.AudioDecodeUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.view.SingAudioControl;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioSyncPresent extends MvpPresenter {
    private final SingAudioControl view;
    private MultiTrackPlayer player = new MultiTrackPlayer();
    /**
     * Set to true on destroy. decodePcm receives it, and the thread checks it between decodes to
     * stop early.
     */
    private AtomicBoolean finishedFlag = new AtomicBoolean(false);
    /**
     * Track ids come from addTrack in prepare, so the volume and seek methods depend on prepare
     * having run.
     */
    private int backTrackId;
    private int frontTrackId;

    public AudioSyncPresent(SingAudioControl view) {
        this.view = view;
    }

    // Compares the peak levels of the middle half of both files and scales the voice volume by their ratio.
    private void computeVolumeRatio(final String frontPath, final String backPath) {
        // Null paths, or the same file given for both, leave the volume unchanged.
        if (frontPath == null || backPath == null || frontPath.equals(backPath)) {
            return;
        }
        // Decoding runs on a plain thread so prepare returns at once. The view is updated from
        // this thread.
        new Thread() {
            @Override
            public void run() {
                AudioDecodeUtils.AudioInfo backInfo = AudioDecodeUtils.getAudioInfo(backPath);
                AudioDecodeUtils.AudioInfo frontInfo = AudioDecodeUtils.getAudioInfo(frontPath);
                if (backInfo == null || frontInfo == null) {
                    return;
                }
                // Only the middle half is measured: a duration of 200 gives the range 50 to 150.
                long backTrackStart = backInfo.duration / 4;
                long backTrackEnd = 3 * backInfo.duration / 4;
                long frontTrackStart = frontInfo.duration / 4;
                long frontTrackEnd = 3 * frontInfo.duration / 4;

                final AtomicInteger backMaxLevel = new AtomicInteger(0);
                final AtomicInteger frontMaxLevel = new AtomicInteger(0);

                AudioDecodeUtils.decodePcm(backPath, 0,
                        backTrackStart, backTrackEnd, finishedFlag,
                        new AudioDecodeUtils.PcmCallback() {
                            @Override
                            public void onPcmData(String inputFilePath, byte[] pcmBytes, int offset, int length) {
                                if (pcmBytes == null) {
                                    return;
                                }
                                float volume = AudioDecodeUtils.calculateVolume(pcmBytes, offset, length);
                                if (volume <= 0) {
                                    return;
                                }
                                // Volume is scaled by 10 and truncated, so levels count tenths:
                                // 0.37 becomes level 3, and anything under 0.1 counts as 0.
                                int level = (int) (10 * volume);
                                // Keeps the largest level seen over the range.
                                if (backMaxLevel.get() < level) {
                                    backMaxLevel.getAndSet(level);
                                }
                            }

                            @Override
                            public void onFinished(String inputFilePath) {

                            }

                            @Override
                            public void onError(String inputFilePath, Exception exception) {

                            }
                        });

                if (finishedFlag.get()) {
                    return;
                }

                // A back track with no measurable level gives no ratio, so the front track is not
                // decoded.
                if (backMaxLevel.get() <= 0) {
                    return;
                }
                AudioDecodeUtils.decodePcm(frontPath, 0,
                        frontTrackStart, frontTrackEnd, finishedFlag,
                        new AudioDecodeUtils.PcmCallback() {
                            @Override
                            public void onPcmData(String inputFilePath, byte[] pcmBytes, int offset, int length) {
                                if (pcmBytes == null) {
                                    return;
                                }
                                float volume = AudioDecodeUtils.calculateVolume(pcmBytes, offset, length);
                                if (volume <= 0) {
                                    return;
                                }
                                int level = (int) (10 * volume);
                                if (frontMaxLevel.get() < level) {
                                    frontMaxLevel.getAndSet(level);
                                }
                            }

                            @Override
                            public void onFinished(String inputFilePath) {

                            }

                            @Override
                            public void onError(String inputFilePath, Exception exception) {

                            }
                        });

                if (finishedFlag.get()) {
                    return;
                }
                if (frontMaxLevel.get() <= 0) {
                    return;
                }
                // Levels are turned back into volume units: back level 6 and front level 3 give m1
                // 0.6, m2 0.3 and a ratio of 2.0.
                float m1 = 1.0f * backMaxLevel.get() / 10;
                float m2 = 1.0f * frontMaxLevel.get() / 10;
                if (m1 <= 0 || m2 <= 0) {
                    return;
                }
                float volumeRatio = m1 / m2;
                view.setVoiceVolume(volumeRatio);
                // The ratio is applied after setVoiceVolume, so the front track volume is the
                // view's voice volume times the ratio.
                player.setTrackVolume(frontTrackId, view.getVoiceVolume() * volumeRatio);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The flag is set first, so a running measurement stops before the player is released.
        finishedFlag.getAndSet(true);
        player.stop();
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    public void prepare(String backVoice, String frontVoice) {
        backTrackId = player.addTrack(backVoice);
        frontTrackId = player.addTrack(frontVoice);

        // The front path comes first here to match the parameter order of computeVolumeRatio.
        computeVolumeRatio(frontVoice, backVoice);

        // When the front file's info can be read, its length in milliseconds goes to the view and
        // bounds the back track's play and clip ranges, so both tracks end together. For example,
        // 90,000,000 µs gives 90000.
        MultiTrackPlayer.MediaInfo info = MultiTrackPlayer.getMediaInfo(frontVoice);
        if (info != null) {

            view.setAccompanyOffset((int) (info.durationUs / 1000));

            player.setPlayRange(backTrackId, 0, info.durationUs);
            player.setClipRange(backTrackId, 0, info.durationUs);
        }

        player.setSampleRate(RecorderConstants.SAMPLE_RATE);
        player.setPlaybackListener(new MultiTrackPlayer.PlaybackListener() {

            @Override
            public void onProgress(long durationUS, long playedTimeUS) {

                // Converts microseconds to milliseconds (1,500,000 becomes 1500) and passes the
                // result to both view setters.
                int time = (int) (playedTimeUS / 1000);
                view.setPitchShift(time);
                view.setReverbLevel(time);
            }

            @Override
            public void onCompleted() {

                stopPlayback();
            }

            @Override
            public void onError(Exception e) {

                view.setMonitorEnabled(false);
            }

            @Override
            public void onPaused() {

                view.setMonitorEnabled(false);
            }

            @Override
            public void onStarted() {

                view.setMonitorEnabled(true);
            }

            @Override
            public void onTrackCompleted(int trackID) {

            }

            @Override
            public void onResumed() {

                view.setMonitorEnabled(true);
            }
        });
        player.start();
    }

    /**
     * Only pauses or resumes. A player that is neither playing nor paused is left as it is.
     */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            if (player.isPaused()) {
                player.resume();
            }
        }
    }

    public void seekBackTrack() {
        // Applies the view's current accompaniment level to the back track.
        player.setTrackVolume(backTrackId, view.getAccompanyVolume());
    }

    public void seekFrontTrack() {
        player.setTrackVolume(frontTrackId, view.getVoiceVolume());
    }

    public void seekToStart() {
        // Multiplies the view's value by 1000, the reverse of the conversion in onProgress.
        player.seekTo(view.getPitchShift() * 1000);
    }

    public void stopPlayback() {
        player.start();
    }
}
