package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/** One page of the music recommended for publishing. */
public class MusicPageResponse implements HttpMarker {
    private static final long serialVersionUID = 5021783660184312907L;
    private MusicPage data;

    public MusicPage getData() {
        return data;
    }

    public static class MusicPage implements HttpMarker {
        private static final long serialVersionUID = -2437701356408196522L;
        private List<MusicPageItem> list;

        public List<MusicPageItem> getList() {
            return list;
        }
    }

    public static class MusicPageItem implements HttpMarker {
        private static final long serialVersionUID = 8835403318950260343L;
        private String id;
        private String name;
        private String cover;
        private String singer;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getSinger() {
            return singer;
        }
    }
}
