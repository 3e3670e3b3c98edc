/*
 * Drives a sing-along screen that plays an accompaniment through an Android MediaPlayer while an
 * AudioRecordManager records the voice, keeping two state machines, BgmState and RecordState, in
 * step. loadBgm prepares the accompaniment asynchronously, and it starts playing once prepared.
 * startRecording, pauseRecording, resumeRecording and finishRecording move the recorder while
 * starting, pausing or rewinding the accompaniment to match. Every state change goes through
 * setBgmState or setRecordState, so the view hears of each one. The lifecycle hooks pause the
 * app's global player on start, pause both streams on pause, and free the media player and
 * recorder on destroy.
 */
package com.albevo.player.main.sing.presenter;

import android.media.MediaPlayer;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.sing.business.model.BgmModel;
import com.albevo.player.services.base.Logger;
import com.albevo.player.widget.video.AudioRecordManager;
import com.lanrenex.domain.DomainFacade;

import util.ListUtils;
import util.StringUtils;
import app.view.BgmView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AcapellaProPresent extends BgmListPresent implements AudioRecordManager.RecordListener {
    private static final String TAG = "AcapellaProPresent";
    private BgmView bgmView;
    /**
     * Last volume applied by setBgmVolume. A value of 0 means the accompaniment is muted and
     * looping, and onBgmCompletion checks for that.
     */
    private float bgmVolume = 1f;

    private AudioRecordManager recorder;

    private MediaPlayer bgmPlayer;

    /**
     * Set only when pauseGlobalPlayer paused a playing global player, so onDestroy resumes it only
     * in that case.
     */
    private boolean startedGlobalPlayer;
    /**
     * Both states stay null until their first transition, and null matches none of the values the
     * checks compare against.
     */
    private BgmState bgmState;
    private RecordState recordState;
    private String recordPath;

    public AcapellaProPresent(BgmView view) {
        super(view);
        this.bgmView = view;
    }


    /**
     * Marks the player PREPARED before toggling, because toggleBgmPlayback starts playback only
     * from PREPARED or PAUSED.
     */
    private void onBgmPrepared(MediaPlayer mp) {
        setBgmState(BgmState.PREPARED);
        toggleBgmPlayback();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onBgmError(MediaPlayer player, int what, int extra) {
        setBgmState(BgmState.IDLE);
        bgmView.onBgmCleared();
        return true;
    }

    private void onBgmCompletion(MediaPlayer player) {
        // A muted track loops (see setBgmVolume), so its completion neither pauses it nor ends the
        // take.
        if (bgmVolume == 0) {
            return;
        }
        setBgmState(BgmState.PAUSED);
        // Rewinds so the next start plays from the beginning. An IllegalStateException from a
        // player in the wrong state is ignored.
        try {
            player.pause();
            player.seekTo(0);
        } catch (IllegalStateException ignore) {

        }
        // When the accompaniment reaches its end, a take in progress ends with it.
        if (recordState == RecordState.RECORDING) {
            finishRecording();
        }
    }

    public String getRecordPath() {
        return recordPath;
    }

    /**
     * Stops the recorder without discarding, keeps its file for getRecordPath, and marks RECORDED
     * even when there is no recorder. The accompaniment is then paused and rewound.
     */
    public void finishRecording() {
        if (recorder != null) {
            recorder.stopRecording(false);
            this.recordPath = recorder.getFilePath();
        }
        setRecordState(RecordState.RECORDED);
        if (bgmState == BgmState.PLAYING) {
            toggleBgmPlayback();
        }
        // After the toggle above, a playing track is already PAUSED, so this rewinds every paused
        // track.
        if (bgmState == BgmState.PLAYING || bgmState == BgmState.PAUSED) {
            if (bgmPlayer != null) {
                bgmPlayer.seekTo(0);
            }
        }
    }

    /**
     * Discards any current take first. The player is reused when reset succeeds, and a failed
     * reset swaps in a new MediaPlayer. An empty URL leaves the state IDLE and clears the view.
     * Either way the view then receives onBgmPlaying.
     */
    public void loadBgm(BgmModel bgmModel) throws IOException {
        this.releaseRecorder(true);

        if (bgmPlayer != null) {
            if (bgmState == BgmState.PLAYING) {
                toggleBgmPlayback();
            }
            try {
                bgmPlayer.reset();
            } catch (Exception e) {
                bgmPlayer = new MediaPlayer();
            }
        } else {
            bgmPlayer = new MediaPlayer();
        }
        if (StringUtils.isNotEmpty(bgmModel.getUrl())) {
            setBgmState(BgmState.PREPARING);

            // setDataSource can throw IOException, which reaches the caller with the state left at
            // PREPARING.
            bgmPlayer.setDataSource(bgmModel.getUrl());
            // Listeners are set again on every load because a freshly created MediaPlayer has
            // none.
            bgmPlayer.setOnPreparedListener(mp -> onBgmPrepared(mp));
            bgmPlayer.setOnErrorListener((mp, what, extra) -> onBgmError(mp, what, extra));
            bgmPlayer.setOnCompletionListener(mp -> onBgmCompletion(mp));
            try {
                bgmPlayer.prepareAsync();
            } catch (IllegalStateException ignore) {

            }

        } else {
            setBgmState(BgmState.IDLE);
            bgmView.onBgmCleared();
        }
        bgmView.onBgmPlaying(bgmModel);
        // Lyrics are fetched only once per model. loadLrcLines clears the flag after it stores
        // them.
        if (bgmModel.isNeedRetrieveLrc() && ListUtils.isEmpty(bgmModel.getLrcs())) {
            this.loadLrcLinesAsync(bgmModel);
        }
    }

    /**
     * The recorder pauses only if it is recording, but a playing accompaniment is paused either
     * way.
     */
    public void pauseRecording() {
        if (recorder != null && recorder.isRecording()) {
            recorder.togglePause();
            setRecordState(RecordState.PAUSED);
        }
        if (bgmState == BgmState.PLAYING) {
            toggleBgmPlayback();
        }
    }

    /**
     * With isDiscard true the file is dropped and recordPath cleared; with false the recorder
     * stops and recordPath keeps its value. Without a recorder nothing changes, the state
     * included.
     */
    public void releaseRecorder(boolean isDiscard) {
        if (recorder != null) {
            if (isDiscard) {
                recorder.discard();
                this.recordPath = null;
            } else {
                recorder.stopRecording(false);
            }
            recorder = null;
            setRecordState(RecordState.IDLE);
        }
    }

    public void resumeRecording() {
        if (recorder != null && recorder.isPaused()) {
            recorder.togglePause();
            setRecordState(RecordState.RECORDING);
        }
        // PREPARED is included so that a track which finished preparing while the take was paused
        // starts now.
        if (bgmState == BgmState.PAUSED || bgmState == BgmState.PREPARED) {
            toggleBgmPlayback();
        }
    }

    /**
     * Runs on the worker thread. Newlines and carriage returns become commas and the text is split
     * on commas, so a comma inside a lyric line also splits that line. Empty pieces are dropped:
     * "a\r\nb" becomes "a,,b" and yields [a, b].
     */
    private static List loadLrcLines(BgmModel bgmModel) {
        String lrc = DomainFacade.getInstance().getBusinessManager().getLrcBusiness().getLrc(null, bgmModel.getCode()).getContent();
        String[] lines = lrc.replace("\n", ",").replace("\r", ",").split(",");

        List<String> lrcLines = new ArrayList<>();
        for (String line : lines) {
            if (StringUtils.isNotEmpty(line)) {
                lrcLines.add(line);
            }
        }
        bgmModel.setNeedRetrieveLrc(false);
        bgmModel.setLrcs(lrcLines);
        return lrcLines;
    }

    /**
     * Ignored until loadBgm has created a player. The value is applied to both channels.
     */
    public void setBgmVolume(float v) {
        if (bgmPlayer == null) {
            Logger.log(TAG, "bgmPlayer is null");
            return;
        }
        this.bgmVolume = v;
        bgmPlayer.setVolume(v, v);
        // A muted accompaniment loops, and its completion does not end the recording
        bgmPlayer.setLooping(v == 0);
    }

    public void startRecording(String videoTmpPath) {
        // Rewinds any accompaniment whose source has finished preparing, so the take lines up with
        // the start of the track.
        if (bgmState != null && bgmState != BgmState.IDLE && bgmState != BgmState.PREPARING) {
            bgmPlayer.seekTo(0);
        }
        // Starts the accompaniment before the recorder. A track that is still PREPARING starts
        // later from onBgmPrepared.
        if (bgmState == BgmState.PREPARED || bgmState == BgmState.PAUSED) {
            toggleBgmPlayback();
        }
        // Each take gets a new recorder that writes to videoTmpPath and reports to this presenter.
        recorder = new AudioRecordManager(videoTmpPath, true);
        recorder.preHandleFile(false);
        recorder.setListener(this);
        recorder.startRecord();
        setRecordState(RecordState.RECORDING);
    }

    /**
     * Starts from PREPARED or PAUSED and pauses from PLAYING; IDLE and PREPARING do nothing. The
     * state is updated even when the player throws IllegalStateException.
     */
    public void toggleBgmPlayback() {
        if (bgmPlayer == null) {
            Logger.log(TAG, "bgmPlayer is null");
            return;
        }
        if (bgmState == BgmState.PREPARED || bgmState == BgmState.PAUSED) {
            try {
                bgmPlayer.start();
            } catch (IllegalStateException ignore) {

            }
            setBgmState(BgmState.PLAYING);
        } else if (bgmState == BgmState.PLAYING) {
            try {
                bgmPlayer.pause();
            } catch (IllegalStateException ignore) {

            }
            setBgmState(BgmState.PAUSED);
        }
    }

    @Override
    public void onStopped() {
        setRecordState(RecordState.RECORDING);
    }

    @Override
    protected void onDestroy() {
        if (bgmPlayer != null) {
            try {
                bgmPlayer.release();
            } catch (IllegalStateException ignore) {

            }
            // Once the field is null, setBgmVolume and toggleBgmPlayback just log and return.
            bgmPlayer = null;
        }
        // Resumes the global player only if this screen paused it and it is not already playing.
        if (startedGlobalPlayer
                && !PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
        }
        if (recordState == RecordState.RECORDING || recordState == RecordState.PAUSED) {
            recorder.discard();
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    protected void onStart() {
        pauseGlobalPlayer();
    }

    @Override
    protected void onPause() {
        if (recordState == RecordState.RECORDING) {
            pauseRecording();
        }
        if (bgmState == BgmState.PLAYING) {
            toggleBgmPlayback();
        }
    }

    @Override
    protected void onResume() {
        if (recordState == RecordState.PAUSED) {
            resumeRecording();
        }
    }

    private void pauseGlobalPlayer() {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            startedGlobalPlayer = true;
        }
    }

    @Override
    public void onProgress(long mills, int amp) {
        // Recorder progress reaches the view only while recording, with mills narrowed to int.
        if (recordState == RecordState.RECORDING) {
            bgmView.onSeekChanged((int) mills, amp);
        }
    }

    private void loadLrcLinesAsync(BgmModel bgmModel) {
        // Lyrics load off the main thread. On success the view receives onBgmSelected with the
        // model, which loadLrcLines has already filled.
        worker().submit(() -> loadLrcLines(bgmModel)).onSuccess(lrcLines -> showBgmLoaded(bgmModel, lrcLines)).apply();
    }

    private void showBgmLoaded(BgmModel bgmModel, List lrcLines) {
        bgmView.onBgmSelected(bgmModel);
    }

    private void setBgmState(BgmState bgmState) {
        this.bgmState = bgmState;
        bgmView.onEventReceived(bgmState);
    }

    private void setRecordState(RecordState recordState) {
        this.recordState = recordState;
        bgmView.onStateChanged(recordState);
    }

    @Override
    public void onFinished(String filePath, boolean isPreHandle, float cutStart, float duration, String finalFilePath, boolean isCancel) {

    }

    @Override
    public void onError() {

    }

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSED,
        RECORDED,
    }

    public enum BgmState {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED
    }
}
