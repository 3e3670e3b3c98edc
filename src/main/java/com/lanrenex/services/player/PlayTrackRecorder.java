/*
 * Collects the timestamps of one playback session from string events and hands them to a single
 * listener as a PlayTrackInfo. recordEvent is the only entry point: a PLAY or PLAY_VIDEO event
 * opens a session for a URL, and each stage event stamps its time once. Completion or error
 * reports the session and clears every field back to -1 or empty. Starting a different URL while
 * one is tracked reports and clears the earlier session first.
 */
package com.lanrenex.services.player;

import util.StringUtils;

public class PlayTrackRecorder {
    private static final String FLUSH_LOG_TAG = "tt-flush";
    private static final String VERBOSE_LOG_TAG = "tt-verbose";
    public static final String EVENT_ERROR = "onError";
    public static final String EVENT_COMPLETION = "onCompletion";
    public static final String EVENT_RENDER_START = "onRenderStart";
    public static final String EVENT_PREPARE = "onPrepare";
    public static final String EVENT_PREPARED = "onPrepared";
    public static final String EVENT_VIDEO_STATUS_EXCEPTION = "onVideoStatusException";
    public static final String EVENT_PLAY = "PLAY";
    public static final String EVENT_PLAY_VIDEO = "PLAY_VIDEO";

    private String currentUrl = "";
    /**
     * -1 marks each timestamp as not yet recorded; resetTrack restores it.
     */
    private long playStartTime = -1;
    private long playVideoStartTime = -1;
    private boolean playingVideo = false;

    //播放准备阶段时间
    private long prepareTime = -1;
    private long preparedTime = -1;
    //开始播放的时间
    private long renderStartTime = -1;
    //播放结束时间
    private long completionTime = -1;
    //播放过程中的错误
    private long errorTime = -1;
    //播放状态异常
    private long statusExceptionTime = -1;

    private String errorMessage;

    private void onPlayCompleted() {
        reportTrack();
        resetTrack();
    }

    private void onPlayError() {
        reportTrack();
        resetTrack();
    }

    private void startPlay(String defaultUrl) {
        // A different URL while one is tracked closes the old session. For example, PLAY "a" then
        // PLAY "b" reports a's times before b's start is stamped. The same URL again keeps the
        // session and its first start time.
        if (StringUtils.isNotEmpty(this.currentUrl)) {
            if (!StringUtils.equals(this.currentUrl, defaultUrl)) {
                reportTrack();
                resetTrack();
            }
        }
        playingVideo = false;
        this.currentUrl = defaultUrl;
        // Only the first PLAY of a session stamps the start, so repeated PLAY events for one URL
        // do not move it.
        if (playStartTime == -1) {
            playStartTime = System.currentTimeMillis();
        }
    }


    private void startPlayVideo(String defaultUrl) {
        if (StringUtils.isNotEmpty(this.currentUrl)) {
            if (!StringUtils.equals(this.currentUrl, defaultUrl)) {
                reportTrack();
                resetTrack();
            }
        }
        playingVideo = true;
        this.currentUrl = defaultUrl;
        if (playVideoStartTime == -1) {
            playVideoStartTime = System.currentTimeMillis();
        }
    }

    private void reportTrack() {
        PlayTrackInfo track = new PlayTrackInfo();
        // The track id is the start time of whichever mode the session is in when reported. The
        // stage timestamps are copied one to one into the fields set below, and unset ones go out
        // as -1.
        track.setTrackId(playingVideo ? playVideoStartTime : playStartTime);
        track.setPlaying(playingVideo);
        track.setPlaylistId(prepareTime);
        track.setDuration(preparedTime);
        track.setPosition(renderStartTime);
        track.setStartTime(completionTime);
        track.setEndTime(errorTime);
        track.setSize(statusExceptionTime);
        track.setTitle(errorMessage);
        track.setDataSource(currentUrl);

        // Without a listener the collected data is dropped, while the callers still reset
        // afterwards.
        if (trackListener != null) {
            trackListener.onTrackInfo(track);
        }
    }

    private void resetTrack() {
        playStartTime = -1;
        playVideoStartTime = -1;
        prepareTime = -1;
        preparedTime = -1;
        renderStartTime = -1;
        completionTime = -1;
        errorTime = -1;
        statusExceptionTime = -1;
        errorMessage = "";
        currentUrl = "";
    }

    /**
     * The second argument is the URL for PLAY and PLAY_VIDEO and the error text for onError; the
     * other events ignore it. Unknown event names do nothing.
     */
    public void recordEvent(String eventName, String errorMessage) {
        switch (eventName) {
            case EVENT_PLAY:
                startPlay(errorMessage);
                break;
            case EVENT_PLAY_VIDEO:
                startPlayVideo(errorMessage);
                break;
            case EVENT_PREPARE:
                if (prepareTime == -1) {
                    prepareTime = System.currentTimeMillis();
                }
                break;
            case EVENT_PREPARED:
                if (preparedTime == -1) {
                    preparedTime = System.currentTimeMillis();
                }
                break;
            case EVENT_RENDER_START:
                if (renderStartTime == -1) {
                    renderStartTime = System.currentTimeMillis();
                }
                break;
            case EVENT_COMPLETION:
                if (completionTime == -1) {
                    completionTime = System.currentTimeMillis();
                }
                // Completion and error both report and then reset, so a stage event arriving
                // before the next PLAY stamps a session with no URL.
                onPlayCompleted();
                break;
            case EVENT_ERROR:
                if (errorTime == -1) {
                    errorTime = System.currentTimeMillis();
                }
                // Stored before the report so the message appears in it; resetTrack then clears it
                // to an empty string.
                this.errorMessage = errorMessage;
                onPlayError();
                break;
            case EVENT_VIDEO_STATUS_EXCEPTION:
                if (statusExceptionTime == -1) {
                    statusExceptionTime = System.currentTimeMillis();
                }
                break;
        }
    }

    public void recordSimpleEvent(String eventName) {
        recordEvent(eventName, "");
    }


    /**
     * Read by reportTrack on each report; null means reports are discarded.
     */
    PlayTrackListener trackListener;

    /**
     * 注意：这个监听只能有一个被调用，如果需要设置多个，需要组装
     *
     * @param trackListener listener
     */
    public void setTrackListener(PlayTrackListener trackListener) {
        this.trackListener = trackListener;
    }

    public interface PlayTrackListener {
        void onTrackInfo(PlayTrackInfo track);
    }
}
