package app.playlist2;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class PlaylistListResponse implements HttpMarker {

    private static final long serialVersionUID = -4692478649671188562L;

    /**
     * Cursor for the next page, kept as text; nothing here checks or parses it.
     */
    private String lastId;
    private List<Playlist> list;

    public String getLastId() {
        return lastId;
    }

    public List<Playlist> getList() {
        // Returns the stored list itself, not a copy, so changes a caller makes show in this
        // response; it is null when no list was filled in.
        return list;
    }

    public static class Playlist implements HttpMarker {

        private static final long serialVersionUID = -3629708752897051368L;

        private String cover;
        private String id;
        private boolean isLatelyCreate;
        private boolean isMostPlay;
        /**
         * Track preview for this playlist; nothing here ties its size to musicTotal, which is a
         * separate text count.
         */
        private List<PlaylistMusic> musicList;
        private String musicTotal;
        private String playSongs;
        /**
         * Play counts are held as int while musicTotal and playSongs are strings, so only these
         * two can be compared numerically without parsing.
         */
        private int playTimes;
        private int playTotal;
        private String playlistId;
        private String playlistName;
        private String createTime;
        private List<String> keywords;

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public List<PlaylistMusic> getMusicList() {
            return musicList;
        }

        public String getMusicTotal() {
            return musicTotal;
        }

        public String getPlaySongs() {
            return playSongs;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public int getPlayTotal() {
            return playTotal;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public String getPlaylistName() {
            return playlistName;
        }

        public boolean isLatelyCreate() {
            return isLatelyCreate;
        }

        public boolean isMostPlay() {
            return isMostPlay;
        }

        public static class PlaylistMusic implements HttpMarker {

            private static final long serialVersionUID = 6463494589932163972L;

            private String musicName;
            private String musicSinger;

            public String getMusicName() {
                return musicName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }
        }
    }


}
