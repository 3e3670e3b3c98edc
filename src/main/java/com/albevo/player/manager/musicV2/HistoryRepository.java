package com.albevo.player.manager.musicV2;

import java.util.List;

/**
 * Storage for play-list snapshots, where each row is keyed by its refresh id.
 */
public interface HistoryRepository {
    List<PlayedHistoryLocal> getAll();

    void delete(String refreshId);

    void deleteAll();

    void replaceRefreshId(String oldRfId, String newRfId);

    void insert(PlayedHistoryLocal playedHistoryLocal);

    /** The user's recently played music kept by the server, continued from cursor. */
    feed.FeedPage loadRecentPlayList(String channel, String cursor, int size, boolean refresh);

    /** Empties the user's recently played list on the server. */
    void clearRecentPlayList();

    /** Keeps the channel code the user last chose in the video stream. */
    void saveChannel(String code);
}
