package music.room.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Reply of the listen-together room actions, and the room home configuration (RoomConfig) with
 * its room type tags (RoomTag).
 */
public class RoomConfigBundle implements HttpMarker {

    public static class RoomConfig implements HttpMarker {
        private String title;
        private String desc;
        private String cover;
        private List<RoomTag> tagList;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public List<RoomTag> getTagList() {
            return tagList;
        }
    }

    public static class RoomTag implements HttpMarker {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
