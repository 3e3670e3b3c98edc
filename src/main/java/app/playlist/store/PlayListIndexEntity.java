package app.playlist.store;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

/**
 * 记录指定歌单中的额外参数
 */
@Entity(tableName = "tao_ge_play_index")
public class PlayListIndexEntity implements DbConfigMarker {
    /**
     * Only matters if instances are Java-serialized. Changing it makes earlier serialized data
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4205805122765181410L;

    /**
     * 歌单 ID
     */
    @PrimaryKey
    @NonNull
    private String playListId = "";


    /**
     * 当前的索引
     */
    private int index;

    /**
     * 用户自身的 uid
     */
    private String uid;

    /**
     * 歌单所属用户的 uid
     */
    private String playListUid;

    /**
     * 歌单对应的刷新 id
     */
    private String refreshId;

    /**
     * 已经播放了多少首
     */
    private int playedNum;

    /**
     * 最后播放的音乐的 id
     */
    private String musicCode;

    /**
     * 最后播放的音乐名字
     */
    private String musicName;

    /**
     * 更新的时间
     */
    private long time;

    /**
     * 进度
     */
    private long duration;

    /**
     * 获取用户自身的 uid
     *
     * @return 用户自身的 uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * 设置用户自身的 uid
     *
     * @param uid 用户自身的 uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获取歌单 ID
     *
     * @return 歌单 ID
     */
    @NonNull
    public String getPlayListId() {
        return playListId;
    }

    /**
     * 设置歌单 ID
     *
     * @param playListId 歌单 ID
     */
    public void setPlayListId(@NonNull String playListId) {
        // Must not be null, because this is the non-null primary key. Rows are identified by
        // playlist ID alone, so there is at most one row per ID.
        this.playListId = playListId;
    }

    /**
     * 获取歌单所属用户的 uid
     *
     * @return 歌单所属用户的 uid
     */
    public String getPlayListUid() {
        // The playlist owner's uid. It differs from uid whenever a user plays someone else's
        // playlist.
        return playListUid;
    }

    /**
     * 设置歌单所属用户的 uid
     *
     * @param playListUid 歌单所属用户的 uid
     */
    public void setPlayListUid(String playListUid) {
        this.playListUid = playListUid;
    }

    /**
     * 获取歌单对应的刷新 id
     *
     * @return 歌单对应的刷新 id
     */
    public String getRefreshId() {
        return refreshId;
    }

    /**
     * 设置歌单对应的刷新 id
     *
     * @param refreshId 歌单对应的刷新 id
     */
    public void setRefreshId(String refreshId) {
        this.refreshId = refreshId;
    }

    /**
     * 获取已经播放了多少首
     *
     * @return 已经播放了多少首
     */
    public int getPlayedNum() {
        return playedNum;
    }

    /**
     * 设置已经播放了多少首
     *
     * @param playedNum 已经播放了多少首
     */
    public void setPlayedNum(int playedNum) {
        this.playedNum = playedNum;
    }

    /**
     * 获取当前的索引
     *
     * @return 当前的索引
     */
    public int getIndex() {
        // index and playedNum are stored independently. Nothing here keeps them in step, so update
        // both when advancing playback.
        return index;
    }

    /**
     * 设置当前的索引
     *
     * @param index 当前的索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取最后播放的音乐的 id
     *
     * @return 最后播放的音乐的 id
     */
    public String getMusicCode() {
        return musicCode;
    }

    /**
     * 设置最后播放的音乐的 id
     *
     * @param musicCode 最后播放的音乐的 id
     */
    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    /**
     * 获取最后播放的音乐名字
     *
     * @return 最后播放的音乐名字
     */
    public String getMusicName() {
        return musicName;
    }

    /**
     * 设置最后播放的音乐名字
     *
     * @param musicName 最后播放的音乐名字
     */
    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    /**
     * 获取更新时间
     *
     * @return 更新时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 设置更新时间
     *
     * @param time 更新时间
     */
    public void setTime(long time) {
        // No unit is fixed here, so write every value with the same clock for comparisons between
        // rows to hold.
        this.time = time;
    }

    /**
     * 获取进度
     *
     * @return 进度
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 设置进度
     *
     * @param duration 进度
     */
    public void setDuration(long duration) {
        // The field comment calls this progress, so it holds a playback position rather than a
        // track length.
        this.duration = duration;
    }
}
