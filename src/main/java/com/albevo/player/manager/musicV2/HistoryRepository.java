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
}
