/*
 * One page of MusicInfo items together with an end flag and a lastId value used for paging.
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicListResult implements HttpMarker {

    private static final long serialVersionUID = 6311166572431024094L;

    /**
     * isEnd is a string, not a boolean, so callers compare its text to decide whether more pages
     * exist.
     */
    private String isEnd;      // 是否结束
    /**
     * The serialized name equals the field name, so the JSON key stays "lastId" even if the field
     * is renamed.
     */
    @SerializedName("lastId")
    private String lastId;      // 分页id
    private List<MusicInfo> musicList;      // 音频列表

    public String getIsEnd() {
        return isEnd;
    }

    public String getLastId() {
        return lastId;
    }

    public List<MusicInfo> getMusicList() {
        return musicList;
    }
}
