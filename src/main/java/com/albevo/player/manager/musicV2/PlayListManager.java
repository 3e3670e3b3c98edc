/*
 * Keeps recent play queues in memory, most recent first, keyed by refresh id, and mirrors each
 * change into the played-history table through HistoryRepository on a background worker. load
 * reads the stored rows once, clears the table, rebuilds up to five queues under new ids, re-saves
 * them and then runs every waiting callback. promote and replaceAndAdd move a queue to the front
 * by building a new map, and only replaceAndAdd trims the map to MAX_SIZE.
 */
package com.albevo.player.manager.musicV2;

import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 纯粹播放列表管理器，只管理多列表问题
 */

public class PlayListManager {
    /**
     * Cap used by replaceAndAdd: the new queue plus at most five older ones; restoreFromDb keeps
     * MAX_SIZE - 1 rows.
     */
    private static final int MAX_SIZE = 6;
    // 存放所有的播放列表
    private LinkedHashMap<String, MusicQueue> historyMap;

    private static final String TAG = "KyPlayListManager";
    // 加载状态
    private boolean loaded;
    // Callbacks from calls made while the first load is still running
    private List<Callback> pendingCallbacks;
    /**
     * Created on first use by getWorker and reused for every background task.
     */
    private WorkPoolAgent worker;

    private WorkPoolAgent getWorker() {
        if (worker == null) {
            worker = WorkPoolAgent.create();
        }
        return worker;
    }

    public PlayListManager() {
        historyMap = new LinkedHashMap<>();
    }

    /**
     * Does nothing for a null queue or one without a refresh id. With isSaved it upserts the
     * queue's row, otherwise it deletes the row with that refresh id; either way the write runs
     * later on the worker.
     */
    public void saveHistory(MusicQueue historyList, boolean isSaved) {
        if (historyList == null || StringUtils.isEmpty(historyList.getRefreshId())) {
            return;
        }
        // Built here on the caller's thread, so the row captures the queue's fields now and takes
        // its freshId in call order, whatever order the tasks later run in.
        PlayedHistoryLocal local = new PlayedHistoryLocal(
                historyList.getRefreshId(),
                historyList.getPlayList(),
                historyList.getChannel(),
                historyList.getPageTitle(),
                historyList.getJumpUrl(),
                historyList.getShowSource(),
                historyList.getSceneId(),
                historyList.getSceneName(),
                historyList.getPlayIndex());
        getWorker()
                .task(() -> {
                    if (isSaved) {
                        DomainFacade.getInstance().getBusinessManager().getHistoryRepository().insert(local);
                    } else {
                        // The refresh id is read again when the task runs, not when it was queued.
                        DomainFacade.getInstance().getBusinessManager().getHistoryRepository().delete(historyList.getRefreshId());
                    }
                    return null;
                })
                .apply();
    }

    /**
     * An unknown id gives a null queue, which saveHistory ignores; the map removal still runs.
     */
    public void removeHistory(String refreshId) {
        saveHistory(getItem(refreshId), false);
        getHistoryMap().remove(refreshId);
    }

    public MusicQueue getFirstItem() {
        // 返回的是引用
        if (ListUtils.isNotEmptyMap(historyMap)) {
            List<MusicQueue> list = new ArrayList<>(historyMap.values());
            return list.get(0);
        }
        return null;
    }

    /**
     * Position counts from the most recent queue; an empty map or an out-of-range index gives
     * null.
     */
    public MusicQueue getItemAt(int index) {
        if (!ListUtils.isNotEmptyMap(historyMap)) {
            return null;
        }
        List<MusicQueue> list = new ArrayList<>(historyMap.values());
        if (ListUtils.isValidIndex(list, index)) {
            return list.get(index);
        }
        return null;
    }

    public MusicQueue getItem(String refreshId) {
        // 返回的是引用
        if (ListUtils.isNotEmptyMap(historyMap)) {
            return historyMap.get(refreshId);
        }
        return null;
    }

    // 只会从数据库加载一次，之后直接回调
    public void load(Callback listener) {
        // loaded is set before the load completes. A second call made while loading gets its
        // callback after the restore, with the first. The callback also runs when the load fails.
        synchronized (this) {
            if (loaded) {
                if (pendingCallbacks != null) {
                    pendingCallbacks.add(listener);
                    return;
                }
                // Once finishLoad has cleared pendingCallbacks, later callers get their callback
                // here, on their own thread, while the lock is held.
                listener.call();
                return;
            }
            // Set under the same lock as the check, so only one call ever starts the load.
            loaded = true;
            pendingCallbacks = new ArrayList<>();
        }
        // Reading and clearing run on the worker; restoreFromDb, or finishLoad on failure, then
        // releases the callbacks.
        getWorker()
                .task(PlayListManager::takeAllHistory)
                .onSuccess(list -> restoreFromDb(listener, list))
                .onError(error -> {
                    finishLoad(listener);
                    return false;
                })
                .apply();
    }

    /**
     * Returns every stored row, highest freshId first, and empties the table, so restoreFromDb can
     * write the kept queues back under new ids.
     */
    private static List takeAllHistory() {
        HistoryRepository historyRepository = DomainFacade.getInstance().getBusinessManager().getHistoryRepository();
        List<PlayedHistoryLocal> playedHistoryLocals = historyRepository.getAll();
        historyRepository.deleteAll();
        return playedHistoryLocals;
    }

    private void restoreFromDb(Callback listener, List playedHistoryLocals) {
        List<MusicQueue> tempSaveList = new ArrayList<>();
        for (Object o : playedHistoryLocals) {
            PlayedHistoryLocal local = (PlayedHistoryLocal) o;
            // Stops at list position MAX_SIZE - 1: with 8 stored rows, only positions 0 to 4 are
            // restored, which are the five newest.
            if (playedHistoryLocals.indexOf(o) >= MAX_SIZE - 1) {
                break;
            }
            // The stored refresh id is dropped, and the queue gets a new one from PlayCounter.
            String refreshId = String.valueOf(PlayCounter.getInstance().nextId());
            MusicQueue queue = new MusicQueue(
                    local.getPageTitle(),
                    local.getChannel(),
                    refreshId,
                    0,
                    local.toModelList(),
                    local.getShowSource(),
                    local.getJumpUrl()
            );
            queue.setSceneId(local.getSceneId());
            queue.setLastIndex(local.getLastIndex());
            queue.setSceneName(local.getSceneName());

            // Inserting at the front reverses the order, so the oldest kept queue is saved first
            // and the newest gets the highest freshId, keeping it first on the next load; the map
            // itself is filled newest first.
            tempSaveList.add(0, queue);
            getHistoryMap().put(refreshId, queue);
        }
        for (MusicQueue temp : tempSaveList) {
            saveHistory(temp, true);
        }
        finishLoad(listener);
    }

    /**
     * Takes the waiting list under the lock and sets it to null, so later load calls run their
     * callback directly; the callbacks themselves run outside the lock.
     */
    private void finishLoad(Callback listener) {
        List<Callback> waiting;
        synchronized (this) {
            waiting = pendingCallbacks;
            pendingCallbacks = null;
        }
        listener.call();
        if (waiting != null) {
            for (Callback c : waiting) {
                c.call();
            }
        }
    }


    /**
     * 把指定的播放列表提到最前面
     */
    public void promote(String refreshId) {
        if (ListUtils.isEmptyMap(historyMap)) {
            return;
        }
        // 删除这个播放列表
        MusicQueue item = historyMap.get(refreshId);
        if (item == null) {
            return;
        }
        // A LinkedHashMap keeps a key's first insertion position, so moving an entry to the front
        // needs a new map: the promoted queue, then the rest in their old order.
        MusicQueue remove = historyMap.remove(refreshId);
        LinkedHashMap<String, MusicQueue> temp = new LinkedHashMap<>();
        temp.put(refreshId, remove);
        temp.putAll(historyMap);
        // 重新赋值
        this.historyMap = temp;
        new StringBuilder().append("=====当前播放列表的索引:").append(JsonUtils.toJson(historyMap.keySet()));
        // Saving again replaces the row under the same refresh id with a new, higher freshId, so
        // this queue comes first on the next load.
        saveHistory(item, true);
    }

    // 替换并添加，添加到第一个
    public void replaceAndAdd(String oldRefreshId, MusicQueue newHistoryList) {
        if (historyMap.size() <= 0) {
            getHistoryMap().put(oldRefreshId, newHistoryList);
        } else {
            int index = 0;
            LinkedHashMap<String, MusicQueue> temp = new LinkedHashMap<>();
            // 新加入的那个放到第一个
            temp.put(oldRefreshId, newHistoryList);
            // With six queues A to F and a new queue N, the result is N, A, B, C, D, E, and F's
            // row is deleted. An entry already under oldRefreshId is skipped but still counts, so
            // the result can be shorter.
            for (Map.Entry<String, MusicQueue> entry : historyMap.entrySet()) {
                if (index < MAX_SIZE - 1) {
                    // 不是新加入的就添加到新的历史列表中
                    if (!StringUtils.equals(entry.getKey(), oldRefreshId)) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    // 删除超出数量的旧列表
                    saveHistory(entry.getValue(), false);
                }
                index++;
            }
            // 重新赋值
            this.historyMap = temp;
        }
        saveHistory(newHistoryList, true);
    }

    public void putItem(String refreshId, MusicQueue musicQueue) {
        getHistoryMap().put(refreshId, musicQueue);
        saveHistory(musicQueue, true);
    }

    public static PlayListManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static PlayListManager instance = new PlayListManager();

        static PlayListManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns the live map. promote and replaceAndAdd replace it with a new object, so a held
     * reference goes stale after them.
     */
    public LinkedHashMap<String, MusicQueue> getHistoryMap() {
        return historyMap;
    }

    public interface Callback {
        void call();
    }
}
