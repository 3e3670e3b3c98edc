/*
 * Mutable container for one page of playlists: a list of PlaylistInfo entries plus a lastId
 * string, where each playlist holds its own list of MusicItem name and singer pairs. The classes
 * only store and return values; nothing computes or validates. The nested classes are static, so a
 * track is created as new PlaylistPage.PlaylistInfo.MusicItem() with no outer instance.
 */
package app.playlist.model;

import java.util.List;

/**
 * 歌单列表
 */
public class PlaylistPage {

    /**
     * 歌单
     */
    public static class PlaylistInfo {
        /**
         * id and playlistId are independent fields, so setting one leaves the other untouched.
         */
        private String id;
        private String cover;
        private String playlistId;
        private String playlistName;
        private List<String> keywords;
        /**
         * playSongs, createTime and musicTotal are Strings, unlike the int play counters below, so
         * a count such as 12 arrives as text and must be parsed.
         */
        private String playSongs;
        private String createTime;
        private String musicTotal;
        /**
         * The setter keeps the caller's list reference and the getter returns it, so adding a
         * track through either reference changes what every holder sees.
         */
        private List<MusicItem> musicList;
        /**
         * Primitive int counters default to 0 when never set, so a real 0 cannot be told apart
         * from a missing value.
         */
        private int playTimes;
        private int playTotal;
        /**
         * Both flags default to false, and neither is derived here from createTime or the play
         * counters.
         */
        private boolean latelyCreate;
        private boolean mostPlay;

        public String getCover() {
            return cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public List<MusicItem> getMusicList() {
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

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        public void setPlaylistName(String playlistName) {
            this.playlistName = playlistName;
        }

        public boolean isLatelyCreate() {
            return latelyCreate;
        }

        public boolean isMostPlay() {
            return mostPlay;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        public void setLatelyCreate(boolean latelyCreate) {
            this.latelyCreate = latelyCreate;
        }

        public void setMostPlay(boolean mostPlay) {
            this.mostPlay = mostPlay;
        }

        public void setMusicList(List<MusicItem> musicList) {
            this.musicList = musicList;
        }

        public void setMusicTotal(String musicTotal) {
            this.musicTotal = musicTotal;
        }

        public void setPlaySongs(String playSongs) {
            this.playSongs = playSongs;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public void setPlayTotal(int playTotal) {
            this.playTotal = playTotal;
        }

        public static class MusicItem {

            private String musicName;
            private String musicSinger;

            public String getMusicName() {
                return musicName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public void setMusicSinger(String musicSinger) {
                this.musicSinger = musicSinger;
            }
        }
    }

    /**
     * Stored only; nothing in this class reads it or relates it to the playlist ids.
     */
    private String lastId;
    /**
     * Null until setPlaylists is called, so code that iterates must handle null as well as an
     * empty list.
     */
    private List<PlaylistInfo> playlists;

    public String getLastId() {
        return lastId;
    }

    public List<PlaylistInfo> getPlaylists() {
        return playlists;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPlaylists(List<PlaylistInfo> playlists) {
        this.playlists = playlists;
    }
}
