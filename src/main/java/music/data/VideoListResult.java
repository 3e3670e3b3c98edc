/*
 * One page of videos read from snake_case JSON keys via Gson's SerializedName: an int lastId taken
 * from "last_id" and a VideoItem list taken from "video_list".
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResult implements HttpMarker {

    private static final long serialVersionUID = -3647004061728419767L;

    /**
     * An int, so a missing "last_id" key leaves it at 0 rather than null.
     */
    @SerializedName("last_id")
    private int lastId;

    @SerializedName("video_list")
    private List<VideoItem> videoList;

    public int getLastId() {
        return lastId;
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    /**
     * Only cdnAddr, fileSize, fileType, playTime and musicCode are renamed from snake_case keys;
     * cover, id and name match their field names directly.
     */
    public static class VideoItem implements HttpMarker {

        private static final long serialVersionUID = 4081077169366622163L;

        @SerializedName("cdn_addr")
        private String cdnAddr;
        private String cover;
        @SerializedName("file_size")
        private String fileSize;
        @SerializedName("file_type")
        private String fileType;
        private String id;
        private String name;
        /**
         * Play time and file size arrive as strings, so callers parse them before any arithmetic.
         */
        @SerializedName("play_time")
        private String playTime;
        @SerializedName("music_code")
        private String musicCode;

        public String getCdnAddr() {
            return cdnAddr;
        }

        public String getCover() {
            return cover;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getMusicCode() {
            return musicCode;
        }
    }
}
