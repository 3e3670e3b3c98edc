/*
 * Holds a play queue as two parallel lists: playList with every slot in order, and playableList
 * with the slots filterPlayable accepts, kept in the same relative order. Each edit changes
 * playList first and then mirrors itself into playableList, using playableInsertIndex to find
 * where a playList position falls in the subset. playIndex and getCurrentModel index playList,
 * while getPlayableCount counts the subset. Title, channel, refresh id and the other strings are
 * carried for callers and not read here.
 */
package com.albevo.player.manager.musicV2;

import util.ListUtils;
import util.StringUtils;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.SynchronizedArrayList;

import app.model.SourceSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicQueue {

    private String pageTitle;

    private String channel;

    private String sceneId;

    private String sceneName;

    private String refreshId;

    private boolean detailPlay;

    private SynchronizedArrayList<SourceSlot> playList;

    private SynchronizedArrayList<SourceSlot> playableList;

    private int lastIndex = 0;

    private int playIndex = -1;

    private String showSource;

    private String jumpUrl;

    /**
     * Both lists start empty and are filled with the given list's elements; a null list leaves the
     * queue empty. sceneId, sceneName and detailPlay are left for their setters.
     */
    public MusicQueue(String pageTitle, String channel, String refreshId, int playIndex, List<SourceSlot> playList, String showSource, String jumpUrl) {
        this.pageTitle = pageTitle;
        this.channel = channel;
        this.refreshId = refreshId;
        this.playList = new SynchronizedArrayList<>();
        this.playableList = new SynchronizedArrayList<>();
        this.playIndex = playIndex;
        this.showSource = showSource;
        this.jumpUrl = jumpUrl;
        if (playList != null) {
            this.playableList.addAll(filterPlayable(playList));
            this.playList.addAll(playList);
        }
    }


    /**
     * Keeps, in order, only slots whose source is a FeedItemWrapper whose item is not expired, not
     * a draw or task, and not of type video_draw or live_card; every other slot, including any
     * with another source type, is dropped. The argument must not be null.
     */
    public static List<SourceSlot> filterPlayable(List<SourceSlot> playList) {
        List<SourceSlot> filter = new ArrayList<>();
        for (SourceSlot slot : playList) {

            if (slot.getSource() instanceof FeedItemWrapper) {
                MusicItem musicItem = ((FeedItemWrapper) slot.getSource()).getFeedModel();
                boolean can = musicItem.isExpire()
                        || musicItem.isDrawOrTask()
                        || StringUtils.equals(musicItem.getType(), "video_draw")
                        || StringUtils.equals(musicItem.getType(), "live_card");
                if (!can) {
                    filter.add(slot);
                }

            }
        }
        return filter;
    }

    /**
     * 替换歌曲
     *
     * @param indexModel  替换位置之前的歌曲
     * @param multiModels 新的播放列表
     */
    public void replaceAfterCurrent(SourceSlot indexModel, List<SourceSlot> multiModels) {
        // Everything up to and including indexModel is kept; when it is absent, indexOf gives -1,
        // countA is 0 and the new slots replace the whole queue.
        int indexA = playList.indexOf(indexModel);
        int countA = indexA + 1;
        List<SourceSlot> boforModelsA = new ArrayList<>();
        if (countA > 0) {
            for (int i = 0; i < countA; i++) {
                boforModelsA.add(playList.get(i));
            }
        }
        playList.clear();
        playList.addAll(boforModelsA);
        playList.addAll(multiModels);

        // playList's prefix is unchanged, so playableInsertIndex can still read it after the
        // rebuild. Example: playList A,B,C,D, playableList A,C,D, indexModel B: playList becomes
        // A,B plus the new slots; B is not playable, so the walk back finds A at 0, countB is 1,
        // and playableList becomes A plus the playable new slots.
        int indexB = playableList.indexOf(indexModel);
        int countB = indexB >= 0 ? indexB + 1 : playableInsertIndex(indexA);
        List<SourceSlot> boforModelsB = new ArrayList<>();
        if (countB > 0) {
            for (int i = 0; i < countB; i++) {
                boforModelsB.add(playableList.get(i));
            }
        }
        playableList.clear();
        playableList.addAll(boforModelsB);
        playableList.addAll(filterPlayable(multiModels));
    }

    /**
     * 插入歌曲
     *
     * @param indexModel 插入位置之前的歌曲
     * @param multiModel 新插入的歌曲
     */
    public void insertAfter(SourceSlot indexModel, SourceSlot multiModel) {
        // An absent indexModel gives -1, so the slot goes to the front of both lists.
        int indexB = playList.indexOf(indexModel);
        indexB++;
        playList.add(indexB, multiModel);

        int indexC = playableInsertIndex(indexB - 1);
        // The new slot is added to playableList as given, without passing through filterPlayable.
        playableList.add(indexC, multiModel);
    }

    /**
     * 追加所有歌曲
     *
     * @param playList 新的播放列表
     */
    public void appendPlayList(List<SourceSlot> playList) {
        this.playList.addAll(playList);
        playableList.addAll(filterPlayable(playList));
    }

    public void clearAll() {
        playList.clear();
        playableList.clear();
    }

    public SourceSlot getCurrentModel() {
        // Returns null when ListUtils.hasIndex rejects playIndex.
        if (ListUtils.hasIndex(playList, playIndex)) {
            return playList.get(playIndex);
        }
        return null;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public SynchronizedArrayList<SourceSlot> getPlayList() {
        return playList;
    }

    public String getChannel() {
        return channel;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public String getRefreshId() {
        return refreshId;
    }

    /**
     * Moves the slot to index 0 of both lists, keeping the order of the rest; it relies on the
     * slot being found in each list.
     */
    public void moveToFront(SourceSlot indexModel) {
        int indexA = playList.indexOf(indexModel);
        SourceSlot multiModel = playList.remove(indexA);
        playList.add(0, multiModel);

        int indexB = playableList.indexOf(indexModel);
        SourceSlot audioLoadModel = playableList.remove(indexB);
        playableList.add(0, audioLoadModel);
    }

    /**
     * 插入歌曲
     *
     * @param indexModel 插入位置之前的歌曲
     * @param multiModel 新插入的歌曲
     */
    public void insertAllAfter(SourceSlot indexModel, List<SourceSlot> multiModel) {
        // The walk for the playable position starts at indexModel's own index, which inserting
        // after it does not shift.
        int indexB = playList.indexOf(indexModel);
        indexB++;
        playList.addAll(indexB, multiModel);

        int indexC = playableInsertIndex(indexB - 1);
        playableList.addAll(indexC, filterPlayable(multiModel));
    }

    /**
     * Walks back from a playList position to the start and returns one past the playableList index
     * of the nearest slot that is also playable, or 0 when none is found or the position is -1.
     */
    private int playableInsertIndex(int playListIndex) {
        for (int i = playListIndex; i >= 0; i--) {
            int index = playableList.indexOf(playList.get(i));
            if (index >= 0) {
                return index + 1;
            }
        }
        return 0;
    }

    /**
     * 移除歌曲
     *
     * @param multiModel 歌曲
     * @return 从播放列表中移除的数量
     */
    public int removeMatching(SourceSlot multiModel) {
        // Only a FeedItemWrapper argument can match; any other returns 0 with nothing removed.
        // Every slot whose item isSameSong the wrapper leaves both lists, but the count covers
        // playList removals only.
        int count = 0;
        if (!(multiModel.getSource() instanceof FeedItemWrapper)) {
            return count;
        }
        FeedItemWrapper ossMusicModel = (FeedItemWrapper) multiModel.getSource();
        Iterator<SourceSlot> iteratorA = playList.iterator();
        while (iteratorA.hasNext()) {
            SourceSlot audioLoadModel = iteratorA.next();
            if (audioLoadModel.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper wrapper = (FeedItemWrapper) audioLoadModel.getSource();
                if (wrapper.getFeedModel().isSameSong(ossMusicModel)) {
                    count++;
                    iteratorA.remove();
                }
            }
        }

        Iterator<SourceSlot> iteratorB = playableList.iterator();
        while (iteratorB.hasNext()) {
            SourceSlot audioLoadModel = iteratorB.next();
            if (audioLoadModel.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper wrapper = (FeedItemWrapper) audioLoadModel.getSource();
                if (wrapper.getFeedModel().isSameSong(ossMusicModel)) {
                    iteratorB.remove();
                }
            }
        }

        return count;
    }

    public void removeModel(SourceSlot multiModel) {
        playList.remove(multiModel);
        playableList.remove(multiModel);
    }

    public void removeModels(List<SourceSlot> multiModels) {
        playList.removeAll(multiModels);
        // Only the slots that pass filterPlayable are looked for in playableList.
        playableList.removeAll(filterPlayable(multiModels));
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    /**
     * Replaces playList and rebuilds playableList from it.
     */
    public void setPlayList(SynchronizedArrayList<SourceSlot> playList) {
        // The given list itself becomes playList, so the caller's later changes show up here,
        // while playableList is rebuilt only now; a null list leaves playList null and
        // playableList empty.
        this.playList = playList;
        playableList.clear();
        if (playList != null) {
            playableList.addAll(filterPlayable(playList));
        }
    }

    public void setRefreshId(String refreshId) {
        this.refreshId = refreshId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isDetailPlay() {
        return detailPlay;
    }

    public void setDetailPlay(boolean detailPlay) {
        this.detailPlay = detailPlay;
    }

    public String getShowSource() {
        return showSource;
    }

    public int getPlayableCount() {
        return ListUtils.size(playableList);
    }
}
