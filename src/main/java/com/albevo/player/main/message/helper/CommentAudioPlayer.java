package com.albevo.player.main.message.helper;

import android.media.MediaPlayer;

import app.message.model.CommentMessage;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.MainHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import util.StringUtils;

/**
 * 评论语音播放
 */
public enum CommentAudioPlayer {
    /**
     * Single shared instance that owns one MediaPlayer per voice URL for comment voice messages.
     * Models that share a URL share one map entry.
     */
    INSTANCE;

    /**
     * Milliseconds used as both the first delay and the period of the progress timer.
     */
    private int UPDATE_INTERVAL = 500;
    private Timer updatePlayPositionTimer;
    private List<CommentMessage> msgCommentModels = new ArrayList<>();
    private CommentMessage playingModel;
    /**
     * Set only when this class paused the main player. release() reads it to decide whether to
     * resume playback.
     */
    private boolean pausedKyPlayer;

    private Map<String, MediaPlayer> mediaPlayerMap = new HashMap<>();

    private String getResString(int resId) {
        return AppContext2.getContext().getString(resId);
    }

    public void onPause() {
        pauseAllModels();
    }

    /**
     * Models are appended to the list even when they get no player. Only voice comments are
     * prepared, asynchronously.
     */
    public void addModels(List<CommentMessage> models) {
        msgCommentModels.addAll(models);
        prepareModels(models);
    }

    /**
     * Releases every existing player and clears both the list and the map before the new models
     * are added.
     */
    public void replaceModels(List<CommentMessage> models) {
        releaseAll();
        addModels(models);
    }

    public void release() {
        releaseAll();
        // resume the main player if it was paused for comment audio
        if (pausedKyPlayer) {
            if (!PlayerFacade.getInstance().isPlaying()) {
                PlayerFacade.getInstance().toggle();
            }
            pausedKyPlayer = false;
        }
    }


    public void togglePlay(CommentMessage model) {
        // Does nothing for models without voice info or without a player, such as non-voice
        // comments or URLs whose setDataSource failed.
        if (model.getVoiceInfo() == null || !mediaPlayerMap.containsKey(model.getVoiceUrl())) {
            return;
        }
        // PREPARED or PAUSED starts playback, and PLAYING pauses it. ERROR and any other state are
        // ignored.
        if (model.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.PREPARED || model.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.PAUSED) {
            playModel(model);
            TrackHelper.trackElementClickDefault(getResString(R.string.track_msg_page), getResString(R.string.track_msg_play_control), getResString(R.string.track_msg_play_start), null);
        } else if (model.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.PLAYING) {
            pauseModel(model);
            TrackHelper.trackElementClickDefault(getResString(R.string.track_msg_page), getResString(R.string.track_msg_play_control), getResString(R.string.track_msg_play_pause), null);
        }
    }


    private void onPlaybackCompleted(String voiceUrl, final MediaPlayer mp) {
        // Rewinds so the next start plays from the beginning. The model returns to PREPARED at
        // position 0.
        mp.seekTo(0);
        updateVoices(voiceUrl, mp.getDuration(), 0, CommentMessage.VoiceInfo.VoiceState.PREPARED);
    }

    /**
     * Comments with the same voice share its player, so each of its events reaches all of them.
     */
    private void updateVoices(String voiceUrl, int duration, int currentDuration, CommentMessage.VoiceInfo.VoiceState state) {
        for (CommentMessage model : msgCommentModels) {
            if (model.getCommentType() == 2 && StringUtils.equals(model.getVoiceUrl(), voiceUrl)) {
                model.updateVoice(duration, currentDuration, state);
            }
        }
    }

    private void pauseModel(CommentMessage thisModel) {
        if (thisModel.getVoiceInfo() == null) {
            return;
        }
        if (thisModel.getVoiceInfo().getState() != CommentMessage.VoiceInfo.VoiceState.PLAYING || !mediaPlayerMap.containsKey(thisModel.getVoiceUrl())) {
            return;
        }
        MediaPlayer mediaPlayer = mediaPlayerMap.get(thisModel.getVoiceUrl());
        mediaPlayer.pause();
        thisModel.updateVoice(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(), CommentMessage.VoiceInfo.VoiceState.PAUSED);
    }

    private void pauseAllModels() {
        for (CommentMessage thisModel : msgCommentModels) {
            pauseModel(thisModel);
        }
    }

    private void pauseKyPlayer() {
        if (PlayerFacade.getInstance().isPlaying()) {
            PlayerFacade.getInstance().toggle();
            pausedKyPlayer = true;
        }
    }

    private void prepareModels(List<CommentMessage> models) {
        for (final CommentMessage thisModel : models) {
            // Only comments with a non-empty voice URL and comment type 2 get a player.
            if (StringUtils.isEmpty(thisModel.getVoiceUrl()) || thisModel.getCommentType() != 2) {
                continue;
            }
            final String voiceUrl = thisModel.getVoiceUrl();
            // A URL that already has a player keeps it; a later comment with it takes the state
            // an earlier one has reached, or gets it from the player's next event.
            if (mediaPlayerMap.containsKey(voiceUrl)) {
                for (CommentMessage other : msgCommentModels) {
                    if (other != thisModel && other.getVoiceInfo() != null && other.getCommentType() == 2
                            && StringUtils.equals(other.getVoiceUrl(), voiceUrl)) {
                        boolean failed = other.getVoiceInfo().getState() == CommentMessage.VoiceInfo.VoiceState.ERROR;
                        thisModel.updateVoice(other.getVoiceInfo().getDuration(), 0,
                                failed ? CommentMessage.VoiceInfo.VoiceState.ERROR : CommentMessage.VoiceInfo.VoiceState.PREPARED);
                        break;
                    }
                }
                continue;
            }
            final MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(voiceUrl);
                mp.setOnPreparedListener(it -> onPrepared(voiceUrl, it));
                // The entry is added only after setDataSource succeeds, so a failed URL never
                // reaches the map.
                mediaPlayerMap.put(voiceUrl, mp);
                mp.setOnErrorListener((it, what, extra) -> onError(voiceUrl, it, what, extra));
                mp.setOnCompletionListener(it -> onPlaybackCompleted(voiceUrl, it));
                // The model keeps its current state until onPrepared reports the duration and sets
                // PREPARED.
                mp.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
                thisModel.updateVoice(0, 0, CommentMessage.VoiceInfo.VoiceState.ERROR);
            }
        }
    }

    private boolean onError(String voiceUrl, MediaPlayer mp, int what, int extra) {
        updateVoices(voiceUrl, 0, 0, CommentMessage.VoiceInfo.VoiceState.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    private void onPrepared(String voiceUrl, MediaPlayer mp) {
        updateVoices(voiceUrl, mp.getDuration(), 0, CommentMessage.VoiceInfo.VoiceState.PREPARED);
    }

    private void releaseAll() {
        // The timer is null until something has played. Any exception from cancel is ignored.
        try {
            updatePlayPositionTimer.cancel();
        } catch (Exception e) {
        }
        updatePlayPositionTimer = null;

        // Players are found through the model list. Each model then loses its voice info and
        // holder, so togglePlay ignores it afterwards.
        for (CommentMessage thisModel : msgCommentModels) {
            MediaPlayer mediaPlayer = mediaPlayerMap.get(thisModel.getVoiceUrl());
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release();
                } catch (IllegalStateException exception) {
                }
            }
            thisModel.setVoiceInfo(null);
            thisModel.setHolder(null);
        }
        msgCommentModels.clear();
        mediaPlayerMap.clear();
    }

    private void playModel(CommentMessage thisModel) {
        if (thisModel.getVoiceInfo() == null) {
            return;
        }
        if (thisModel.getVoiceInfo().getState() != CommentMessage.VoiceInfo.VoiceState.PREPARED && thisModel.getVoiceInfo().getState() != CommentMessage.VoiceInfo.VoiceState.PAUSED) {
            return;
        }
        if (!mediaPlayerMap.containsKey(thisModel.getVoiceUrl())) {
            return;
        }
        // Pauses any other playing comment first, so only one voice plays at a time.
        pauseAllModels();
        MediaPlayer mediaPlayer = mediaPlayerMap.get(thisModel.getVoiceUrl());
        mediaPlayer.start();
        // The main player is paused after the comment starts. pausedKyPlayer records this for
        // release().
        pauseKyPlayer();
        playingModel = thisModel;
        thisModel.updateVoice(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(), CommentMessage.VoiceInfo.VoiceState.PLAYING);
        // The timer is created once and follows whichever model is in playingModel until
        // releaseAll cancels it.
        if (updatePlayPositionTimer != null) {
            return;
        }
        updatePlayPositionTimer = new Timer();
        updatePlayPositionTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the timer thread. Player reads and the model update are
                        // posted to the main thread.
                        if (playingModel == null) {
                            return;
                        }
                        MediaPlayer mediaPlayer = mediaPlayerMap.get(playingModel.getVoiceUrl());
                        if (mediaPlayer == null) {
                            return;
                        }
                        MainHandler.mainHandler.post(() -> {
                            try {
                                // The player may be released between posting and running, so
                                // IllegalStateException is ignored here.
                                playingModel.updateVoice(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(),
                                        mediaPlayer.isPlaying() ? CommentMessage.VoiceInfo.VoiceState.PLAYING : CommentMessage.VoiceInfo.VoiceState.PAUSED);
                            } catch (IllegalStateException exception) {
                            }
                        });

                    }
                },
                UPDATE_INTERVAL, UPDATE_INTERVAL
        );
    }


}
