/*
 * Requests lyric data through LyricApi in three ways: play info for a URL and time, lyric config
 * from raw lyric data, or lyric config by URL alone. Each method builds the call inside a try that
 * turns any Throwable into DataAccessException, then runs it with execute from the same ApiCaller
 * outside that try.
 */
package com.lanrenex.datasource.repository;

import lyricapi.LyricApi;
import app.lyrics.config.LrcTaskConfig;
import app.lyrics.config.LrcUrlConfig;

public class LyricRepository extends BaseRepository {

    public LyricRepository() {
        super.initRefs();
    }

    /**
     * playTime is an int passed straight to the API with no range check in this method.
     */
    public LrcTaskConfig fetchPlayInfo(String playUrl, int playTime) {
        ApiCaller call = getRetrofit();
        retrofit2.Call remote;
        try {
            remote = call.create(LyricApi.class).fetchPlayInfo(playUrl, playTime);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return call.execute(remote);
    }

    /**
     * lrcData, playTime and initTimeLine are forwarded in that order. fetchLyricByUrl returns the
     * same LrcUrlConfig type, so either path gives the caller the same kind of result.
     */
    public LrcUrlConfig fetchLyric(String lrcData, int playTime, int initTimeLine) {
        ApiCaller call = getRetrofit();
        retrofit2.Call remote;
        try {
            remote = call.create(LyricApi.class).fetchLyric(lrcData, playTime, initTimeLine);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return call.execute(remote);
    }

    public LrcUrlConfig fetchLyricByUrl(String playUrl) {
        ApiCaller call = getRetrofit();
        retrofit2.Call remote;
        try {
            remote = call.create(LyricApi.class).fetchLyricByUrl(playUrl);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return call.execute(remote);
    }
}
