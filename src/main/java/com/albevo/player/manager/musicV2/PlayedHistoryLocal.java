/*
 * Room entity for one saved play queue in the playedHistory table. The full constructor keeps up
 * to 20 playable music items from the queue's SourceSlots and numbers the snapshot from a static
 * counter. The list is stored as JSON through the class's own converter methods, and toModelList
 * wraps it back into SourceSlots when a queue is restored.
 */
package com.albevo.player.manager.musicV2;

import util.ListUtils;
import util.StringUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import org.jetbrains.annotations.NotNull;
import app.model.SourceSlot;
import com.google.gson.reflect.TypeToken;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "playedHistory")
@TypeConverters(PlayedHistoryLocal.class)
public class PlayedHistoryLocal implements DbConfigMarker {
    /**
     * Next freshId to hand out; it starts at 0 in each process, and only the full constructor
     * advances it.
     */
    private static long increase = 0;
    private static final long serialVersionUID = -5080901784999363948L;

    /**
     * Inserting a row whose refreshId already exists replaces it, so one queue keeps one row.
     */
    @PrimaryKey
    @NonNull
    private String refreshId;

    private String channel, pageTitle, jumpUrl, showSource, sceneId, sceneName;

    @TypeConverter
    public static String toJson(List<FeedItemWrapper> list) {
        return JsonUtils.toJson(list);
    }


    /**
     * Returns null for a null or empty slot list. Only FeedItemWrapper sources are kept; live
     * items, ads and the item types "video_draw" and "live_card" are dropped.
     */
    private List<FeedItemWrapper> buildMusicList(List<SourceSlot> data) {
        if (ListUtils.isEmpty(data)) {
            return null;
        }
        List<FeedItemWrapper> list = new ArrayList<>();
        for (SourceSlot slot : data) {
            // The cap counts kept items only: 25 slots whose first 5 are live yield the last 20.
            if (list.size() >= 20) {
                break;
            }
            if (slot.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper wrapper = (FeedItemWrapper) slot.getSource();
                MusicItem musicItem = wrapper.getFeedModel();
                boolean isRadio = musicItem.isLive() || musicItem.isAd() ||
                        StringUtils.equals(musicItem.getItemType(), "video_draw") ||
                        StringUtils.equals(musicItem.getItemType(), "live_card");
                if (!isRadio) {
                    list.add(wrapper);
                }
            }
        }
        return list;
    }

    @TypeConverter
    public static List<FeedItemWrapper> fromJson(String json) {
        // The anonymous TypeToken subclass carries the full List<FeedItemWrapper> type to the JSON
        // parser.
        return JsonUtils.fromJson(json, new TypeToken<List<FeedItemWrapper>>() {
        }.getType());
    }

    private List<FeedItemWrapper> list;

    /**
     * lastIndex holds the play index PlayListManager passes in; freshId orders rows, and a higher
     * value means the snapshot was built later.
     */
    private int lastIndex;
    private long freshId;

    /**
     * Used when reading rows: fields are filled by setters, and freshId stays 0 until setFreshId.
     */
    public PlayedHistoryLocal() {
    }

    /**
     * Returns null when there is no list; otherwise each wrapper gets a new SourceSlot with the
     * same fixed position 10.
     */
    public List<SourceSlot> toModelList() {
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        List<SourceSlot> sourceSlots = new ArrayList<>();
        for (FeedItemWrapper wrapper : list) {
            SourceSlot slot = new SourceSlot();
            slot.setSource(wrapper);
            slot.setPosition(10);
            sourceSlots.add(slot);
        }
        return sourceSlots;
    }

    /**
     * Builds a snapshot to save. Two snapshots built in a row get freshIds n and n + 1, so the
     * later one is listed first by the descending query.
     */
    public PlayedHistoryLocal(@NotNull String refreshId,
                              List<SourceSlot> list,
                              String channel,
                              String pageTitle,
                              String jumpUrl,
                              String showSource,
                              String sceneId,
                              String sceneName,
                              int lastIndex) {
        this.refreshId = refreshId;
        // The incoming slots are filtered and capped, so the stored list can be shorter than the
        // queue, or null.
        this.list = buildMusicList(list);
        this.channel = channel;
        this.pageTitle = pageTitle;
        this.jumpUrl = jumpUrl;
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.showSource = showSource;
        this.lastIndex = lastIndex;
        this.freshId = increase++;
    }

    public String getChannel() {
        return channel;
    }

    public long getFreshId() {
        return freshId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public List<FeedItemWrapper> getList() {
        return list;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @NonNull
    public String getRefreshId() {
        return refreshId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFreshId(long freshId) {
        this.freshId = freshId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setList(List<FeedItemWrapper> list) {
        this.list = list;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Leaves out the list, the scene fields and lastIndex.
     */
    @Override
    public String toString() {
        return "PlayedHistoryLocal{" +
                "refreshId='" + refreshId + '\'' +
                ", channel='" + channel + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", showSource='" + showSource + '\'' +
                ", freshId=" + freshId +
                '}';
    }

    public void setRefreshId(@NonNull String refreshId) {
        this.refreshId = refreshId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }
}
