/*
 * Read-only model of a tag response: a count plus a list of nested tags, each carrying an id, a
 * name and a sign. It has only getters and no setters or constructors, so the fields are filled by
 * means outside these methods.
 */
package app.discover.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class ChannelTags implements HttpMarker {

    private static final long serialVersionUID = 1305688474476387182L;
    private int count;
    /**
     * Nothing here ties count to the list size, and the getter returns null if the list was never
     * set.
     */
    private List<Tag> tags;

    public int getCount() {
        return count;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Nested element type, marked the same way as its container.
     */
    public static class Tag implements HttpMarker {

        private static final long serialVersionUID = 660754363396966894L;
        private String id;
        private String name;
        private String sign;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }
    }
}
