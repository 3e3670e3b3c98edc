/*
 * Gson-mapped response holding a list of channels and a list of tag groups, where each group
 * carries its own tag items. The nested types have getters only, so their values come only from
 * the parsed JSON, and any key missing from it leaves the field null.
 */
package app.playlist;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ChannelData implements HttpMarker {

    private static final long serialVersionUID = 5914769743473597584L;
    private List<ChannelItem> channel;
    private List<TagGroup> tags;

    public List<ChannelItem> getChannel() {
        return channel;
    }

    public List<TagGroup> getTags() {
        return tags;
    }

    public static class ChannelItem implements HttpMarker {

        private static final long serialVersionUID = -6115268983670803660L;
        private String name;
        private String sign;
        private String mark;

        public String getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }
    }

    public static class TagGroup implements HttpMarker {

        private static final long serialVersionUID = -9097700788759057695L;
        private List<TagItem> tags;
        /**
         * The JSON uses the snake_case keys type_icon and type_name, and these annotations map
         * them onto the camelCase fields.
         */
        @SerializedName("type_icon")
        private String typeIcon;
        @SerializedName("type_name")
        private String typeName;

        public List<TagItem> getTags() {
            return tags;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Has the same name, sign and mark fields as ChannelItem but is a separate type, so a
         * change to one does not carry over to the other.
         */
        public static class TagItem implements HttpMarker {

            private static final long serialVersionUID = 4329419829539281571L;
            private String name;
            private String sign;
            private String mark;

            public String getMark() {
                return mark;
            }

            public String getName() {
                return name;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
