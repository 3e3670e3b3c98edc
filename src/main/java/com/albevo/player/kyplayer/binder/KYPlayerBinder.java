/*
 * Bridges playback requests to a remote player service and relays that service's events back to
 * in-process PlayerListeners. Audio requests enter through changeSong and video requests through
 * setDataSourceWithSurface. Each one closes out timing for the previous item, builds an extras
 * Bundle and runs a play task, or delays it when the service is not yet connected. The remote
 * callback object updates shared state (currentFeed, lastFeed, timing fields, the isPrepared,
 * reported and sourceLoaded flags, error and loop counters). It then posts listener dispatch to
 * MainHandler.mainHandler. Completion and repeated errors advance through PlayListController.
 * initNotification must run first, because play, focus and toggle paths need the context and
 * AudioManager it sets.
 */
package com.albevo.player.kyplayer.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Surface;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.base.manager.ab.AudioFocusRuleManager;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import com.albevo.player.main.feed.detail.FeedDetailHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.media.cache.MediaCache;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.soloader.SoLoaderManager;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaybackReport;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.services.PlayerServiceRegistrar;
import com.albevo.player.v2.third.h5.ShanDianWanHelper;
import com.albevo.player.v2.third.track.ActivityTracker;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.audioeffect.equalizer.EqualizerHelper;
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer;
import com.albevo.player.v2.ui.modules.music.helper.BackgroundPlayHelper;
import com.albevo.player.v2.ui.modules.speed.PlaybackSpeed;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.systemserver.ServiceCallback;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.player.OnRemotePlayerInfoListener;
import com.lanrenex.services.player.PlayerSettings;
import com.lanrenex.services.player.RemotePlayerInfo;
import com.lanrenex.services.player.RemotePlayerManager;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import media.player.ExtendedMediaPlayer;
import media.player.PlayerEvent;
import media.player.PlayerListener;

import app.model.MultiValue;
import app.model.SourceSlot;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 音乐播放器： service client
 */
public class KYPlayerBinder extends Binder implements ExtendedMediaPlayer {
    private static final String LOG_TAG = "KYPlayerBinder";
    /**
     * Receives every RemotePlayerInfo from the remote service. Each case first updates counters,
     * history and flags on the delivering thread. It then posts the listener-facing handler to
     * MainHandler.mainHandler, so listeners see those updates already applied.
     */
    private final OnRemotePlayerInfoListener playerListener = new OnRemotePlayerInfoListener.Stub() {
        @Override
        public void onRemotePlayerInfo(RemotePlayerInfo remotePlayerInfo) {
            // A null info is logged and dropped, so no state changes and listeners get nothing.
            if (null == remotePlayerInfo) {
                Logger.log(LOG_TAG, "onRemotePlayerInfos is null");
                return;
            }
            RemotePlayerInfo.PlayerEvent event = remotePlayerInfo.getEvent();
            Logger.log(LOG_TAG, "====收到回调:" + event.name() + " isPrepared:" + isPrepared);
            switch (event) {
                case SEEK:
                case VIDEO_SEEK:
                    // Seek events change no state here and are only relayed to listeners.
                    MainHandler.mainHandler.post(() -> onSeekEvent(event));
                    break;
                case LOOP:
                case VIDEO_LOOP:
                    // Only VIDEO_LOOP bumps loopCount, and VIDEO_RENDERING_START resets it to 0.
                    // The count is therefore the number of video loops since the last rendering
                    // start, which isPrepared() reports.
                    if (event == RemotePlayerInfo.PlayerEvent.VIDEO_LOOP) {
                        loopCount++;
                    }
                    // loopPending is later passed as the completion flag to trackVideoPlayed when
                    // the next source replaces this one. An item that has looped at least once is
                    // reported as completed.
                    loopPending = true;
                    // The same PlaybackReport object also sits in playHistory, so these updates
                    // reach the next batch upload. For example, incr goes from 1 to 2 after the
                    // first loop.
                    if (currentHistory != null) {
                        currentHistory.setIsCompletePlay(1);
                        currentHistory.setIncr(currentHistory.getIncr() + 1);
                    }
                    // Each loop is reported as a fresh play of currentFeed in the background, with
                    // videoMode as the mode flag.
                    playFeedInternal(currentFeed, videoMode);
                    MainHandler.mainHandler.post(() -> onLoopEvent(event));
                    break;
                case PREPARED:
                    // The CDN success event is tracked only for the first PREPARED of a source.
                    // isPrepared is reset to false only at the end of changeSong and
                    // setDataSourceWithSurface.
                    if (currentFeed != null && !isPrepared) {
                        TrackHelper.trackCdnRequest(startTime, System.currentTimeMillis(), currentFeed.getFeedModel().getUrl(), AppContext2.getContext().getString(R.string.track_cdn_request_success), pageTitle, trackId);
                    }
                // PREPARED has no break, so audio and video prepared events share the handling
                // below.
                case VIDEO_PREPARED:
                    // Duplicate prepared callbacks for the same source are ignored here, so
                    // onPreparedEvent and the play-start records run once per source.
                    if (isPrepared) {
                        return;
                    }
                    reported = true;
                    // A successful prepare ends any error streak. The streak count is compared
                    // against 20 and the playable count in onErrorEvent.
                    continuedErrorCount = 0;
                    MainHandler.mainHandler.post(() -> onPreparedEvent(event));
                    isPrepared = true;
                    // The controller is told directly on the callback thread, while listeners are
                    // told later through the posted runnable.
                    getPlayController().onPrepared();
                    return;
                case COMPLETE:
                case VIDEO_COMPLETE:
                    reported = true;
                    // Elapsed play time excludes pauses. For example, startTime 10,000, now
                    // 190,000 and pausedDuration 30,000 give playedDuration 150,000 ms, which is
                    // stored as 150 seconds.
                    playedDuration = System.currentTimeMillis() - startTime - pausedDuration;
                    if (currentHistory != null) {
                        currentHistory.setIsCompletePlay(1);
                        currentHistory.setPlayTime((int) (playedDuration / 1000));
                    }
                    // lastFeed is the source of the latest play request, so it is read for
                    // reporting before it is cleared below.
                    playFeedInternal(lastFeed, videoMode);
                    TrackHelper.trackVideoPlayed(getPlayTypeText(), playedDuration, pausedDuration, true, lastFeed, pageTitle, trackId, reported);
                    // The timing fields reset and lastFeed becomes null, so the next play request
                    // takes its no-previous-item branch and only starts a new clock.
                    startTime = System.currentTimeMillis();
                    pauseTime = 0;
                    playedDuration = 0;
                    pausedDuration = 0;
                    loopPending = false;
                    lastFeed = null;
                    MainHandler.mainHandler.post(() -> onCompleteEvent(event));
                    // onCompleteEvent, which is posted just above, advances to the next item.
                    getPlayController().onComplete();
                    break;
                case ERROR:
                    // The CDN failure is tracked for ERROR only, and then control falls through
                    // into the shared error handling.
                    if (currentFeed != null) {
                        TrackHelper.trackCdnRequest(startTime, System.currentTimeMillis(), currentFeed.getFeedModel().getUrl(), AppContext2.getContext().getString(R.string.track_cdn_request_failed), pageTitle, trackId);
                    }
                case VIDEO_ERROR:
                    // For an item eligible for a detail reload, the error is swallowed.
                    // tryLoadDetailFirst replays the item through changeSong once the detail load
                    // finishes or fails.
                    if (tryLoadDetailFirst()) {
                        return;
                    }
                    reported = false;
                    // Consecutive errors accumulate until a prepare or onPlayNoData resets them.
                    // For example, with 3 playable items the third straight error ends
                    // auto-advance through onPlayNoData.
                    continuedErrorCount++;
                    MainHandler.mainHandler.post(() -> onErrorEvent(event, remotePlayerInfo));
                    getPlayController().onError();
                    break;
                case VIDEO_RENDERING_START:
                    // A new rendering start means a fresh video, so the loop count restarts from
                    // 0.
                    loopCount = 0;
                    MainHandler.mainHandler.post(() -> onRenderingStartEvent());
                    break;
                case VIDEO_CHANGE_DJ_EFFECT:
                    MainHandler.mainHandler.post(() -> onDjEffectEvent());
                    break;
                case TRACK:
                    // This local pageTitle hides the field, so the track event uses the current
                    // song's page title and the field itself is left unchanged.
                    String pageTitle = "";
                    if (getCurrentSong() != null && getCurrentSong().getExtra() != null) {
                        pageTitle = getCurrentSong().getExtra().getTrackPageTitle();
                    }
                    TrackHelper.trackVideoCdn(remotePlayerInfo.getTrackInfo(), getCurrentId(), pageTitle);
                    break;
                case NEED_DOWNLOAD_IJK_SO:
                    // The remote side asked for a native library. A fresh SoLoaderManager loads it
                    // behind a dialog with the arguments as given.
                    SoLoaderManager soLoaderManager = new SoLoaderManager();
                    soLoaderManager.loadWithDialog(AppContext2.getContext(),
                            new int[]{1},
                            false,
                            null);
                    break;
                default:
                    break;
            }
        }

        // Runs on MainHandler.mainHandler after a first prepare. It records play start (tracking,
        // history and queue position), then maps the remote event onto the local PlayerEvent and
        // broadcasts it.
        private void onPreparedEvent(RemotePlayerInfo.PlayerEvent event) {
            recordPlayStart();
            PlayerEvent playerEvent = event == RemotePlayerInfo.PlayerEvent.PREPARED ? PlayerEvent.PREPARED : PlayerEvent.VIDEO_PREPARED;
            if (null != currentFeed) {
                currentFeed.getFeedModel().setPlayerEvent(playerEvent);
            }
            // With sourceLoaded false, a later toggle resumes with start() instead of issuing a
            // new play with the URL.
            sourceLoaded = false;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), null);
            }
        }

        private void onLoopEvent(RemotePlayerInfo.PlayerEvent event) {
            PlayerEvent playerEvent = event == RemotePlayerInfo.PlayerEvent.LOOP ? PlayerEvent.LOOP : PlayerEvent.VIDEO_LOOP;
            if (null != currentFeed) {
                currentFeed.getFeedModel().setPlayerEvent(playerEvent);
            }
            sourceLoaded = false;
            for (int i = 0; i < listeners.size(); i++) {
                // Each listener gets its own Bundle holding loopCount and, when a feed is current,
                // its URL. The Bundles are built per iteration so that no listener shares or sees
                // another's copy.
                Bundle bundle = new Bundle();
                bundle.putInt("loopCount", loopCount);
                if (currentFeed != null) {
                    bundle.putString("url", currentFeed.getFeedModel().getUrl());
                }
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), bundle);
            }
            if (currentFeed != null) {
                // After a loop, a feed with a positive clip start time is sought back to that
                // start. This happens only when the short-feed-music setting is on; otherwise the
                // loop plays from wherever the remote player restarted.
                if (currentFeed.getFeedModel().getPlayStartTime() > 0 && PersistentManager.getInstance().get(AppConfigPersistent.class).isShortFeedMusicEnabled()) {
                    getRemotePlayer().seekTo(currentFeed.getFeedModel().getPlayStartTime());
                }
            }
        }

        private void onRenderingStartEvent() {
            if (null != currentFeed) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.VIDEO_RENDERING_START);
            }
            sourceLoaded = false;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(PlayerEvent.VIDEO_RENDERING_START, getCurrentId(), null);
            }
        }

        // Relays completion and then advances. With no network the simpler next-item path is used,
        // and nextSelected is false in both cases.
        private void onCompleteEvent(RemotePlayerInfo.PlayerEvent event) {
            PlayerEvent playerEvent = event == RemotePlayerInfo.PlayerEvent.COMPLETE ? PlayerEvent.COMPLETE : PlayerEvent.VIDEO_COMPLETE;
            if (null != currentFeed) {
                currentFeed.getFeedModel().setPlayerEvent(playerEvent);
            }
            sourceLoaded = false;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), null);
            }
            if (!NetworkUtils.isConnected(context)) {
                playNextSimple(false);
            } else {
                playNextMusic(false);
            }
        }

        // Carries the DJ effect change straight to listeners without touching the feed model or
        // sourceLoaded.
        private void onDjEffectEvent() {
            PlayerEvent playerEvent = PlayerEvent.VIDEO_CHANGE_DJ_EFFECT;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), null);
            }
        }

        // Handles an error that was not diverted to a detail reload. It tracks and relays the
        // error and shows a toast. Unless one of the early exits below applies, it skips to the
        // next playlist item.
        private void onErrorEvent(RemotePlayerInfo.PlayerEvent event, RemotePlayerInfo remotePlayerInfo) {
            PlayerEvent playerEvent = event == RemotePlayerInfo.PlayerEvent.ERROR ? PlayerEvent.ERROR : PlayerEvent.VIDEO_ERROR;
            // The kernel name is read before anything else so that it can be used both for
            // tracking and for the kernel-specific check further down.
            String playerKernel = getRemotePlayer().getPlayerKernel();
            if (currentFeed != null) {
                currentFeed.getFeedModel().setPlayerEvent(playerEvent);
                Logger.log(LOG_TAG, remotePlayerInfo.getProgress() + " " + remotePlayerInfo.getDuration());
                getRemotePlayer().getPlayerKernel();
                TrackHelper.trackVideoError(playerKernel, getPlayTypeText(), remotePlayerInfo.getProgress(), remotePlayerInfo.getDuration(), playedDuration, currentFeed, pageTitle, trackId);
            }

            // sourceLoaded true makes the next toggle resume issue a full play with the URL
            // instead of start().
            sourceLoaded = true;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), null);
            }
            // The toast text depends only on whether the event was the video or the audio error.
            ToastUtils.show(context, event == RemotePlayerInfo.PlayerEvent.VIDEO_ERROR ? R.string.video_error_tip : R.string.music_error_tip);
            // For the "tt" kernel with progress -30001, the persistent self-player setting is
            // enabled and the remote player seeks to the start. The method returns without
            // auto-advancing.
            if (StringUtils.equals(playerKernel, "tt")) {
                if (remotePlayerInfo.getProgress() == -30001) {
                    PersistentManager.getInstance().get(AppConfigPersistent.class).setEnableSelfPlayer(true);
                    getRemotePlayer().seekToStart();
                    return;
                }
            }
            // showControl is false for video sources and for audio started without controls, so
            // those errors stop here with no auto-advance.
            if (!showControl) {
                return;
            }
            if (currentFeed != null) {
                //避免出现连续报错20次
                if (StringUtils.equals(currentFeed.getFeedModel().getTaskType(), "10")) {
                    // For task type "10", auto-advance stops once more than 20 consecutive errors
                    // have been counted, that is, from the 21st on.
                    if (continuedErrorCount > 20) {
                        Logger.log(LOG_TAG, "===腾讯音乐连续报错20次");
                        return;
                    }
                }
            }


            MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
            if (currentPlayList != null) {
                // When every playable item in the queue has failed in a row, no-data is signalled
                // instead of skipping again. For example, a count of 4 against 4 playable items
                // triggers it.
                if (continuedErrorCount >= currentPlayList.getPlayableCount()) {
                    onPlayNoData();
                    return;
                }
            }

            // While follow-listen playback is active, errors never trigger a skip.
            if (FollowListenPlayer.Companion.getInstance().isActive()) {
                return;
            }

            // The automatic skip is tracked with the page title and channel in effect when the
            // error arrived.
            HashMap<String, Object> traceData = new HashMap<>();
            traceData.put("page_title", pageTitle);
            traceData.put("channel", trackId);
            traceData.put("remarks", context.getString(R.string.track_remarks_play_tuning_auto_play_next));
            TrackHelper.trackElementWithParams(context.getString(R.string.track_element_play_tuning_auto_play_next), traceData);
            if (!NetworkUtils.isConnected(context)) {
                // nextSelected is true here, unlike completion, which passes false to the same
                // next-item lookup.
                playNextSimple(true);
            } else {
                playNextMusic(true);
            }
        }

        // Relays seek completion, mapping the remote event type onto the matching local
        // PlayerEvent.
        private void onSeekEvent(RemotePlayerInfo.PlayerEvent event) {
            PlayerEvent playerEvent = event == RemotePlayerInfo.PlayerEvent.SEEK ? PlayerEvent.SEEK : PlayerEvent.VIDEO_SEEK;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPlayerEvent(playerEvent, getCurrentId(), null);
            }
        }
    };

    /**
     * Created lazily around the remote player, and replaced with a fresh one in initNotification.
     */
    private PlayController playController;
    private RemotePlayerManager remotePlayer;

    /**
     * Builds the controller on first use, so callers never see null even before initNotification.
     */
    private PlayController getPlayController() {
        if (playController == null) {
            playController = new PlayController(getRemotePlayer());
        }
        return playController;
    }

    /**
     * Returns the literal "null" when no context has been set, so tracking calls never need the
     * context.
     */
    private String getPlayTypeText() {
        if (context == null) {
            return "null";
        }
        return context.getString(videoMode ? R.string.track_play_type_mv : R.string.track_play_type_music);
    }

    /**
     * Fetches the "player" service once and caches it, attaching playerListener only on that first
     * fetch. Every later call returns the same instance with the listener already set.
     */
    private RemotePlayerManager getRemotePlayer() {
        if (this.remotePlayer != null) {
            return remotePlayer;
        }
        PlayerServiceRegistrar playerServiceRegistrar = new PlayerServiceRegistrar();
        remotePlayer = (RemotePlayerManager) playerServiceRegistrar.getService("player");
        remotePlayer.setOnPlayerInfoListener(playerListener);
        return remotePlayer;
    }

    /**
     * Set in initNotification; requestFocus and abandonFocus dereference it, so they need that
     * call to have happened first.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private Context context;
    private SynchronizedArrayList<PlayerListener> listeners = new SynchronizedArrayList<>();
    /**
     * Start of the current item's timing window, in epoch milliseconds. It is reset whenever a new
     * item starts or the previous item is closed out.
     */
    private long startTime;
    /**
     * Time of the latest pause, or 0 after a reset. Resume paths add now minus this to
     * pausedDuration.
     */
    private long pauseTime;
    private long pausedDuration;
    /**
     * Computed as now − startTime − pausedDuration only when an item is closed out, and reset to 0
     * after reporting.
     */
    private long playedDuration;
    private boolean videoMode;
    /**
     * The item the remote player is playing or preparing; null after setNotifyControl. Most public
     * methods log and return when it is null.
     */
    private FeedItemWrapper currentFeed;
    /**
     * The item whose play time is still open for reporting. It is set with currentFeed by each
     * play request and cleared when completion or stop reports it.
     */
    private FeedItemWrapper lastFeed;
    private SurfaceTexture surfaceTexture;
    /**
     * Code of the item that was current before the latest switch, as stored by
     * updateCurrentSource.
     */
    private String currentSource;
    private String pageTitle;
    private String trackId;
    /**
     * Audio and video play tasks that may sit delayed on the main handler until the service
     * connects. Each task clears its own field after playing.
     */
    private AudioPlayTask pendingAudioTask;
    private VideoPlayTask pendingVideoTask;
    /**
     * For audio, this is the caller's flag from changeSong; it is always false after a video
     * request. It picks the "play"/"playSimple" style service actions and gates auto-advance on
     * errors.
     */
    private boolean showControl;
    /**
     * Guards the prepared callback so that it is handled once per source.
     */
    private boolean isPrepared;
    /**
     * Set true by an error and false by prepared, loop, completion and rendering events. It
     * decides whether toggle resumes with a fresh play or with start().
     */
    private boolean sourceLoaded;
    /**
     * Passed to trackVideoPlayed. It is true after prepare or completion, false after an error,
     * and reset at each new play request.
     */
    private boolean reported = false;
    private boolean loopPending;
    private PlayNotificationHelper notifyManager;
    private int loopCount = 0;
    private int continuedErrorCount = 0;
    /**
     * Buffer of play reports, uploaded as JSON in batches of five by saveRecord.
     */
    private ArrayList<PlaybackReport> playHistory;
    /**
     * The report for the latest non-video play start. Loop, completion and close-out paths update
     * it in place.
     */
    private PlaybackReport currentHistory;

    @Override
    public void initNotification(Context context, PlayNotificationHelper kyNotificationManager) {
        this.context = context;
        this.playHistory = new ArrayList<>();
        this.notifyManager = kyNotificationManager;

        remotePlayer = getRemotePlayer();
        playController = new PlayController(remotePlayer);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus changes are routed to onAudioFocusChange, which applies the focus rules.
        audioFocusListener = focusChange -> onAudioFocusChange(focusChange);
    }

    @Override
    public void addPlayerListener(PlayerListener listener) {
        // Duplicate registrations are ignored, so each listener receives each event once.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayerListener(PlayerListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void initPlayer() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void setNotifyControl(boolean looping) {
        if (currentFeed == null || context == null) {
            Logger.log(LOG_TAG, "stop skip due to no resource");
            return;
        }
        if (lastFeed != null) {
            // A pause counts only if lastFeed is still paused. For example, paused at 50,000 and
            // stopped at 62,000 adds 12,000 ms to pausedDuration.
            if (pauseTime > 0 && lastFeed.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                pausedDuration += System.currentTimeMillis() - pauseTime;
            }
            playedDuration = System.currentTimeMillis() - startTime - pausedDuration;
            if (currentHistory != null) {
                currentHistory.setPlayTime((int) (playedDuration / 1000));
            }
            TrackHelper.trackVideoPlayed(getPlayTypeText(), playedDuration, pausedDuration, false, lastFeed, pageTitle, trackId, reported);
            startTime = System.currentTimeMillis();
            pauseTime = 0;
            playedDuration = 0;
            pausedDuration = 0;
            loopPending = false;
            lastFeed.getFeedModel().setPlayerEvent(videoMode ? PlayerEvent.VIDEO_COMPLETE : PlayerEvent.COMPLETE);
            lastFeed = null;
        }
        // Passing null stores the current item's code as currentSource before currentFeed is
        // cleared below.
        updateCurrentSource(null);
        Intent backgroundIntent = new Intent(context, KYPlayerService.class);
        try {
            currentFeed.getFeedModel().setPlayerEvent(videoMode ? PlayerEvent.VIDEO_COMPLETE : PlayerEvent.COMPLETE);
            abandonFocus();
            getRemotePlayer().stop();
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(videoMode ? PlayerEvent.VIDEO_COMPLETE : PlayerEvent.COMPLETE, getCurrentId(), null);
            }
        } finally {
            if (showControl && looping) {
                backgroundIntent.putExtra("action", "clear");
            } else {
                backgroundIntent.putExtra("action", "clear");
            }
            // The service intent is sent from finally, so it goes out even if stopping the remote
            // player or a listener throws.
            KYPlayerService.startServiceSafely(context, backgroundIntent);
        }
        // A delayed video task is cancelled here so it cannot start playback after the stop.
        if (pendingVideoTask != null) {
            MainHandler.mainHandler.removeCallbacks(pendingVideoTask);
        }
        currentFeed = null;
    }

    private String getCurrentId() {
        // An empty string stands for "no item", so listeners always receive a non-null id.
        if (currentFeed == null) {
            return "";
        } else {
            return currentFeed.getFeedModel().getCode();
        }
    }

    /**
     * Saves the outgoing item's code as currentSource when switching to a different code, or when
     * next is null. Nothing changes when either code is empty or both codes match. For example,
     * current "A" and next "B" store "A", while next "A" leaves it as it was.
     */
    private void updateCurrentSource(FeedItemWrapper next) {
        if (currentFeed == null) {
            return;
        }
        if (StringUtils.isEmpty(currentFeed.getFeedModel().getCode())) {
            return;
        }
        if (next != null && StringUtils.isEmpty(next.getFeedModel().getCode())) {
            return;
        }
        if (next != null && StringUtils.equals(currentFeed.getFeedModel().getCode(), next.getFeedModel().getCode())) {
            return;
        }
        this.currentSource = currentFeed.getFeedModel().getCode();
    }

    private void requestFocus() {
        // The paused-by-focus flag is cleared before requesting, so focus loss handling can pause
        // again afterwards.
        this.focusPaused = false;
        // Requests full, lasting focus on the music stream through the older listener-based
        // AudioManager call.
        this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonFocus() {
        // Any explicit focus release also marks the player as focus-paused.
        this.focusPaused = true;
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public boolean isPlaying() {
        if (currentFeed == null) {
            return false;
        }
        return currentFeed.getFeedModel().isStatusDone();
    }

    /**
     * Written by requestFocus, abandonFocus and onAudioFocusChange; it stops a focus loss from
     * toggling an already paused player.
     */
    private boolean focusPaused = false;

    /**
     * Applies focus changes only while something plays. It exits early when the H5 flag is set, a
     * splash is showing or the rule is "rule_a". Ducking halves the volume and gain restores full
     * volume. Other losses pause by toggling, unless the persistent "together" setting is on.
     */
    private void onAudioFocusChange(int focusChange) {
        String rule = AudioFocusRuleManager.getInstance().getRule();
        if (ShanDianWanHelper.INSTANCE.getWebShanDianWan()) {
            return;
        }
        if (SplashManager.getInstance().isSplashing()) {
            return;
        }
        if (StringUtils.equals(rule, "rule_a")) {
            return;
        }
        if (!isPlaying()) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            setVolume(0.5f, 0.5f);
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN && isPlaying()) {
            setVolume(1f, 1f);
            return;
        }
        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        boolean together = appConfigPersistent.isAudioFocusTogether();
        if (!together) {
            // Both loss kinds pause only while playing and not already focus-paused. toggle is
            // posted rather than called directly, and focusPaused is set at once so a second loss
            // before it runs does not queue another toggle.
            if ((focusChange == AudioManager.AUDIOFOCUS_LOSS && isPlaying() && !focusPaused) ||
                    (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && isPlaying() && !focusPaused)) {
                MainHandler.mainHandler.post(this::toggle);
                focusPaused = true;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && !isPlaying() && focusPaused) {
                MainHandler.mainHandler.post(this::toggle);
                focusPaused = false;
            }
        }

        // The rule is broadcast through LiveMirror only for "rule_b" with "together" off, or for
        // "rule_c" with "together" on.
        if (StringUtils.equals(rule, "rule_b") && (!together)) {
            LiveMirror.getInstance().post("audio_focus_change", rule);
        } else if (StringUtils.equals(rule, "rule_c") && together) {
            LiveMirror.getInstance().post("audio_focus_change", rule);
        }
    }

    @Override
    public void setDataSourceWithSurface(final FeedItemWrapper source, final SurfaceTexture surfaceTexture) {
        if (context == null
                || source == null
                || StringUtils.isEmpty(source.getFeedModel().getCode())
                || StringUtils.isEmpty(source.getFeedModel().getVideoUrl())) {
            Logger.log(LOG_TAG, "play video skip due to no resource");
            return;
        }

        // Voice and follow-listen playback are stopped first so only one player sounds.
        pauseOtherPlayers();

        this.surfaceTexture = surfaceTexture;
        Intent intent = new Intent(context, KYPlayerService.class);

        // With no previous item there is nothing to report, so only the clock starts. Otherwise
        // the previous item is reported with loopPending as its completion flag.
        if (lastFeed == null) {
            startTime = System.currentTimeMillis();
        } else {
            if (pauseTime > 0 && lastFeed.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                pausedDuration += System.currentTimeMillis() - pauseTime;
            }
            playedDuration = System.currentTimeMillis() - startTime - pausedDuration;
            if (currentHistory != null) {
                currentHistory.setPlayTime((int) (playedDuration / 1000));
            }
            TrackHelper.trackVideoPlayed(getPlayTypeText(), playedDuration, pausedDuration, loopPending, lastFeed, pageTitle, trackId, reported);
            startTime = System.currentTimeMillis();
            pauseTime = 0;
            playedDuration = 0;
            pausedDuration = 0;
            loopPending = false;
            if (lastFeed != null) {
                lastFeed.getFeedModel().setPlayerEvent(PlayerEvent.VIDEO_COMPLETE);
            }
        }

        lastFeed = source;
        // Video uses only the channel as trackId, without the sub-channel that changeSong appends.
        trackId = source.getExtra().getChannel();

        // Page title precedence: the detail page title, then the source's own page title, then the
        // current playlist's title, and last the home string resource.
        String detailPageTitle = PlayListController.getInstance().getDetailPageTitle();
        if (StringUtils.isNotEmpty(detailPageTitle)) {
            this.pageTitle = detailPageTitle;
        } else {
            String sheetTitle = source.getExtra().getPageTitle();
            if (StringUtils.isNotEmpty(sheetTitle)) {
                this.pageTitle = sheetTitle;
            } else {
                MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
                if (currentPlayList != null) {
                    this.pageTitle = currentPlayList.getPageTitle();
                } else {
                    this.pageTitle = context.getString(R.string.track_player_home);
                }
            }
        }

        this.reported = false;

        try {
            requestFocus();
            videoMode = true;
            // updateCurrentSource must run before currentFeed is replaced, because it reads
            // currentFeed as the outgoing item.
            updateCurrentSource(source);
            currentFeed = source;
            // Video always clears showControl, so video errors never auto-advance and the service
            // actions use the "Simple" variants.
            showControl = false;
            getPlayController().prepareVideo(currentFeed);
            // A missing local file or an expired item only sets the matching event and notifies
            // listeners; no play task is created.
            if (currentFeed.getFeedModel().isLocalFileMissing()) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.LOCAL_VIDEO_ERROR);
                ToastUtils.show(context, R.string.local_music_not_exists);
                for (int i = 0; i < listeners.size(); i++) {
                    PlayerListener listener = listeners.get(i);
                    listener.onPlayerEvent(PlayerEvent.LOCAL_VIDEO_ERROR, getCurrentId(), null);
                }
            } else if (currentFeed.getFeedModel().isExpire()) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.VIDEO_EXPIRE);
                for (int i = 0; i < listeners.size(); i++) {
                    PlayerListener listener = listeners.get(i);
                    listener.onPlayerEvent(PlayerEvent.VIDEO_EXPIRE, getCurrentId(), null);
                }
            } else {
                // A still-delayed task for an earlier source is cancelled, so only the latest
                // request reaches the remote player.
                if (pendingVideoTask != null) {
                    MainHandler.mainHandler.removeCallbacks(pendingVideoTask);
                }
                String url = source.getFeedModel().getVideoUrl();
                Bundle extra = new Bundle();
                // The tag is the short-video string when the model type is "video", and the
                // detail-play string otherwise.
                extra.putString("tag", StringUtils.equals(source.getFeedModel().getType(), "video") ? context.getString(R.string.track_tt_tag_short_video_play) : context.getString(R.string.track_tt_tag_detail_play));
                extra.putString("sub_tag", getSubTag());

                extra.putInt("play_start_time", source.getFeedModel().getPlayStartTime());
                extra.putInt("play_end_time", source.getFeedModel().getPlayEndTime());
                extra.putInt("play_duration", source.getFeedModel().getDuration());


                // Equalizer bands come from the item's tag ids and are sent with the play request.
                int[] bands = EqualizerHelper.INSTANCE.getBands(source.getFeedModel().getTagIds());
                extra.putIntArray("play_effect", bands);

                float speed = PlaybackSpeed.INSTANCE.getSpeed();
                extra.putFloat("play_speed", speed);

                AudioEffectManager audioEffectManager = AudioEffectManager.instance;
                // The DJ effect URL and cache root are attached only when the selected effect key
                // equals the effect name. The task then resolves a rule from that URL before
                // playing.
                if (StringUtils.equals(audioEffectManager.getEffectKey(), audioEffectManager.getEffectName())) {
                    extra.putString("play_effect_url", source.getFeedModel().getDjMusicInfoUrl());
                    extra.putString("play_effect_root_path", AppConstants.CachePaths.effectDir);
                }

                pendingVideoTask = new VideoPlayTask(url, surfaceTexture, extra);
                // When the service is not connected, the task runs once after 1500 ms and plays
                // whatever the connection state is by then.
                if (!getRemotePlayer().isConnected()) {
                    Logger.log(LOG_TAG, "remote video player is not ready , wait 1500");
                    MainHandler.mainHandler.postDelayed(pendingVideoTask, 1500);
                } else {
                    pendingVideoTask.run();
                }
            }
        } finally {
            // The service intent is sent from finally, so it goes out on every path past the
            // guard, including the error branches.
            intent.putExtra("action", "playSimple");
            KYPlayerService.startServiceSafely(context, intent);
        }
        // Reset after the play task may already have run, so the next PREPARED callback for this
        // source is handled.
        isPrepared = false;

        // When recommendation background play is active the list loads more; otherwise an open
        // feed detail is closed.
        if (BackgroundPlayHelper.Companion.getInstance().isRecommendActive()) {
            BackgroundPlayHelper.Companion.getInstance().autoLoadMore();
        } else if (FeedDetailHelper.INSTANCE.isShowing()) {
            FeedDetailHelper.INSTANCE.close();
        }
    }

    @Override
    public void changeSong(FeedItemWrapper source, boolean showControl) {
        if (context == null
                || source == null
                || StringUtils.isEmpty(source.getFeedModel().getCode())
                || StringUtils.isEmpty(source.getFeedModel().getUrl())) {
            Logger.log(LOG_TAG, "play skip due to no resourece");
            return;
        }

        pauseOtherPlayers();

        // videoMode is cleared before any timing work, so getPlayTypeText reports the outgoing
        // item as music.
        videoMode = false;
        Intent intent = new Intent(context, KYPlayerService.class);

        if (lastFeed == null) {
            startTime = System.currentTimeMillis();
        } else {
            if (pauseTime > 0 && lastFeed.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                pausedDuration += System.currentTimeMillis() - pauseTime;
            }
            playedDuration = System.currentTimeMillis() - startTime - pausedDuration;
            if (currentHistory != null) {
                currentHistory.setPlayTime((int) (playedDuration / 1000));
            }
            TrackHelper.trackVideoPlayed(getPlayTypeText(), playedDuration, pausedDuration, loopPending, lastFeed, pageTitle, trackId, reported);
            startTime = System.currentTimeMillis();
            pauseTime = 0;
            playedDuration = 0;
            pausedDuration = 0;
            loopPending = false;
            if (lastFeed != null) {
                lastFeed.getFeedModel().setPlayerEvent(PlayerEvent.COMPLETE);
            }
        }

        lastFeed = source;
        trackId = source.getExtra().getChannel();
        // A non-empty sub-channel is joined with ";". For example, channel "home" and sub-channel
        // "banner" give "home;banner".
        if (StringUtils.isNotEmpty(source.getExtra().getSubChannel())) {
            trackId = trackId + ";" + source.getExtra().getSubChannel();
        }


        String detailPageTitle = PlayListController.getInstance().getDetailPageTitle();
        if (StringUtils.isNotEmpty(detailPageTitle)) {
            this.pageTitle = detailPageTitle;
        } else {
            String sheetTitle = source.getExtra().getPageTitle();
            if (StringUtils.isNotEmpty(sheetTitle)) {
                this.pageTitle = sheetTitle;
            } else {
                MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
                if (currentPlayList != null) {
                    this.pageTitle = currentPlayList.getPageTitle();
                } else {
                    this.pageTitle = context.getString(R.string.track_player_home);
                }
            }
        }


        this.reported = false;

        try {
            requestFocus();
            updateCurrentSource(source);
            currentFeed = source;
            getPlayController().prepareAudio(currentFeed);
            // The flag is stored before the outgoing intent's action and the error handling read
            // it.
            this.showControl = showControl;
            if (currentFeed.getFeedModel().isLocalFileMissing()) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.LOCAL_ERROR);
                ToastUtils.show(context, R.string.local_music_not_exists);
                for (int i = 0; i < listeners.size(); i++) {
                    PlayerListener listener = listeners.get(i);
                    listener.onPlayerEvent(PlayerEvent.LOCAL_ERROR, getCurrentId(), null);
                }
            } else if (currentFeed.getFeedModel().isExpire()) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.AUDIO_EXPIRE);
                for (int i = 0; i < listeners.size(); i++) {
                    PlayerListener listener = listeners.get(i);
                    listener.onPlayerEvent(PlayerEvent.AUDIO_EXPIRE, getCurrentId(), null);
                }
            } else {
                if (pendingAudioTask != null) {
                    MainHandler.mainHandler.removeCallbacks(pendingAudioTask);
                }
                String url = source.getFeedModel().getPlayableUrl();
                Bundle extra = new Bundle();
                // With controls shown the tag is the feed-play string, and without them the
                // detail-play string.
                extra.putString("tag", showControl ? context.getString(R.string.track_tt_tag_feed_play) : context.getString(R.string.track_tt_tag_detail_play));
                extra.putString("sub_tag", getSubTag());

                extra.putInt("play_start_time", source.getFeedModel().getPlayStartTime());
                extra.putInt("play_end_time", source.getFeedModel().getPlayEndTime());
                extra.putInt("play_duration", source.getFeedModel().getDuration());

                int[] bands = EqualizerHelper.INSTANCE.getBands(source.getFeedModel().getTagIds());
                extra.putIntArray("play_effect", bands);

                float speed = PlaybackSpeed.INSTANCE.getSpeed();
                extra.putFloat("play_speed", speed);

                AudioEffectManager audioEffectManager = AudioEffectManager.instance;
                if (StringUtils.equals(audioEffectManager.getEffectKey(), audioEffectManager.getEffectName())) {
                    extra.putString("play_effect_url", source.getFeedModel().getDjMusicInfoUrl());
                    extra.putString("play_effect_root_path", AppConstants.CachePaths.effectDir);
                }

                // Only audio tasks trigger preloadNext after playing; video tasks do not.
                pendingAudioTask = new AudioPlayTask(url, extra);
                if (!getRemotePlayer().isConnected()) {
                    Logger.log(LOG_TAG, "remote audio player is not ready , wait 1500");
                    MainHandler.mainHandler.postDelayed(pendingAudioTask, 1500);
                } else {
                    pendingAudioTask.run();
                }
            }
        } finally {
            // The action names the control style: "play" with controls, "playSimple" without.
            if (showControl) {
                intent.putExtra("action", "play");
            } else {
                intent.putExtra("action", "playSimple");
            }
            KYPlayerService.startServiceSafely(context, intent);
        }
        isPrepared = false;

        if (BackgroundPlayHelper.Companion.getInstance().isRecommendActive()) {
            BackgroundPlayHelper.Companion.getInstance().autoLoadMore();
        } else if (FeedDetailHelper.INSTANCE.isShowing()) {
            FeedDetailHelper.INSTANCE.close();
        }
    }

    /**
     * Asks the playlist for the next N upcoming items, where N comes from the misc config. Any
     * FeedItemWrapper with a non-empty playable URL has that URL sent to MediaCache, and other
     * slot types are skipped.
     */
    private void preloadNext() {
        List<SourceSlot> waves = PlayListController.getInstance().prefetchNextModels(MiscConfigManager.getInstance().getPreloadMediaNum());
        if (ListUtils.isEmpty(waves)) {
            Logger.log(LOG_TAG, "loadNext has no music");
            return;
        }
        for (SourceSlot wave : waves) {
            MultiValue source = wave.getSource();
            if (source instanceof FeedItemWrapper) {
                MusicItem feedModel = ((FeedItemWrapper) source).getFeedModel();
                if (StringUtils.isNotEmpty(feedModel.getPlayableUrl())) {
                    MediaCache.getInstance().cacheUrl(feedModel.getPlayableUrl());
                }
            }
        }
    }

    /**
     * Moves to the next playlist item. With no next pair, no-data is signalled. A pair with a null
     * item only logs, and non-FeedItemWrapper items are ignored. The play index is set before
     * changeSong, which always runs with controls shown.
     */
    private void playNextMusic(boolean nextSelected) {
        Pair<Integer, SourceSlot> nextPair = PlayListController.getInstance().getNextPlayItem(nextSelected);
        if (nextPair == null) {
            Logger.log(LOG_TAG, "completed has no music");
            onPlayNoData();
            return;
        }
        SourceSlot nextPlayItem = nextPair.second;
        if (nextPlayItem == null) {
            Logger.log(LOG_TAG, "next is null");
            return;
        }
        MultiValue nextValue = nextPlayItem.getSource();
        if (nextValue instanceof FeedItemWrapper) {
            PlayListController.getInstance().setPlayIndex(nextPair.first);
            FeedItemWrapper nextFeed = (FeedItemWrapper) nextValue;
            // The item is no longer flagged as newly added once auto-advance plays it.
            nextFeed.getExtra().setNewAddPlayList(false);
            changeSong(nextFeed, true);
        }
    }

    /**
     * Same next-item path as playNextMusic, used when there is no network, but without the
     * null-item check.
     */
    private void playNextSimple(boolean nextSelected) {
        Pair<Integer, SourceSlot> nextPair = PlayListController.getInstance().getNextPlayItem(nextSelected);
        if (nextPair == null) {
            Logger.log(LOG_TAG, "completed has no music");
            onPlayNoData();
            return;
        }
        SourceSlot nextPlayItem = nextPair.second;
        MultiValue nextValue = nextPlayItem.getSource();
        if (nextValue instanceof FeedItemWrapper) {
            PlayListController.getInstance().setPlayIndex(nextPair.first);
            FeedItemWrapper nextFeed = (FeedItemWrapper) nextValue;
            nextFeed.getExtra().setNewAddPlayList(false);
            changeSong(nextFeed, true);
        }
    }

    /**
     * Posts a no-data event whose name depends on whether the app is in the foreground, and resets
     * the error streak so later errors start counting again.
     */
    private void onPlayNoData() {
        if (ActivityTracker.getInstance().isAppInForeground()) {
            LiveMirror.getInstance().post("play_no_data_when_error_front", Boolean.TRUE);
        } else {
            LiveMirror.getInstance().post("play_no_data_when_error_background", Boolean.TRUE);
        }
        continuedErrorCount = 0;
    }

    @Override
    public void setLooping(boolean looping) {
        getPlayController().reset();
        getRemotePlayer().setLooping(looping);
        videoMode = false;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            if (this.surfaceTexture == null || this.surfaceTexture != surfaceTexture) {
                this.surfaceTexture = surfaceTexture;
                getRemotePlayer().setSurface(new Surface(surfaceTexture));
            } else if (this.surfaceTexture == surfaceTexture) {
                getRemotePlayer().setSurface(new Surface(this.surfaceTexture));
            }
        } else {
            getRemotePlayer().setSurface(null);
        }
    }

    @Override
    public void setSpeed(float speed) {
        getRemotePlayer().setSpeed(speed);
    }

    @Override
    public void setVolume(float left, float right) {
        getRemotePlayer().setVolume(left, right);
    }

    @Override
    public void toggle() {
        if (null == currentFeed || context == null) {
            Logger.log(LOG_TAG, "toggle skip due to no resource");
            return;
        }
        // The reference only carries the chosen event between the branches.
        AtomicReference<PlayerEvent> playerEvent = new AtomicReference<>();
        if (currentFeed.getFeedModel().isStatusDone()) {
            pauseTime = System.currentTimeMillis();
            abandonFocus();
            getRemotePlayer().pause();
            playerEvent.set(PlayerEvent.PAUSE);
            currentFeed.getFeedModel().setPlayerEvent(playerEvent.get());
        } else {
            // The open pause span is added on resume. For example, paused at 20,000 and resumed at
            // 27,000 adds 7,000 ms.
            if (pauseTime > 0) {
                pausedDuration += System.currentTimeMillis() - pauseTime;
            }
            requestFocus();
            if (currentFeed.getFeedModel().isLocalFileMissing()) {
                playerEvent.set(videoMode ? PlayerEvent.LOCAL_VIDEO_ERROR : PlayerEvent.LOCAL_ERROR);
                ToastUtils.show(context, R.string.local_music_not_exists);
            } else if (currentFeed.getFeedModel().isExpire()) {
                playerEvent.set(videoMode ? PlayerEvent.VIDEO_EXPIRE : PlayerEvent.AUDIO_EXPIRE);
            } else {
                playerEvent.set(videoMode ? PlayerEvent.VIDEO_RESUMED : PlayerEvent.RESUMED);
            }
            currentFeed.getFeedModel().setPlayerEvent(playerEvent.get());
        }
        if (null == playerEvent.get() || context == null) {
            Logger.log(LOG_TAG, "toggle return, due to no resource");
            return;
        }
        Intent intent = new Intent(context, KYPlayerService.class);
        try {
            if (playerEvent.get() == PlayerEvent.VIDEO_RESUMED || playerEvent.get() == PlayerEvent.RESUMED) {
                pauseOtherPlayers();
                // After an error the source is re-issued from its URL, on a new Surface for video.
                // Otherwise the existing source continues with start().
                if (sourceLoaded) {
                    if (videoMode) {
                        Surface surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
                        getRemotePlayer().playVideo(currentFeed.getFeedModel().getVideoUrl(), surface, null);
                    } else {
                        getRemotePlayer().play(currentFeed.getFeedModel().getUrl(), null);
                    }
                } else {
                    getRemotePlayer().start();
                }
            }
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(playerEvent.get(), getCurrentId(), null);
            }
        } finally {
            // The service intent is sent from finally, so it still goes out if the remote call or
            // a listener throws.
            if (showControl) {
                intent.putExtra("action", "toggle");
            } else {
                intent.putExtra("action", "toggleSimple");
            }
            KYPlayerService.startServiceSafely(context, intent);
        }
    }

    @Override
    public void setAutoPlay(boolean playRandom) {
        if (currentFeed == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putBoolean("dj_effect_open", playRandom);
        float speed = PlaybackSpeed.INSTANCE.getSpeed();
        extra.putFloat("play_speed", speed);
        String url = videoMode ? currentFeed.getFeedModel().getVideoUrl() : currentFeed.getFeedModel().getPlayableUrl();
        extra.putString("play_datasource", url);
        if (playRandom) {
            if (!StringUtils.equals(getSongId(), "mix")) {
                // The current position is captured as the start time before release, so playback
                // resumes there after the reconnect.
                extra.putLong("play_start_time", getCurrentPosition());
                release();
                // The shared player config records the effect as open before the new connection is
                // made.
                PlayerSettings.getInstance().getConfig().setDjEffectOpen(true);
                getRemotePlayer().connectService(new ServiceCallback.ServiceCallbackListener() {

                    @Override
                    public void onServiceConnected(IBinder iBinder) {
                        playWithEffect(extra);

                    }
                });
            } else {
                playWithEffect(extra);
            }
        } else {
            if (currentFeed != null) {
                int[] bands = EqualizerHelper.INSTANCE.getBands(currentFeed.getFeedModel().getTagIds());
                extra.putIntArray("play_effect", bands);
            }
            getRemotePlayer().playEffect(extra);

        }
    }

    @Override
    public void pause(boolean virtual) {
        if (currentFeed == null || context == null) {
            Logger.log(LOG_TAG, "pause skip due to no resource");
            return;
        }
        if (!currentFeed.getFeedModel().isStatusDone() && !currentFeed.getFeedModel().isStatusPending()) {
            Logger.log(LOG_TAG, "pause skip due to not playing status");
            return;
        }
        // Recorded so a later resume can add the paused span to pausedDuration.
        pauseTime = System.currentTimeMillis();
        Intent intent = new Intent(context, KYPlayerService.class);
        try {
            currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.PAUSE);
            abandonFocus();
            getRemotePlayer().pause();
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(PlayerEvent.PAUSE, getCurrentId(), null);
            }
        } finally {
            if (showControl && !virtual) {
                intent.putExtra("action", "pause");
            } else {
                intent.putExtra("action", "pauseSimple");
            }
            KYPlayerService.startServiceSafely(context, intent);
        }
    }

    @Override
    public void resume() {
        if (currentFeed == null || context == null) {
            Logger.log(LOG_TAG, "resume skip due to no resource");
            return;
        }
        if (currentFeed.getFeedModel().isStatusDone()) {
            Logger.log(LOG_TAG, "resume skip due to playing status");
            return;
        }
        pauseOtherPlayers();
        if (pauseTime > 0) {
            pausedDuration += System.currentTimeMillis() - pauseTime;
        }
        Intent intent = new Intent(context, KYPlayerService.class);
        try {
            requestFocus();
            PlayerEvent playerEvent;
            if (currentFeed.getFeedModel().isLocalFileMissing()) {
                playerEvent = videoMode ? PlayerEvent.LOCAL_VIDEO_ERROR : PlayerEvent.LOCAL_ERROR;
                ToastUtils.show(context, R.string.local_music_not_exists);
            } else if (currentFeed.getFeedModel().isExpire()) {
                playerEvent = videoMode ? PlayerEvent.VIDEO_EXPIRE : PlayerEvent.AUDIO_EXPIRE;
            } else {
                playerEvent = videoMode ? PlayerEvent.VIDEO_RESUMED : PlayerEvent.RESUMED;
            }
            currentFeed.getFeedModel().setPlayerEvent(playerEvent);
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(playerEvent, getCurrentId(), null);
            }
        } finally {
            // The same checks as the event choice decide this, so error cases leave the remote
            // player stopped and send no intent.
            if (!currentFeed.getFeedModel().isExpire() && !currentFeed.getFeedModel().isLocalFileMissing()) {
                getRemotePlayer().start();
                if (showControl) {
                    intent.putExtra("action", "play");
                } else {
                    intent.putExtra("action", "playSimple");
                }
                KYPlayerService.startServiceSafely(context, intent);
            }
        }
    }

    @Override
    public void release() {
        getRemotePlayer().release();
    }

    @Override
    public long getDuration() {
        return getRemotePlayer().getDuration();
    }

    @Override
    public void seekTo(long time) {
        getPlayController().onSeek(time);
        getRemotePlayer().seekTo(time);
    }

    @Override
    public void prepare() {
        abandonFocus();
    }

    @Override
    public FeedItemWrapper getCurrentSong() {
        return currentFeed;
    }

    /**
     * The tag reflects whether TrackHelper reports the app as closed at the moment the request is
     * built.
     */
    private String getSubTag() {
        return TrackHelper.appClosed ? context.getString(R.string.track_tt_sub_tag_back_play) : context.getString(R.string.track_tt_sub_tag_front_play);
    }

    @Override
    public long getCurrentPosition() {
        return getRemotePlayer().getPlayPosition();
    }

    @Override
    public String getSongId() {
        return getRemotePlayer().getPlayerKernel();
    }

    @Override
    public boolean isPrepared() {
        return loopCount > 0;
    }

    @Override
    public boolean isVideoMode() {
        return showControl;
    }

    @Override
    public int getVideoWidth() {
        return getRemotePlayer().getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return getRemotePlayer().getVideoHeight();
    }

    @Override
    public void stopPlayback() {
        requestFocus();
    }

    @Override
    public String getSongUrl() {
        return this.currentSource;
    }

    @Override
    public void stop() {
        setNotifyControl(false);
    }

    @Override
    public double[] getSpectrum() {
        return getRemotePlayer().getAudioSpectrum();
    }

    @Override
    public void setPreload(boolean preload) {
        getRemotePlayer().setFftEnabled(preload);
    }

    @Override
    public void setEqualizerBands(int[] gains) {
        getRemotePlayer().setAudioEffect(gains);
    }

    /**
     * Deferred video play for one URL, texture and extras. When the extras carry a DJ effect URL,
     * the rule is resolved asynchronously and added to the extras first. Playback starts whether
     * resolution succeeds or fails.
     */
    private class VideoPlayTask implements Runnable {
        String url;
        SurfaceTexture surface;
        Bundle extra;

        VideoPlayTask(String url, SurfaceTexture surface, Bundle extra) {
            this.url = url;
            this.surface = surface;
            this.extra = extra;
        }

        @Override
        public void run() {
            String djEffectUrl = extra.getString("play_effect_url");
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectUrl：" + djEffectUrl);
            if (StringUtils.isNotEmpty(djEffectUrl)) {
                AsyncChain.chain.submit(() -> resolveRule(djEffectUrl))
                        .onSuccess(djEffectRule -> onRuleLoaded(djEffectRule))
                        .onError(e -> onRuleFailed(e))
                        .apply();
            } else {
                playNow();
            }
        }

        private String resolveRule(String url) {
            return DomainFacade.getInstance()
                    .getServices()
                    .getRuleRepository()
                    .resolveRulePath(url);
        }

        /**
         * A resolved rule is added with the effect flag set on, so the remote player applies the
         * DJ effect.
         */
        private void onRuleLoaded(String djEffectRule) {
            extra.putString("play_effect_rule", djEffectRule);
            extra.putBoolean("dj_effect_open", true);
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectRule获取成功");
            playNow();
        }

        private boolean onRuleFailed(Throwable error) {
            // Failure only logs, and the video still plays without a rule.
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectRule获取失败：" + error.getLocalizedMessage());
            playNow();
            return false;
        }

        /**
         * Plays with the stored texture, or with no surface, and marks the item as video pending.
         * currentFeed is read when the task runs, not when it was created. Clearing the field
         * afterwards marks that no task is waiting.
         */
        private void playNow() {
            if (surface == null) {
                getRemotePlayer().playVideo(url, null, extra);
            } else {
                getRemotePlayer().playVideo(url, new Surface(surface), extra);
            }
            MusicItem feedModel = currentFeed != null ? currentFeed.getFeedModel() : null;
            if (feedModel != null) {
                feedModel.setPlayerEvent(PlayerEvent.VIDEO_PENDING);
            }
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(PlayerEvent.VIDEO_PENDING, getCurrentId(), null);
            }
            pendingVideoTask = null;
        }
    }

    /**
     * Audio counterpart of VideoPlayTask. It resolves the DJ rule first when the extras carry an
     * effect URL, and always plays in the end. After playing it starts preloading the upcoming
     * items.
     */
    private class AudioPlayTask implements Runnable {
        String url;
        Bundle extra;

        AudioPlayTask(String url, Bundle bundle) {
            this.url = url;
            this.extra = bundle;
        }

        @Override
        public void run() {
            String djEffectUrl = extra.getString("play_effect_url");
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectUrl：" + djEffectUrl);
            if (StringUtils.isNotEmpty(djEffectUrl)) {
                AsyncChain.chain.submit(() -> resolveRule(djEffectUrl))
                        .onSuccess(djEffectRule -> onRuleLoaded(djEffectRule))
                        .onError(e -> onRuleFailed(e))
                        .apply();
            } else {
                playNow();
            }
        }

        private String resolveRule(String url) {
            return DomainFacade.getInstance()
                    .getServices()
                    .getRuleRepository()
                    .resolveRulePath(url);
        }

        private void onRuleLoaded(String djEffectRule) {
            extra.putString("play_effect_rule", djEffectRule);
            extra.putBoolean("dj_effect_open", true);
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectRule获取成功");
            playNow();
        }

        private boolean onRuleFailed(Throwable error) {
            Logger.log(LOG_TAG, "=====MixPlayerBinder djEffectRule获取失败：" + error.getLocalizedMessage());
            playNow();
            return false;
        }

        private void playNow() {
            // Marks the item pending, notifies listeners, clears the pending field and then caches
            // upcoming URLs.
            getRemotePlayer().play(url, extra);
            if (currentFeed != null
                    && currentFeed.getFeedModel() != null) {
                currentFeed.getFeedModel().setPlayerEvent(PlayerEvent.PENDING);
            }
            for (int i = 0; i < listeners.size(); i++) {
                PlayerListener listener = listeners.get(i);
                listener.onPlayerEvent(PlayerEvent.PENDING, getCurrentId(), null);
            }
            pendingAudioTask = null;
            preloadNext();
        }
    }

    /**
     * Loads detail into the current model on a worker thread. It returns null only to fit the
     * submit callback.
     */
    private Void fetchDetail() {
        DomainFacade.getInstance()
                .getServices()
                .getPlayRepository()
                .loadDetail(currentFeed.getFeedModel());
        return null;
    }

    /**
     * After the detail load the retried flag is set and the item is replayed. The flag makes the
     * next error for it take the normal error path.
     */
    private void onPrepareSuccess(Void response) {
        if (currentFeed == null) {
            return;
        }
        currentFeed.getExtra().setTencentMusicRetried(true);
        changeSong(currentFeed, showControl);
    }

    private boolean onPrepareFailed(Throwable error) {
        // A failed detail load is handled like a successful one: the item is flagged and replayed
        // once.
        if (currentFeed == null) {
            return false;
        }
        currentFeed.getExtra().setTencentMusicRetried(true);
        changeSong(currentFeed, showControl);
        return false;
    }

    private void playWithEffect(Bundle extra) {
        // With a DJ info URL, the rule is resolved asynchronously and sent with the cache root
        // through playEffect; on failure the extras go unchanged. Without one, equalizer bands are
        // sent and the DJ effect is marked off.
        String djMusicInfoUrl = currentFeed != null ? currentFeed.getFeedModel().getDjMusicInfoUrl() : "";
        if (StringUtils.isNotEmpty(djMusicInfoUrl)) {
            AsyncChain.chain.submit(() -> resolveDjRule(djMusicInfoUrl))
                    .onSuccess(djEffectRule -> applyPlayEffectRule(extra, djEffectRule))
                    .onError(e -> onEffectFailed(extra, e))
                    .apply();
        } else {
            if (currentFeed != null) {
                int[] bands = EqualizerHelper.INSTANCE.getBands(currentFeed.getFeedModel().getTagIds());
                extra.putIntArray("play_effect", bands);
            }
            extra.putBoolean("dj_effect_open", false);
            getRemotePlayer().playEffect(extra);
        }
    }

    private static String resolveDjRule(String url) {
        return DomainFacade.getInstance()
                .getServices()
                .getRuleRepository()
                .resolveRulePath(url);
    }

    private void applyPlayEffectRule(Bundle extra, String djEffectRule) {
        extra.putString("play_effect_rule", djEffectRule);
        extra.putString("play_effect_root_path", AppConstants.CachePaths.effectDir);
        getRemotePlayer().playEffect(extra);
    }

    private boolean onEffectFailed(Bundle extra, Throwable error) {
        getRemotePlayer().playEffect(extra);
        return false;
    }

    /**
     * Reports a play of the given item in the background and ignores failures. Null items are
     * skipped, and callers pass videoMode as the mode flag.
     */
    private void playFeedInternal(FeedItemWrapper playingInfo, boolean playMusic) {
        if (playingInfo == null) {
            return;
        }
        AsyncChain.chain.submit(() -> reportPlayInBackground(playingInfo, playMusic))
                .onError(e -> ignoreError(e))
                .apply();
    }

    private static Object reportPlayInBackground(FeedItemWrapper playingInfo, boolean playMusic) {
        DomainFacade.getInstance()
                .getServices()
                .getPlayRepository()
                .reportPlay(playingInfo, playMusic);
        return null;
    }

    private static boolean ignoreError(Throwable error) {
        return false;
    }

    /**
     * On an error for a task type "10" item that has not yet been retried, this starts a detail
     * load whose callbacks replay it through changeSong. It returns true so the caller skips
     * normal error handling, and every later error for that item takes the normal path.
     */
    private boolean tryLoadDetailFirst() {
        if (currentFeed != null
                && StringUtils.equals(currentFeed.getFeedModel().getTaskType(), "10")
                && !currentFeed.getExtra().isTencentMusicRetried()) {
            KYPlayerBinder self = this;
            WorkPoolAgent.getInstance().submit(() -> self.fetchDetail())
                    .onSuccess(v -> self.onPrepareSuccess(v))
                    .onError(e2 -> self.onPrepareFailed(e2))
                    .apply();
            return true;
        }
        return false;
    }

    private void recordPlayStart() {
        // Records the start of a prepared item: start tracking, a history entry or played id, and
        // the queue position when a refresh id is known.
        if (currentFeed == null) {
            return;
        }

        String playRefreshId;
        String playSceneId;

        MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
        // A playlist scene id takes priority and forces scene type "2". Otherwise the extra's
        // playlist id and sheet type are used, and both are null when there is no extra.
        if (currentPlayList != null && StringUtils.isNotEmpty(currentPlayList.getSceneId())) {
            playRefreshId = currentPlayList.getSceneId();
            playSceneId = "2";
        } else {
            playRefreshId = currentFeed.getExtra() == null ? null : currentFeed.getExtra().getPlayListId();
            playSceneId = currentFeed.getExtra() == null ? null : currentFeed.getExtra().getSongSheetType();
        }
        TrackHelper.trackVideoStart(getPlayTypeText(), currentFeed, pageTitle, trackId);

        // Non-video items get a history record, while "video" items only have their code saved as
        // played.
        if (!StringUtils.equals(currentFeed.getFeedModel().getType(), "video")) {
            //save history
            KYPlayerBinder self = this;
            WorkPoolAgent.getInstance().submit(() -> self.saveRecord(playRefreshId, playSceneId))
                    .apply();
        } else {
            KYPlayerBinder self = this;
            WorkPoolAgent.getInstance().submit(() -> self.recordPlayedId())
                    .apply();
        }

        // The queue position is reported only when a refresh id was found.
        if (StringUtils.isNotEmpty(playRefreshId)) {
            KYPlayerBinder self = this;
            WorkPoolAgent.getInstance().submit(() -> self.reportQueueState(currentPlayList))
                    .apply();
        }

    }

    /**
     * Starts a fresh PlaybackReport for the current item and buffers it. Once five reports are
     * already buffered, they are uploaded as JSON and cleared before the new one is added. For
     * example, the sixth start uploads five and leaves one. Upload errors are swallowed and the
     * buffer is cleared regardless.
     */
    private Object saveRecord(String playRefreshId, String playSceneId) {
        // Locking on the class keeps worker threads from interleaving the replace, upload, clear
        // and add steps.
        synchronized (KYPlayerBinder.class) {
            currentHistory = new PlaybackReport();
            currentHistory.setIncr(1);
            currentHistory.setIsCompletePlay(0);
            currentHistory.setMusicCode(currentFeed.getFeedModel().getCode());
            currentHistory.setPlayTime(0);
            currentHistory.setCurrentTime(System.currentTimeMillis());
            currentHistory.setSeekPlaylistId(playRefreshId);
            currentHistory.setPlaylistType(playSceneId);
            if (ListUtils.size(playHistory) >= 5) {
                try {
                    String recordsJson = new Gson().toJson(playHistory);
                    DomainFacade.getInstance().getServices().getPlayRepository().uploadRecords(recordsJson);
                } catch (Exception ignored) {
                }
                playHistory.clear();
            }
            playHistory.add(currentHistory);
        }
        return null;
    }

    private Object recordPlayedId() {
        // Saves the current item's code as played through the play repository.
        DomainFacade.getInstance()
                .getServices()
                .getPlayRepository()
                .savePlayedId(currentFeed.getFeedModel().getCode());
        return null;
    }

    /**
     * An empty refresh id and index -1 are sent when there is no playlist.
     */
    private Object reportQueueState(MusicQueue currentPlayList) {
        String refreshId = currentPlayList == null ? "" : currentPlayList.getRefreshId();
        int playIndex = currentPlayList == null ? -1 : currentPlayList.getPlayIndex();
        DomainFacade.getInstance()
                .getServices()
                .getMusicRepository()
                .reportListPosition(refreshId, playIndex, currentFeed);
        return null;
    }

    private void pauseOtherPlayers() {
        // A voice clip with a current file path is stopped, and follow-listen playback is stopped
        // when active.
        if (StringUtils.isNotEmpty(VoicePlayer.getCurrentFilePath())) {
            VoicePlayer.stopPlayback();
        }
        FollowListenPlayer.Companion followListen = FollowListenPlayer.Companion;
        if (followListen.getInstance().isActive()) {
            followListen.getInstance().stop();
        }
    }
}
