/*
 * Serves as the single HistoryRepository. Local record calls are passed straight to the
 * played-history store reached through getDataSource(). The server's recently played music is
 * fetched through the music repository and wrapped as a FeedPage, and the chosen channel code goes
 * into shared preferences. Each call is made synchronously on the caller's thread.
 */
package com.albevo.player.manager.musicV2;

import android.content.Context;
import android.text.TextUtils;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.domain.BaseDomain;

import java.util.ArrayList;
import java.util.List;

import feed.FeedPage;

public class HistoryBusinessImpl extends BaseDomain implements HistoryRepository {
    /**
     * Holder idiom: the instance is built when InstanceHolder is first loaded, and class
     * initialisation keeps it to a single instance.
     */
    public static HistoryBusinessImpl getInstance() {
        return HistoryBusinessImpl.InstanceHolder.getInstance();
    }

    private static final String TAG = "PlayedHistoryBusinessImpl";

    @Override
    public void delete(String refreshId) {
        getDataSource().playedHistoryDb().deleteRecord(refreshId);
    }

    @Override
    public void deleteAll() {
        getDataSource().playedHistoryDb().clearAll();
    }

    @Override
    public List<PlayedHistoryLocal> getAll() {
        return getDataSource().playedHistoryDb().getAllRecords();
    }


    @Override
    public void replaceRefreshId(String oldRfId, String newRfId) {
        getDataSource().playedHistoryDb().updateRecord(oldRfId, newRfId);
    }

    @Override
    public void insert(PlayedHistoryLocal playedHistoryLocal) {
        getDataSource().playedHistoryDb().saveRecord(playedHistoryLocal);
    }

    /**
     * A refresh passes the empty cursor the caller gives, which starts from the first page.
     */
    @Override
    public FeedPage loadRecentPlayList(String channel, String cursor, int size, boolean refresh) {
        // A null response or a null song list is treated as an empty page instead of failing.
        MusicListResponse response = getDataSource().getMusicRepository().getRecentPlayList(cursor, size);
        List<SongInfo> musics = response == null || response.getMusicList() == null
                ? new ArrayList<>() : response.getMusicList();
        FeedPage page = new FeedPage();
        // The songs become feed items for the given channel; the second list passed in is empty.
        page.setFeeds(MediaPool.getInstance().buildDefaultFeedItems(channel, musics, new ArrayList<>()));
        // lastId stays unset when there is no response. With 10 songs and an empty lastId, or with
        // no songs at all, hasMore comes out false.
        if (response != null) {
            page.setLastId(response.getLastId());
        }
        // A page with no next cursor is the last one.
        page.setHasMore(!musics.isEmpty() && response != null && !TextUtils.isEmpty(response.getLastId()));
        return page;
    }

    /** The server call behind MusicRepository.resetRecentlyPlayed resets the recently played list. */
    @Override
    public void clearRecentPlayList() {
        getDataSource().getMusicRepository().resetRecentlyPlayed();
    }

    /** Stored on the device under the video stream's refresh id. */
    @Override
    public void saveChannel(String code) {
        // Written under key "channel" in the private preferences file "video_stream"; apply
        // returns at once and writes to disk in the background.
        AppContext2.getContext().getSharedPreferences("video_stream", Context.MODE_PRIVATE)
                .edit().putString("channel", code).apply();
    }

    private static class InstanceHolder {
        private static final HistoryBusinessImpl instance = new HistoryBusinessImpl();

        static HistoryBusinessImpl getInstance() {
            return instance;
        }
    }
}
