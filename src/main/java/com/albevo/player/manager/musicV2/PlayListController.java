/*
 * Keeps the app's play queues and decides which track plays next or previous. Queues (MusicQueue)
 * live in the PlayListManager store keyed by refresh id, and the store's first item is treated as
 * the current queue throughout. Opening or jumping into a queue either creates a new MusicQueue or
 * rebuilds the current one, then hands the chosen item to PlayerFacade. Next and previous lookups
 * walk the current queue by play mode (0 list loop, 1 single repeat, 2 shuffle, 3 stop after
 * current) and skip entries that isSkippable rejects. Edits that take a refresh id apply only when
 * that id names the current queue, and most of them then notify the registered PlaylistObservers.
 * Topic lists are kept in a separate map and are not played from here.
 */
package com.albevo.player.manager.musicV2;

import util.ListUtils;
import util.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.model.MultiValue;
import app.model.SourceSlot;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.SvideoFeedListener;
import com.albevo.player.main.svideo.helper.TrackEventRegistry;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.utils.SynchronizedArrayList;
import com.lanrenex.base.livemirror.LiveMirror;
import media.player.PlayerEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Singleton: the constructor is private and the one instance is reached through getInstance.
 */
public class PlayListController {

    private static final String TAG = "KyPlayListController";

    // 播放模式：0 列表循环，1 单曲循环，2 随机播放，3 播完当前不自动切歌
    private int playMode = 0;
    /**
     * The PlayListManager singleton; every queue lookup, insert and removal goes through it, and
     * getCurrentPlayList reads its first item.
     */
    private PlayListManager historyStore;
    /**
     * Topic id to list of items, kept apart from historyStore; nothing here plays from these
     * lists.
     */
    private Map<String, List<SourceSlot>> topicLists;
    /**
     * A HashSet, so registering the same observer twice keeps one entry, and notification order is
     * not defined.
     */
    private Set<PlaylistObserver> observers = new HashSet<>();


    /**
     * Only stored and returned by this class.
     */
    private String detailPageTitle;

    /**
     * 从指定位置向列表前方搜寻第一个可播放的索引
     * "可播放"由 isSkippable 判定
     */
    private int findPrevPlayableIndex(MusicQueue historyList, int playIndex, int switchStrategy, MusicItem removedFeedModel) {
        // Assumes a non-empty list: on an empty list the loop below never runs and -1 comes back.
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        int listSize = ListUtils.size(list);
        int prev = playIndex;
        // Steps backward at most listSize times, so each slot is checked once and the starting
        // slot is checked last. Example: size 4, playIndex 1 checks 0, 3, 2, then 1; -1 means none
        // of them is playable.
        for (int i = 0; i < listSize; i++) {
            prev = previousIndex(historyList, prev);
            if (!isSkippable(list.get(prev), switchStrategy, removedFeedModel)) {
                return prev;
            }
        }
        return -1;
    }

    /**
     * 随机播放模式下搜寻下一个可播放的索引。
     * 最多尝试列表长度次，每次随机一个位置并立即判定是否可播，找到就返回
     */
    private int findRandomPlayableIndex(MusicQueue historyList, int playIndex, int switchStrategy, MusicItem removedFeedModel) {
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        int listSize = ListUtils.size(list);
        int random = playIndex;
        // Each draw starts from the previous candidate, not from playIndex, so the original index
        // can still be drawn. Draws are independent and may repeat, so -1 only means that listSize
        // draws all hit skippable items. On an empty list the loop never runs, so randomIndex
        // never calls nextInt with zero.
        for (int i = 0; i < listSize; i++) {
            random = randomIndex(historyList, random);
            if (!isSkippable(list.get(random), switchStrategy, removedFeedModel)) {
                return random;
            }
        }
        return -1;
    }

    private int nextIndex(MusicQueue historyList, int playIndex) {
        return nextIndexInList(historyList.getPlayList(), playIndex);
    }

    /**
     * Moves one step forward and wraps to 0 past the end. Example: size 3, index 2 gives 3, which
     * is invalid, so the result is 0. A start of -1 gives 0, which getFirstPlayable relies on.
     */
    private int nextIndexInList(List<SourceSlot> playList, int playIndex) {
        playIndex++;
        if (!ListUtils.isValidIndex(playList, playIndex)) {
            playIndex = 0;
        }
        return playIndex;
    }

    /**
     * Moves one step back and wraps to the last slot. Example: index 0 gives -1, which is invalid,
     * so the result is size - 1.
     */
    private int previousIndex(MusicQueue historyList, int playIndex) {
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        playIndex--;
        if (!ListUtils.isValidIndex(list, playIndex)) {
            playIndex = list.size() - 1;
        }
        return playIndex;
    }

    /**
     * Draws uniformly from 0 to size - 1. A draw equal to playIndex is bumped by one and wraps to
     * 0 past the end. Example: size 3, playIndex 2, draw 2 gives 3, which wraps to 0. With size 1
     * the result is always 0.
     */
    private int randomIndex(MusicQueue historyList, int playIndex) {
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        int listSize = ListUtils.size(list);
        Random random = new Random();
        int randomIndex = random.nextInt(listSize);
        if (playIndex == randomIndex) {
            randomIndex = randomIndex + 1;
        }
        if (!ListUtils.isValidIndex(list, randomIndex)) {
            randomIndex = 0;
        }
        return randomIndex;
    }

    /**
     * Acts only on FeedItemWrapper sources; other sources and null are ignored. With verifyPlaying
     * false it always starts the item. With verifyPlaying true it resumes a paused item, starts
     * one whose status is not done, and does nothing for a done one.
     */
    private void playOrResume(SourceSlot multiModel, boolean verifyPlaying) {
        if (multiModel == null) {
            return;
        }
        MultiValue core = multiModel.getSource();
        if (core instanceof FeedItemWrapper) {
            FeedItemWrapper model = ((FeedItemWrapper) core);
            if (!verifyPlaying) {
                // Clears the newly-added mark that addAndPlay and addCopyToPlayList set, before
                // handing the item to the player.
                model.getExtra().setNewAddPlayList(false);
                PlayerFacade.getInstance().play(model);
            } else {
                if (model.getFeedModel().getStatus() == PlayerEvent.PAUSE) {
                    PlayerFacade.getInstance().toggle();
                } else if (!model.getFeedModel().isStatusDone()) {
                    model.getExtra().setNewAddPlayList(false);
                    PlayerFacade.getInstance().play(model);
                }
            }
        }
    }

    /**
     * The int is a position for positional inserts (the anchor's index, or 0 for prependModels)
     * and the new list size for appendModelsNotify and resetModels. The list is the items inserted
     * or appended; resetModels passes an empty list.
     */
    public interface PlaylistObserver {
        void onPlayListChanged(String nowChan, String id, int posiOrSize, List<SourceSlot> models);
    }

    /**
     * Carries items the user appended (isAppendPlayList) from the current queue into a replacement
     * list at their old indices. Example: current [A, P, B] with P pinned at 1 and new list [X, Y]
     * gives [X, P, Y].
     */
    private List<SourceSlot> mergePinnedItems(MusicQueue currentPlayList, List<SourceSlot> list) {
        // Returns the passed list itself, not a copy, when there is nothing to merge.
        if (currentPlayList == null || currentPlayList.getPlayList().isEmpty() || list.isEmpty()) return list;

        // Keys are positions in the current queue, found with indexOf. Entries are added in list
        // order, so the inserts below run from low index to high, and each earlier insert already
        // sits below the next position.
        LinkedHashMap<Integer, SourceSlot> playerItems = new LinkedHashMap<>();
        for (SourceSlot item : currentPlayList.getPlayList()) {
            if (item.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper wrapper = (FeedItemWrapper) item.getSource();
                if (wrapper.getExtra() != null && wrapper.getExtra().isAppendPlayList()) {
                    playerItems.put(currentPlayList.getPlayList().indexOf(item), item);
                }
            }
        }

        // Works on a copy, so the caller's list is left unchanged.
        List<SourceSlot> merged = new ArrayList<>(list);
        for (int pos : playerItems.keySet()) {
            merged.add(pos, playerItems.get(pos));
        }
        return merged;
    }

    /**
     * Manual "next". playNext uses it with a network-based strategy, and the two removal methods
     * use it to choose a successor. switchStrategy and removedFeedModel are passed straight to
     * isSkippable.
     */
    public Pair<Integer, SourceSlot> findNextPlayItem(int switchStrategy, MusicItem removedFeedModel) {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return null;
        }
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        int nextIndex = -1;
        int playIndex = historyList.getPlayIndex();
        new StringBuilder().append("=====获取当前的播放 playIndex:").append(playIndex);

        // 随机模式下的普通播放列表随机取下一首；电台、短视频列表及驾驶模式下按顺序取下一首
        if (playMode != 0 && playMode != 1 && playMode != 3
                && !StringUtils.isEqual(historyList.getRefreshId(), RadioFragment.getRefreshId())
                && !StringUtils.isEqual(historyList.getRefreshId(), VideoStreamHelper.INSTANCE.getSvideoRefreshId())
                && !DrivingModeHelper.INSTANCE.isDialogShowing()) {
            if (playMode == 2) {
                nextIndex = findRandomPlayableIndex(historyList, playIndex, switchStrategy, removedFeedModel);
            }
        } else {
            nextIndex = findNextIndex(historyList, playIndex, switchStrategy, removedFeedModel);
        }
        new StringBuilder().append("=====获取下一首的播放Index:").append(nextIndex);
        // -1, or any index outside the list, ends in null rather than an exception.
        if (ListUtils.isValidIndex(list, nextIndex)) {
            SourceSlot item = list.get(nextIndex);
            return new Pair<>(nextIndex, item);
        }
        return null;
    }


    /**
     * Manual "previous", mirroring findNextPlayItem with no removed item to exclude. In shuffle it
     * is just another random pick, not the track played before.
     */
    public Pair<Integer, SourceSlot> findPreviousPlayItem() {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return null;
        }
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        if (ListUtils.isEmpty(list)) {
            return null;
        }

        // Offline (1) allows only cached or local songs; online (0) adds no extra limit.
        int playStrategy = NetworkUtils.isNetworkAvailable(AppContext2.getContext()) ? 0 : 1;
        int nextIndex = -1;
        int playIndex = historyList.getPlayIndex();
        new StringBuilder().append("=====获取当前的播放 playIndex:").append(playIndex);

        // 随机模式下的普通播放列表随机取上一首；电台、短视频列表及驾驶模式下按顺序取上一首
        if (playMode != 0 && playMode != 1 && playMode != 3
                && !StringUtils.isEqual(historyList.getRefreshId(), RadioFragment.getRefreshId())
                && !StringUtils.isEqual(historyList.getRefreshId(), VideoStreamHelper.INSTANCE.getSvideoRefreshId())
                && !DrivingModeHelper.INSTANCE.isDialogShowing()) {
            if (playMode == 2) {
                nextIndex = findRandomPlayableIndex(historyList, playIndex, playStrategy, null);
            }
        } else {
            nextIndex = findPrevPlayableIndex(historyList, playIndex, playStrategy, null);
        }
        new StringBuilder().append("=====获取上一首的播放Index:").append(nextIndex);
        if (ListUtils.isValidIndex(list, nextIndex)) {
            return new Pair<>(nextIndex, list.get(nextIndex));
        }
        return null;
    }

    /**
     * Returns null for an unknown id, otherwise the stored list object itself, so later
     * addTopicModels calls change what callers hold.
     */
    public List<SourceSlot> getTopicList(String topicId) {
        return topicLists.containsKey(topicId) ? topicLists.get(topicId) : null;
    }

    /**
     * Always builds a fresh MusicQueue. The branches differ only in how it is stored: putItem when
     * the refresh id matches the current queue, replaceAndAdd otherwise. It does not start
     * playback.
     */
    public void setPlayList(String pageTitle, String channel, String refreshId, List<SourceSlot> list, int index, String showSource, String jumpUrl, boolean isDetail) {
        MusicQueue musicQueue = getCurrentPlayList();
        if (musicQueue == null) {
            musicQueue = new MusicQueue(pageTitle, channel, refreshId, index, list, showSource, jumpUrl);
            musicQueue.setDetailPlay(isDetail);
            historyStore.replaceAndAdd(refreshId, musicQueue);
        } else if (StringUtils.isEqual(musicQueue.getRefreshId(), refreshId)) {
            musicQueue = new MusicQueue(pageTitle, channel, refreshId, index, list, showSource, jumpUrl);
            musicQueue.setDetailPlay(isDetail);
            historyStore.putItem(refreshId, musicQueue);
        } else {
            musicQueue = new MusicQueue(pageTitle, channel, refreshId, index, list, showSource, jumpUrl);
            musicQueue.setDetailPlay(isDetail);
            historyStore.replaceAndAdd(refreshId, musicQueue);
        }
    }

    /**
     * refreshId names the stored queue that holds currentData, and index is the item's position in
     * it.
     */
    public void jumpToModel(String refreshId, int index, SourceSlot currentData) {
        MusicQueue playListEx = getCurrentPlayList();
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (playListEx == null || historyList == null) {
            return;
        }
        if (StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            // Jumping to the index already playing passes verifyPlaying true, so a paused item
            // resumes instead of restarting.
            boolean isPlayIndexSame = playListEx.getPlayIndex() == index;
            playListEx.setPlayIndex(index);
            playListEx.setDetailPlay(false);
            playOrResume(currentData, isPlayIndexSame);
        } else {
            // Switching queues resets the old current queue to index 0, then asks the store to
            // promote the target before playback starts.
            playListEx.setPlayIndex(0);
            historyList.setPlayIndex(index);
            historyList.setDetailPlay(false);
            releaseList(refreshId);
            playOrResume(currentData, false);
        }
        // Saves the target queue whichever branch ran.
        PlayListManager.getInstance().saveHistory(historyList, true);
    }

    /**
     * Starts the item through the player unless its status is done or paused, in which case it
     * calls toggle instead.
     */
    public void togglePlay(FeedItemWrapper feedModelExtra, boolean showControl) {
        if (feedModelExtra == null) {
            return;
        }
        if (!feedModelExtra.getFeedModel().isStatusDone() && feedModelExtra.getFeedModel().getStatus() != PlayerEvent.PAUSE) {
            PlayerFacade.getInstance().play(feedModelExtra, showControl);
        } else {
            PlayerFacade.getInstance().toggle();
        }
    }

    public void playPrevious() {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return;
        }
        if (ListUtils.isEmpty(historyList.getPlayList())) {
            return;
        }
        // Moves the play index only when a candidate exists.
        Pair<Integer, SourceSlot> pair = findPreviousPlayItem();
        if (pair != null) {
            historyList.setPlayIndex(pair.first);
            playOrResume(pair.second, false);
        }
        // Runs even when no previous item was found.
        PlayListManager.getInstance().saveHistory(historyList, true);
    }

    public void playNext() {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return;
        }
        if (ListUtils.isEmpty(historyList.getPlayList())) {
            return;
        }
        // Goes through findNextPlayItem, not getNextPlayItem, so modes 1 and 3 still move to
        // another item on a manual skip.
        Pair<Integer, SourceSlot> pair = getNextPlayItemForNetwork();
        if (pair != null) {
            historyList.setPlayIndex(pair.first);
            playOrResume(pair.second, false);
        }
        PlayListManager.getInstance().saveHistory(historyList, true);
    }

    /**
     * Removes one song from the current queue and returns how many playable items remain. When
     * none remain, it drops the whole current queue and returns 0. It matches the current song
     * with isSameSong rather than by list position.
     */
    public int removeModelAndGetSize(SourceSlot multiModel) {
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return 0;
        }
        if (multiModel == null || multiModel.getSource() == null || !(multiModel.getSource() instanceof FeedItemWrapper)) {
            return 0;
        }
        MusicItem feedModel = ((FeedItemWrapper) multiModel.getSource()).getFeedModel();
        SourceSlot source = playListEx.getCurrentModel();
        if (source == null) {
            return 0;
        }
        // The current item's source is cast to FeedItemWrapper without a check.
        boolean isSame = ((FeedItemWrapper) source.getSource()).getFeedModel().isSameSong(feedModel);
        if (isSame) {
            // The successor is chosen before removal, while playIndex still refers to the old
            // list. Strategy 2 also skips other entries that are the same song as the removed one.
            // Example: [A, B, C] playing B at 1, remove B; the successor is C at 2, which is index
            // 1 after removal.
            Pair<Integer, SourceSlot> nextPlayItem = this.findNextPlayItem(2, feedModel);
            playListEx.removeMatching(multiModel);
            if (nextPlayItem != null) {
                // When no successor exists, the play index is left as it was.
                playListEx.setPlayIndex(playListEx.getPlayList().indexOf(nextPlayItem.second));
            }
        } else {
            playListEx.removeMatching(multiModel);
            // Looks up the current item's new position, because removing an earlier entry shifts
            // it. Example: [A, B, C] playing C at 2, remove A, and C is now at 1.
            playListEx.setPlayIndex(playListEx.getPlayList().indexOf(source));
        }
        if (playListEx.getPlayableCount() > 0) {
            return playListEx.getPlayableCount();
        } else {
            removeCurrentList();
            return 0;
        }
    }

    /**
     * Does nothing if no queue is stored under refreshId.
     */
    public void removeList(String refreshId) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        historyStore.removeHistory(refreshId);
    }

    /**
     * Inserts after indexModel in the current queue only. Observers receive the anchor's index
     * after the insert. The play index is not adjusted here.
     */
    public void applyModelsAfter(String refreshId, SourceSlot indexModel, List<SourceSlot> multiModels) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        if (!StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            return;
        }
        // 在上下文之后插入歌曲
        historyList.insertAllAfter(indexModel, multiModels);
        int index = historyList.getPlayList().indexOf(indexModel);
        for (PlaylistObserver observer : observers) {
            observer.onPlayListChanged(playListEx.getChannel(), refreshId, index, multiModels);
        }
    }

    /**
     * Runs the same steps as applyModelsAfter, including insertAllAfter on the anchor, and reports
     * the anchor's index to observers.
     */
    public void applyModelsBefore(String refreshId, SourceSlot indexModel, List<SourceSlot> multiModels) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        if (!StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            return;
        }

        // 在上下文之后插入歌曲
        historyList.insertAllAfter(indexModel, multiModels);
        int index = historyList.getPlayList().indexOf(indexModel);
        for (PlaylistObserver observer : observers) {
            observer.onPlayListChanged(playListEx.getChannel(), refreshId, index, multiModels);
        }
    }

    /**
     * Removes the given models from the current queue rather than replacing anything. Observers
     * receive the resulting size and an empty list, and the play index is not adjusted here.
     */
    public void resetModels(String refreshId, List<SourceSlot> multiModels) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        if (!StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            return;
        }
        historyList.removeModels(multiModels);

        for (PlaylistObserver observer : observers) {
            observer.onPlayListChanged(playListEx.getChannel(), refreshId, ListUtils.size(historyList.getPlayList()), new ArrayList<>());
        }
    }

    public void prependModels(String refreshId, List<SourceSlot> multiModels) {
        // An empty or null list returns before any lookup, so observers are not called.
        if (ListUtils.isEmpty(multiModels)) {
            return;
        }

        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        if (!StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            return;
        }

        // 插入到列表开头，当前播放位置随之后移
        historyList.insertAllAfter(null, multiModels);
        // Shifts the play index by the number inserted so it still points at the same item.
        // Example: index 2 with 3 items prepended becomes 5. A negative index is left alone.
        int playIndex = historyList.getPlayIndex();
        if (playIndex >= 0) {
            historyList.setPlayIndex(playIndex + multiModels.size());
        }

        for (PlaylistObserver observer : observers) {
            observer.onPlayListChanged(playListEx.getChannel(), refreshId, 0, multiModels);
        }
    }

    /**
     * Delegates the edit to replaceAfterCurrent with the anchor, then reports the anchor's index
     * to observers.
     */
    public void insertModelsAt(String refreshId, SourceSlot indexModel, List<SourceSlot> multiModels) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        if (!StringUtils.isEqual(playListEx.getRefreshId(), historyList.getRefreshId())) {
            return;
        }
        historyList.replaceAfterCurrent(indexModel, multiModels);
        int index = historyList.getPlayList().indexOf(indexModel);
        for (PlaylistObserver observer : observers) {
            observer.onPlayListChanged(playListEx.getChannel(), refreshId, index, multiModels);
        }
    }

    /**
     * Like removeModelAndGetSize, but it finds the item by list position (indexOf). The successor
     * uses strategy 0 with nothing excluded, and removal goes through removeModel. The return
     * value is the remaining playable count, or 0 after the whole current queue has been dropped.
     */
    public int removeFromPlayList(SourceSlot multiModel) {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return 0;
        }
        if (!(multiModel.getSource() instanceof FeedItemWrapper)) {
            return 0;
        }
        SynchronizedArrayList<SourceSlot> realList = historyList.getPlayList();
        int currentPlayIndex = historyList.getPlayIndex();
        int removeAtIndex = realList.indexOf(multiModel);
        SourceSlot coreModel = historyList.getCurrentModel();
        if (removeAtIndex == currentPlayIndex) {
            // The successor is chosen before removal, for the same reason as in
            // removeModelAndGetSize; its new position is found with indexOf afterwards.
            Pair<Integer, SourceSlot> nextPlayItem = this.findNextPlayItem(0, null);
            historyList.removeModel(multiModel);
            if (nextPlayItem != null) {
                historyList.setPlayIndex(historyList.getPlayList().indexOf(nextPlayItem.second));
            }
        } else {
            historyList.removeModel(multiModel);
            // Re-finds the item that was current, since removing an earlier entry shifts it down
            // by one.
            historyList.setPlayIndex(historyList.getPlayList().indexOf(coreModel));
        }
        if (historyList.getPlayableCount() > 0) {
            return historyList.getPlayableCount();
        } else {
            removeCurrentList();
            return 0;
        }
    }

    /**
     * Removes the current queue, which is the store's first item, by its refresh id.
     */
    public void removeCurrentList() {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return;
        }
        historyStore.removeHistory(historyList.getRefreshId());
    }

    /**
     * Queues a copy of the item right after the current one and optionally plays it. The copy
     * shares the MusicItem but gets a new PlaySourceInfo with only channel and pvId carried over.
     * The source's extra must be non-null.
     */
    public void addAndPlay(String pageTitle, SourceSlot multiModel, boolean needplay, String showSource, String jumpUrl) {
        if (!(multiModel.getSource() instanceof FeedItemWrapper)) {
            return;
        }
        FeedItemWrapper sourceModel = (FeedItemWrapper) multiModel.getSource();
        FeedItemWrapper extra = new FeedItemWrapper();
        extra.setFeedModel(sourceModel.getFeedModel());
        PlaySourceInfo exposeItem = new PlaySourceInfo();
        exposeItem.setChannel(sourceModel.getExtra().getChannel());
        exposeItem.setPvId(sourceModel.getExtra().getPvId());
        extra.setExtra(exposeItem);
        extra.getExtra().setNewAddPlayList(true);
        // The append flag is what mergePinnedItems keeps when the same queue is reopened.
        extra.getExtra().setAppendPlayList(true);
        extra.getExtra().setPageTitle(pageTitle);
        SourceSlot newModel = new SourceSlot();
        newModel.setPosition(multiModel.getPosition());
        newModel.setSource(extra);
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            List<SourceSlot> multiModels = new ArrayList<>();
            multiModels.add(newModel);
            // With no current queue, the copy becomes a one-item queue under a new id from
            // PlayCounter.
            String refreshId = String.valueOf(PlayCounter.getInstance().nextId());
            playListEx = new MusicQueue(pageTitle, sourceModel.getExtra().getChannel(), refreshId, 0, multiModels, showSource, jumpUrl);
            historyStore.replaceAndAdd(refreshId, playListEx);
            if (needplay) {
                playOrResume(newModel, false);
            }
        } else {
            playListEx.insertAfter(playListEx.getCurrentModel(), newModel);
            // A short-video feed listener registered under this queue's refresh id is told to swap
            // the current item for the new one.
            SvideoFeedListener event = TrackEventRegistry.INSTANCE.getEvent(playListEx.getRefreshId());
            if (event != null) {
                event.replaceFeedModel(playListEx.getCurrentModel(), newModel);
            }
            if (needplay) {
                // Sets the index from the copy's actual position after insertion, so playback and
                // the queue stay in step.
                playListEx.setPlayIndex(playListEx.getPlayList().indexOf(newModel));
                playOrResume(newModel, false);
            }
        }
    }

    public void setPlayIndex(int index) {
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            return;
        }
        SynchronizedArrayList<SourceSlot> list = playListEx.getPlayList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (!ListUtils.isValidIndex(list, index)) {
            return;
        }
        playListEx.setPlayIndex(index);
    }

    /**
     * Same copy-and-insert steps as addAndPlay, with the slot position fixed at 10. When a queue
     * exists it only inserts, leaving the play index and playback unchanged. When there is no
     * queue it always starts playback.
     */
    public void addCopyToPlayList(String pageTitle, FeedItemWrapper feedModelExtra, String showSource, String jumpUrl) {
        FeedItemWrapper extra = new FeedItemWrapper();
        extra.setFeedModel(feedModelExtra.getFeedModel());
        PlaySourceInfo exposeItem = new PlaySourceInfo();
        exposeItem.setChannel(feedModelExtra.getExtra().getChannel());
        exposeItem.setPvId(feedModelExtra.getExtra().getPvId());
        extra.setExtra(exposeItem);
        extra.getExtra().setNewAddPlayList(true);
        extra.getExtra().setAppendPlayList(true);
        extra.getExtra().setPageTitle(pageTitle);
        SourceSlot multiModel = new SourceSlot();
        multiModel.setPosition(10);
        multiModel.setSource(extra);
        MusicQueue playListEx = getCurrentPlayList();
        if (playListEx == null) {
            List<SourceSlot> multiModels = new ArrayList<>();
            multiModels.add(multiModel);
            String id = String.valueOf(PlayCounter.getInstance().nextId());
            playListEx = new MusicQueue(pageTitle, feedModelExtra.getExtra().getChannel(), id, 0, multiModels, showSource, jumpUrl);
            historyStore.replaceAndAdd(id, playListEx);
            playOrResume(multiModel, false);
        } else {
            playListEx.insertAfter(playListEx.getCurrentModel(), multiModel);
            SvideoFeedListener event = TrackEventRegistry.INSTANCE.getEvent(playListEx.getRefreshId());
            if (event != null) {
                event.replaceFeedModel(playListEx.getCurrentModel(), multiModel);
            }
        }
    }

    public void appendModels(String refreshId, List<SourceSlot> multiModels) {
        // Always notifies observers.
        appendModelsNotify(refreshId, multiModels, true);
    }

    /**
     * Appends to the current queue only, writes it back under the same key, and, when
     * isUseCallback is true, reports the new total size to observers.
     */
    public void appendModelsNotify(String refreshId, List<SourceSlot> multiModels, boolean isUseCallback) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue nowPlaying = getCurrentPlayList();
        if (nowPlaying == null) {
            return;
        }
        if (!StringUtils.isEqual(nowPlaying.getRefreshId(), historyList.getRefreshId())) {
            return;
        }
        historyList.appendPlayList(multiModels);

        historyStore.putItem(refreshId, historyList);
        // 仅在需要时通知观察者
        if (isUseCallback) {
            for (PlaylistObserver observer : observers) {
                observer.onPlayListChanged(nowPlaying.getChannel(), refreshId, ListUtils.size(historyList.getPlayList()), multiModels);
            }
        }

    }

    /**
     * Empties and refills the same queue object in place, then writes it back. Observers are not
     * notified.
     */
    public void replaceAllModels(String refreshId, List<SourceSlot> multiModels) {
        MusicQueue historyList = historyStore.getItem(refreshId);
        if (historyList == null) {
            return;
        }
        MusicQueue nowPlaying = getCurrentPlayList();
        if (nowPlaying == null) {
            return;
        }
        if (!StringUtils.isEqual(nowPlaying.getRefreshId(), historyList.getRefreshId())) {
            return;
        }

        historyList.clearAll();
        historyList.appendPlayList(multiModels);
        historyStore.putItem(refreshId, historyList);
    }

    /**
     * Stores any int without a range check and broadcasts the new value as "play_mode_change".
     * Values outside 0–3 make findNextPlayItem and getFirstPlayable return null.
     */
    public void setPlayMode(int mode) {
        this.playMode = mode;
        LiveMirror.get().post("play_mode_change", this.playMode);
    }

    public int getPlayMode() {
        return playMode;
    }


    public void addObserver(PlaylistObserver observerListener) {
        observers.add(observerListener);
    }

    public void removeObserver(PlaylistObserver observer) {
        observers.remove(observer);
    }

    /**
     * 直接存储一个专题列表，覆盖已有的列表
     *
     * @param topicId     专题 id
     * @param multiModels 需要存储的列表，不能为空，使用前自行检查
     */
    public void putTopicModels(String topicId, @NonNull List<SourceSlot> multiModels) {
        // Stores the list reference itself, so later changes to that list show up here.
        topicLists.put(topicId, multiModels);
    }

    /**
     * Adds into the existing stored list object when one exists; otherwise it stores the given
     * list reference.
     */
    public void addTopicModels(String topicId, @NonNull List<SourceSlot> multiModels) {
        if (topicLists.containsKey(topicId) && topicLists.get(topicId) != null) {
            topicLists.get(topicId).addAll(multiModels);
        } else {
            topicLists.put(topicId, multiModels);
        }
    }

    public void removeTopicModels(String topicId) {
        topicLists.remove(topicId);
    }

    /**
     * Iterates a copy of the key set, so removals through removeList cannot disturb the iteration.
     */
    public void removeAllLists() {
        Set<String> keys = historyStore.getHistoryMap().keySet();
        for (String key : new ArrayList<>(keys)) {
            removeList(key);
        }
    }

    public void setDetailPageTitle(String detailPageTitle) {
        this.detailPageTitle = detailPageTitle;
    }

    /**
     * Opens with isDetail false, no scene, and rePlay true.
     */
    public void openPlayList(String pageTitle, String channel, String refreshId, List<SourceSlot> list, int index, SourceSlot currentData, String showSource, String jumpUrl) {
        openPlayListFull(pageTitle, channel, refreshId, list, index, currentData, showSource, jumpUrl, false, null, null, true);
    }

    /**
     * Like openPlayList, but records the scene id and name on the queue.
     */
    public void openPlayListWithScene(String pageTitle, String channel, String refreshId, List<SourceSlot> list, int index, SourceSlot currentData, String showSource, String jumpUrl, String sceneId, String sceneName) {
        openPlayListFull(pageTitle, channel, refreshId, list, index, currentData, showSource, jumpUrl, false, sceneId, sceneName, true);
    }

    /**
     * With no current queue, it stores a new queue and plays. Reopening the current refresh id
     * rebuilds that queue, keeps the user-appended items and plays. Another refresh id stores a
     * new queue and plays, unless rePlay is false and the player is already on that song.
     */
    public void openPlayListFull(String pageTitle, String channel, String refreshId, List<SourceSlot> list,
                                 int index, SourceSlot currentData, String showSource, String jumpUrl,
                                 boolean isDetail, String sceneId, String sceneName, boolean rePlay) {
        MusicQueue nowPlaying = getCurrentPlayList();
        if (nowPlaying == null) {
            MusicQueue historyList = new MusicQueue(pageTitle, channel, refreshId, index, list, showSource, jumpUrl);
            historyList.setDetailPlay(isDetail);
            historyList.setSceneId(sceneId);
            historyList.setSceneName(sceneName);
            historyStore.replaceAndAdd(refreshId, historyList);
            playOrResume(currentData, false);
        } else if (StringUtils.isEqual(nowPlaying.getRefreshId(), refreshId)) {
            List<SourceSlot> mergedModels = mergePinnedItems(nowPlaying, list);
            // An invalid index returns before any change, and it also skips the car-connection
            // check at the end.
            if (!ListUtils.isValidIndex(list, index)) {
                return;
            }

            SourceSlot target = list.get(index);
            // The play index is the target's position in the merged list, not the caller's index.
            // Example: list [X, Y], index 1, P pinned at 1 gives merged [X, P, Y] and index 2.
            int newIndex = mergedModels.indexOf(target);
            MusicQueue newQueue = new MusicQueue(pageTitle, channel, refreshId, newIndex, mergedModels, showSource, jumpUrl);
            newQueue.setDetailPlay(isDetail);
            newQueue.setSceneId(sceneId);
            newQueue.setSceneName(sceneName);
            historyStore.putItem(refreshId, newQueue);

            playOrResume(currentData, false);
        } else {

            MusicQueue historyList = new MusicQueue(pageTitle, channel, refreshId, index, list, showSource, jumpUrl);
            historyList.setDetailPlay(isDetail);
            historyList.setSceneId(sceneId);
            historyList.setSceneName(sceneName);

            historyStore.replaceAndAdd(refreshId, historyList);

            // With rePlay false, playback is skipped only when the player's current feed is the
            // same song as currentData.
            if (rePlay) {
                playOrResume(currentData, false);
            } else {
                FeedItemWrapper model = PlayerFacade.getInstance().getCurrentFeed();
                boolean isCurrentPlaying = currentData != null
                        && currentData.getSource() instanceof FeedItemWrapper
                        && model != null
                        && model.getFeedModel().isSameSong(currentData.getSource());
                if (!isCurrentPlaying) {
                    playOrResume(currentData, false);
                }
            }
        }

        // Runs after every branch except the early return above.
        DrivingModeHelper.INSTANCE.checkCarConnection();
    }

    /**
     * Lets the caller choose rePlay, with no detail flag and no scene.
     */
    public void openPlayListWithReplay(String pageTitle, String channel, String refreshId, List<SourceSlot> list, int index, SourceSlot currentData, String showSource, String jumpUrl, boolean rePlay) {
        openPlayListFull(pageTitle, channel, refreshId, list, index, currentData, showSource, jumpUrl, false, null, null, rePlay);
    }

    /**
     * Returns the store's map as it stands.
     */
    public LinkedHashMap<String, MusicQueue> getPlayListMap() {
        return historyStore.getHistoryMap();
    }

    /**
     * 指定是否强制使用下一首
     */
    public Pair<Integer, SourceSlot> getNextPlayItem(boolean forceNext) {
        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return null;
        }
        // Mode 3 stops after the current track even when forceNext is true, because this check
        // comes first.
        if (playMode == 3) {
            return null;
        }
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        int nextIndex = -1;
        int playIndex = historyList.getPlayIndex();
        new StringBuilder().append("=====获取当前的播放 playIndex:").append(playIndex);
        int playStrategy = NetworkUtils.isNetworkAvailable(AppContext2.getContext()) ? 0 : 1;
        // Goes sequential when forced, in list-loop mode, for the radio or short-video queue, or
        // while the driving dialog shows. Otherwise mode 2 draws at random and mode 1 repeats the
        // current index.
        if (forceNext || playMode == 0
                || StringUtils.isEqual(historyList.getRefreshId(), RadioFragment.getRefreshId())
                || StringUtils.isEqual(historyList.getRefreshId(), VideoStreamHelper.INSTANCE.getSvideoRefreshId())
                || DrivingModeHelper.INSTANCE.isDialogShowing()
        ) {
            nextIndex = findNextIndex(historyList, playIndex, playStrategy, null);
        } else if (playMode == 2) {
            nextIndex = findRandomPlayableIndex(historyList, playIndex, playStrategy, null);
        } else if (playMode == 1) {
            nextIndex = historyList.getPlayIndex();
        }
        new StringBuilder().append("=====获取下一首的播放Index:").append(nextIndex);
        if (ListUtils.isValidIndex(list, nextIndex)) {
            SourceSlot item = list.get(nextIndex);
            return new Pair<>(nextIndex, item);
        }
        return null;
    }


    /**
     * 按列表顺序查找下一个可播放的索引
     */
    public int findNextIndex(MusicQueue historyList, int playIndex, int switchStrategy, MusicItem removedFeedModel) {
        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        return findNextIndexInList(list, playIndex, switchStrategy, removedFeedModel);
    }

    /**
     * 按列表顺序查找下一个可播放的索引，到末尾后从头开始
     */
    public int findNextIndexInList(List<SourceSlot> playList, int playIndex, int switchStrategy, MusicItem removedFeedModel) {
        // Checks up to listSize slots, so the current slot is checked last and a single playable
        // item returns its own index. Example: size 3, playIndex 1 checks 2, 0, then 1. A start of
        // -1 checks 0 first.
        int listSize = ListUtils.size(playList);
        int next = playIndex;
        for (int i = 0; i < listSize; i++) {
            next = nextIndexInList(playList, next);
            if (!isSkippable(playList.get(next), switchStrategy, removedFeedModel)) {
                return next;
            }
        }
        return -1;
    }

    /**
     * 判断歌曲能否进行播放
     *
     * @param multiModel       SourceSlot
     * @param switchStrategy   0 不做额外限制，1 只允许已缓存或本地的歌曲，2 排除与 removedFeedModel 相同的歌曲
     * @param removedFeedModel MusicItem
     * @return 不是歌曲或不能播放为true，可播放为false
     */
    public boolean isSkippable(SourceSlot multiModel, int switchStrategy, @Nullable MusicItem removedFeedModel) {
        // Non-song sources are skipped under every strategy.
        if (!(multiModel.getSource() instanceof FeedItemWrapper)) {
            return true;
        }

        MusicItem feedModel = ((FeedItemWrapper) multiModel.getSource()).getFeedModel();

        // These checks apply before the strategy is consulted, so expired, missing local file,
        // draw/task, "video_draw" and "live_card" items are never chosen.
        if (feedModel.isExpire()) {
            return true;
        }

        if (feedModel.isLocalFileMissing()) {
            return true;
        }
        if (feedModel.isDrawOrTask()) {
            return true;
        }
        if (StringUtils.isEqual(feedModel.getType(), "video_draw")) {
            return true;
        }
        if (StringUtils.isEqual(feedModel.getType(), "live_card")) {
            return true;
        }
        // Strategy values other than 1 and 2 behave like 0.
        if (switchStrategy == 0) {
            return false;
        } else if (switchStrategy == 1) {
            return isFeedNotCached(feedModel);
        } else if (switchStrategy == 2) {
            // With no removed model, strategy 2 excludes nothing beyond the checks above.
            return removedFeedModel != null && removedFeedModel.isSameSong(feedModel);
        } else {
            return false;
        }
    }

    /**
     * Returns false as soon as any non-empty source is found: a ".tmp" file in the app cache dir,
     * an ".mdl" file in MDL_CACHE_DIR, or, for cached-list or local items, the url read as a file
     * path. An empty url counts as not cached.
     */
    public boolean isFeedNotCached(MusicItem feedModel) {
        String url = feedModel.getUrl();
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // Both cache files are named by the md5 of the url, so one hash finds either.
        String fileName = CryptoUtils.md5(url);
        // 判断播放缓存是否存在
        File tmpFile = new File(AppContext2.getContext().getCacheDir().getAbsolutePath() + "/" + fileName + ".tmp");
        if (tmpFile.exists() && tmpFile.length() > 0L) {
            return false;
        }
        File mdlFile = new File(AppConstants.Paths.MDL_CACHE_DIR + "/" + fileName + ".mdl");
        if (mdlFile.exists() && mdlFile.length() > 0L) {
            return false;
        }
        // 判断本地音源是否存在
        if (feedModel.isFromCachedList() || feedModel.isLocal()) {
            File localFile = new File(url);
            if (localFile.exists() && localFile.length() > 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the given list, not the current queue, from index 0 using the network strategy. It
     * does not read the current play index and does not shuffle.
     */
    public Pair<Integer, SourceSlot> getFirstPlayable(List<SourceSlot> playList) {
        if (ListUtils.isEmpty(playList)) {
            return null;
        }
        int nextIndex = -1;
        int playIndex = -1;
        new StringBuilder().append("=====获取当前的播放 playIndex:").append(playIndex);
        int playStrategy = NetworkUtils.isNetworkAvailable(AppContext2.getContext()) ? 0 : 1;
        // Only modes 0–3 run the scan; any other value returns null.
        if (playMode == 0
                || playMode == 2
                || playMode == 1
                || playMode == 3) {
            nextIndex = findNextIndexInList(playList, playIndex, playStrategy, null);
        }
        new StringBuilder().append("=====获取下一首的播放Index:").append(nextIndex);
        if (ListUtils.isValidIndex(playList, nextIndex)) {
            SourceSlot item = playList.get(nextIndex);
            return new Pair<>(nextIndex, item);
        }
        return null;
    }

    /**
     * Automatic advance with no forcing, so modes 1, 2 and 3 take effect.
     */
    public Pair<Integer, SourceSlot> getNextPlayItem() {
        return getNextPlayItem(false);
    }

    /**
     * 获取接下来要顺序播放的若干首歌曲，仅在列表循环模式（0）下生效。
     * 不修改 PlayIndex，不影响当前播放状态。
     *
     * @param limit 最多获取的歌曲数量
     * @return 接下来的 SourceSlot 列表，其他模式或没有播放列表时返回 null
     */
    public List<SourceSlot> prefetchNextModels(int limit) {
        if (playMode == 2
                || playMode == 1
                || playMode == 3) {
            return null;
        }

        MusicQueue historyList = getCurrentPlayList();
        if (historyList == null) {
            return null;
        }

        SynchronizedArrayList<SourceSlot> list = historyList.getPlayList();
        if (ListUtils.isEmpty(list)) {
            return null;
        }

        int playIndex = historyList.getPlayIndex();
        int playStrategy = NetworkUtils.isNetworkAvailable(AppContext2.getContext())
                ? 0 : 1;

        List<SourceSlot> result = new ArrayList<>();
        int currentIndex = playIndex;
        // Each step starts from the last item found, and the walk wraps around the list. Example:
        // [A, B] at index 0 with limit 3 gives B, A, B, so items repeat when the list is short.
        for (int i = 0; i < limit; i++) {
            if (playMode != 0) {
                break;
            }
            int nextIndex = findNextIndex(historyList, currentIndex, playStrategy, null);
            // Stops early when nothing is playable, so the result can be an empty list rather than
            // null.
            if (!ListUtils.isValidIndex(list, nextIndex)) {
                break;
            }
            result.add(list.get(nextIndex));
            currentIndex = nextIndex;
        }
        return result;
    }

    /**
     * Online passes strategy 0, offline passes 1, with no removed item to exclude.
     */
    public Pair<Integer, SourceSlot> getNextPlayItemForNetwork() {
        int playStrategy = NetworkUtils.isNetworkAvailable(AppContext2.getContext()) ? 0 : 1;
        return findNextPlayItem(playStrategy, null);
    }

    /**
     * Null when the store is empty; every method that says "current queue" reads this.
     */
    public MusicQueue getCurrentPlayList() {
        return historyStore.getFirstItem();
    }

    public String getDetailPageTitle() {
        return detailPageTitle;
    }

    /**
     * Stores the queue under refreshId through putItem, with no check against the current queue.
     */
    public void putPlayList(String refreshId, MusicQueue historyList) {
        historyStore.putItem(refreshId, historyList);
    }

    /**
     * Delegates to historyStore.promote; jumpToModel calls it when moving to another stored queue.
     */
    public void releaseList(String refreshId) {
        historyStore.promote(refreshId);
    }

    /**
     * Reached only from SingletonHolder.
     */
    private PlayListController() {
        topicLists = new HashMap<>();
        historyStore = PlayListManager.getInstance();
    }

    /**
     * Delegates to the store's positional lookup.
     */
    public MusicQueue getPlayListAt(int index) {
        return historyStore.getItemAt(index);
    }

    /**
     * The instance is created once, when the holder class is first initialised through
     * getInstance.
     */
    private static class SingletonHolder {
        private static PlayListController instance;

        static {
            instance = new PlayListController();
        }

        static PlayListController get() {
            return instance;
        }
    }

    public static PlayListController getInstance() {
        return SingletonHolder.get();
    }
}
