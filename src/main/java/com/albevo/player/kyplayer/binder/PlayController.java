package com.albevo.player.kyplayer.binder;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.services.player.RemotePlayerManager;

/**
 * Keeps playback of an audio item inside its play range (MusicItem play start and end times):
 * once prepared it starts at the range start, and on reaching the range end it moves the player
 * to the end of the track so that the normal completion follows. Video items and items without a
 * range play unchanged.
 */
class PlayController {
    private static final long CHECK_INTERVAL_MS = 500L;

    private final RemotePlayerManager player;
    private long rangeStart;
    private long rangeEnd;
    private boolean prepared;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (!prepared || rangeEnd <= 0) {
                return;
            }
            if (player.getPlayPosition() >= rangeEnd) {
                prepared = false;
                player.seekTo(player.getDuration());
                return;
            }
            MainHandler.mainHandler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    PlayController(RemotePlayerManager player) {
        this.player = player;
    }

    void prepareAudio(FeedItemWrapper item) {
        reset();
        MusicItem music = item == null ? null : item.getFeedModel();
        if (music != null) {
            rangeStart = Math.max(0, music.getPlayStartTime());
            rangeEnd = Math.max(0, music.getPlayEndTime());
            if (rangeEnd > 0 && rangeEnd <= rangeStart) {
                rangeEnd = 0;
            }
        }
    }

    void prepareVideo(FeedItemWrapper item) {
        reset();
    }

    void onPrepared() {
        prepared = true;
        if (rangeStart > 0) {
            player.seekTo(rangeStart);
        }
        scheduleEndCheck();
    }

    void onSeek(long time) {
        scheduleEndCheck();
    }

    void onComplete() {
        reset();
    }

    void onError() {
        reset();
    }

    void reset() {
        prepared = false;
        rangeStart = 0;
        rangeEnd = 0;
        MainHandler.mainHandler.removeCallbacks(endCheck);
    }

    private void scheduleEndCheck() {
        MainHandler.mainHandler.removeCallbacks(endCheck);
        if (prepared && rangeEnd > 0) {
            MainHandler.mainHandler.postDelayed(endCheck, CHECK_INTERVAL_MS);
        }
    }
}
