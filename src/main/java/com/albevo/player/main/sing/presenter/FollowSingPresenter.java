/*
 * Drives a sing-along screen. It loads song details for the view, downloads the original vocal
 * track and then the accompaniment into a cache work directory, and registers each file as a track
 * in one AudioPlayer. While those tracks play, it records the singer into a WAV file through the
 * shared AudioRecorder singleton. Play mode picks the audible track by muting the other through
 * per-track volumes. prepareAudio must run before startRecording, because it sets the work
 * directory that the record path is built from.
 */
package com.albevo.player.main.sing.presenter;

import android.content.Context;

import app.view.SingPlayerView;

import com.hpmusic.media.base.AudioPlayer;
import com.hpmusic.media.recorder.AudioRecorder;
import com.hpmusic.media.recorder.utils.PathUtils;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.main.sing.business.model.BgmPlayingModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.FileUtils;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import util.StringUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FollowSingPresenter extends MvpPresenter {

    /**
     * Created only in prepareAudio and null until then, which is why onDestroy checks it before
     * releasing.
     */
    private DownloadManager2 downloader;
    private final SingPlayerView view;

    public static final String ACCOMPANIMENT_NAME = "accompaniment.mp3";
    public static final String ORIGINAL_NAME = "original.mp3";
    public static final String RECORD_NAME = "record.wav";
    public static final String FINAL_NAME = "final_max.m4a";
    public static final String FOLLOW_SING_DIR = "/followSing";

    private final AudioPlayer player;
    private String originalPath;
    private String workDir;
    /**
     * Holds ORIGINAL_NAME or ACCOMPANIMENT_NAME; the file-name constants double as mode keys that
     * setPlayMode and restoreVolume compare against.
     */
    private String playMode;

    public FollowSingPresenter(SingPlayerView view) {
        super();
        this.player = new AudioPlayer();
        this.destroyed = new AtomicBoolean(false);
        this.view = view;
        // Starts in original-vocal mode when the view reports itself prepared, otherwise in
        // accompaniment mode.
        this.playMode = view.isPrepared() ? ORIGINAL_NAME : ACCOMPANIMENT_NAME;
    }

    public void loadSong(String songId) {
        // The fetch runs through the presenter's task chain; a result goes to the view, and a
        // failure goes to onLoadError.
        task().call(() -> fetchSongModel(songId))
                .onSuccess(view::onSongChanged)
                .onError(this::onLoadError)
                .apply();
    }

    private static BgmPlayingModel fetchSongModel(String songId) {
        DomainFacade facade = DomainFacade.getInstance();
        return facade.business().getBgmService().loadBgmDetail(songId);
    }

    private boolean onLoadError(Throwable e) {
        // Passing null tells the view that no song is loaded.
        view.onSongChanged(null);
        return false;
    }

    /**
     * recording is true from startRecording until stopRecording or onPause; recordDone is set only
     * by the recorder's completion callback and is cleared on every start.
     */
    private boolean recording;
    private boolean recordDone;

    /**
     * 初始化录音器
     */
    public void initRecorder() {
        AudioRecorder.getInstance().init();
        AudioRecorder.getInstance().setListener(new com.hpmusic.media.recorder.RecordListener() {
            @Override
            public void onComplete(File result) {
                // Completion marks the take as done, so a later stopRecording keeps the file
                // instead of cancelling it.
                view.reset();
                recordDone = true;
            }

            @Override
            public void onError(String error) {
                view.showToast(error);
            }
        });
        // Ear-back starts out following the view's muted state.
        setEarBack(view.isMuted());
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        player.stop();
        // A finished take is left alone; only an unfinished one is cancelled.
        if (!recordDone) {
            AudioRecorder.getInstance().cancel();
        }
        recording = false;
    }

    public void startRecording() {
        // Volumes are re-applied before playback starts, so the chosen track is audible from the
        // first sample.
        setPlayMode(playMode);
        player.start();
        AudioRecorder.getInstance().start(workDir + "/" + RECORD_NAME);
        recording = true;
        recordDone = false;
    }

    public void stopPlayback() {
        player.stop();
        AudioRecorder.getInstance().stop();
    }

    /**
     * 暂停、继续或重新播放
     */
    public boolean togglePlayback() {
        // Returns whether audio runs afterwards. Playing pauses both player and recorder and
        // returns false. Paused resumes both and returns true. Any other state restarts the player
        // alone and returns true.
        if (player.isPlaying()) {
            player.pause();
            AudioRecorder.getInstance().pause();
            return false;
        }
        if (player.isPaused()) {
            player.resume();
            AudioRecorder.getInstance().resume();
            return true;
        }
        player.stop();
        player.start();
        return true;
    }

    private AtomicBoolean destroyed;

    @Override
    protected void onDestroy() {
        // The player's onComplete reads this flag, so a completion arriving after destruction
        // cancels the recorder instead of stopping it.
        destroyed.getAndSet(true);
        if (downloader != null) {
            downloader.release();
        }
        player.release();
        // An in-progress take is cancelled before the singleton recorder is released.
        if (recording) {
            AudioRecorder.getInstance().cancel();
        }
        AudioRecorder.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (player.isPlaying()) {
            player.pause();
        }
        if (recording) {
            AudioRecorder.getInstance().pause();
            // Clearing the flag here means a later onDestroy will not cancel the paused take.
            recording = false;
        }
        super.onPause();
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
        // Original mode is applied only once the accompaniment track exists, and accompaniment
        // mode only once the original track exists; a track id of 0 means the track was not added
        // yet, and then the volumes are left as they are.
        if (StringUtils.contentEquals(playMode, ORIGINAL_NAME)
                && accompanimentTrackId != 0) {
            player.setTrackVolume(originalTrackId, view.getVolume());
            player.setTrackVolume(accompanimentTrackId, 0.0f);
        } else if (StringUtils.contentEquals(playMode, ACCOMPANIMENT_NAME)) {
            if (originalTrackId == 0) {
                return;
            }
            player.setTrackVolume(originalTrackId, 0.0f);
            player.setTrackVolume(accompanimentTrackId, view.getVolume());
        }
    }

    /**
     * Resets only the audible track to the view's volume; the muted track stays silent.
     */
    public void restoreVolume() {
        if (StringUtils.contentEquals(playMode, ORIGINAL_NAME)) {
            player.setTrackVolume(originalTrackId, view.getVolume());
        } else if (StringUtils.contentEquals(playMode, ACCOMPANIMENT_NAME)) {
            player.setTrackVolume(accompanimentTrackId, view.getVolume());
        }
    }

    /**
     * Ids returned by player.addTrack; 0 is read as not loaded.
     */
    private int originalTrackId;
    private int accompanimentTrackId;

    public void prepareAudio(Context context, MusicItem model) {
        String workDir = context.getCacheDir() + FOLLOW_SING_DIR;
        // The field keeps a trailing slash; the local path passed to the downloads has none.
        this.workDir = workDir + "/";
        if (PathUtils.exists(workDir)) {
            FileUtils.calcPathSize(workDir, true);
        }
        downloader = DownloadManager2.getInstance().init(context);
        // Only the original download starts here; the accompaniment download is chained from its
        // success callback.
        downloadOriginal(context, workDir, model);
    }

    private void downloadAccompaniment(Context context, String workDir, MusicItem model) {
        // Without an accompaniment, accompanimentTrackId stays 0, so setPlayMode never switches
        // into original mode.
        if (!view.hasAccompaniment()) {
            return;
        }
        String url;
        // The accompaniment URL is read from a different getter when the model is a
        // BgmPlayingModel.
        if (model instanceof BgmPlayingModel) {
            url = ((BgmPlayingModel) model).getCompanionUrl();
        } else {
            url = model.getAccompanyUrl();
        }
        downloader.download(url, ACCOMPANIMENT_NAME, workDir, new DownloadCallback<DownloadSize>() {
            @Override
            public void onSuccess(File file) {
                String companionPath = file.getAbsolutePath();
                int sampleRate = FFmpegCmd.getAudioSampleRate(companionPath);
                // The rate is probed with FFmpeg and also pushed to the player, so whichever track
                // registers last sets the player's rate.
                accompanimentTrackId = player.addTrack(companionPath, sampleRate);
                player.setSampleRate(sampleRate);
                AudioRecorder.getInstance().setAccompanimentPath(companionPath);
            }

            @Override
            public void onProgress(DownloadSize current) {
                // The first argument tells the view which download reports progress: false here,
                // true for the original.
                view.updatePlayState(false, current.getProgress());
            }

            @Override
            public void onError(Throwable throwable) {
                view.setSeekEnabled(false);
            }
        });
    }

    private void downloadOriginal(Context context, String workDir, MusicItem model) {
        downloader.download(model.getUrl(), ORIGINAL_NAME, workDir, new DownloadCallback<DownloadSize>() {
            @Override
            public void onSuccess(File file) {
                // The accompaniment download is queued before the original track is even
                // registered.
                downloadAccompaniment(context, workDir, model);
                originalPath = file.getAbsolutePath();
                int sampleRate = FFmpegCmd.getAudioSampleRate(originalPath);
                originalTrackId = player.addTrack(originalPath, sampleRate);
                player.setSampleRate(sampleRate);
                AudioPlayer.MediaInfo item = AudioPlayer.getMediaInfo(originalPath);
                // For example, a durationUs of 215,000,000 becomes 215,000 passed as the time
                // offset.
                if (item != null) {
                    // duration is in microseconds
                    view.setTimeOffset((int) (item.durationUs / 1000));
                }

                // Start and resume set looping to true, while pause, error and completion set it
                // to false.
                player.setListener(new AudioPlayer.PlaybackListener() {
                    @Override
                    public void onComplete() {
                        view.setLooping(false);
                        if (destroyed.get()) {
                            AudioRecorder.getInstance().cancel();
                        } else {
                            AudioRecorder.getInstance().stop();
                        }
                    }

                    @Override
                    public void onProgress(long duration, long playedTime) {
                        // playedTime is divided by 1000 before the int cast, as with the duration;
                        // for example, 3,500,000 becomes 3,500.
                        int progress = (int) (playedTime / 1000);
                        view.setPlayPosition(progress);
                    }

                    @Override
                    public void onError(Exception e) {
                        view.setLooping(false);
                    }

                    @Override
                    public void onPause() {
                        view.setLooping(false);
                    }

                    @Override
                    public void onStart() {
                        view.setLooping(true);
                    }

                    @Override
                    public void onTrackFinished(int trackId) {

                    }

                    @Override
                    public void onResume() {
                        view.setLooping(true);
                    }
                });
            }

            @Override
            public void onProgress(DownloadSize current) {
                view.updatePlayState(true, current.getProgress());
            }

            @Override
            public void onError(Throwable throwable) {
                view.setSeekEnabled(true);
            }
        });
    }

    /**
     * Callers share this same player, so their calls change the state this presenter relies on.
     */
    public AudioPlayer getPlayer() {
        return player;
    }

    public void setEarBack(boolean mute) {
        // The flag goes straight to the recorder; initRecorder feeds it the view's muted state.
        AudioRecorder.getInstance().setEarBack(mute);
    }
}
