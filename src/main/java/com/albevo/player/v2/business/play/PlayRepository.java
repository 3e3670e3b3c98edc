package com.albevo.player.v2.business.play;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaybackReport;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.google.gson.Gson;
import com.lanrenex.domain.BaseDomain;

import java.util.Collections;

import util.StringUtils;

/**
 * What the player reports and reloads while it plays: the detail of an item whose address failed,
 * each play and the batched play records (both through batchPlay), and the codes played last.
 */
public class PlayRepository extends BaseDomain {
    private static final String SP_NAME = "played_ids";
    private static final String KEY_IDS = "ids";
    /** How many played codes are kept, newest first. */
    private static final int MAX_PLAYED_IDS = 100;

    private static class SingletonHolder {
        private static final PlayRepository INSTANCE = new PlayRepository();
    }

    public static PlayRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Reloads the music's detail and takes its play address from it when the server sends one. */
    public void loadDetail(MusicItem music) {
        MusicListResponse response = getRepository().getMusicRepository().getMusicDetail(music.getCode());
        if (response == null || response.getMusicList() == null) {
            return;
        }
        for (SongInfo info : response.getMusicList()) {
            if (info != null && StringUtils.equals(info.getCode(), music.getCode())
                    && StringUtils.isNotEmpty(info.getPlayUrl())) {
                music.setUrl(info.getPlayUrl());
                return;
            }
        }
    }

    /** Reports one play of the item; playMusic false means its video was played. */
    public void reportPlay(FeedItemWrapper item, boolean playMusic) {
        PlaybackReport report = new PlaybackReport();
        report.setIncr(1);
        report.setIsCompletePlay(0);
        report.setMusicCode(item.getFeedModel().getCode());
        report.setPlayTime(0);
        report.setCurrentTime(System.currentTimeMillis());
        report.setPlaylistType(playMusic ? "music" : "video");
        uploadRecords(new Gson().toJson(Collections.singletonList(report)));
    }

    /** records is the JSON list of PlaybackReport the player has batched. */
    public void uploadRecords(String records) {
        getRepository().getMusicRepository().batchPlay(records);
    }

    /** Keeps the code as the newest played one. */
    public synchronized void savePlayedId(String code) {
        if (StringUtils.isEmpty(code)) {
            return;
        }
        SharedPreferences prefs = AppContext2.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder(code);
        int count = 1;
        for (String id : prefs.getString(KEY_IDS, "").split(",")) {
            if (count >= MAX_PLAYED_IDS) {
                break;
            }
            if (!id.isEmpty() && !id.equals(code)) {
                ids.append(',').append(id);
                count++;
            }
        }
        prefs.edit().putString(KEY_IDS, ids.toString()).apply();
    }
}
