/*
 * Groups a list of ChannelItem entries with a list of TagGroup entries; each group wraps its own
 * list of TagItem. All lists stay null until set.
 */
package app.model2;

import java.util.List;

public class ChannelTags {
    private List<ChannelItem> channel;
    private List<TagGroup> tags;

    public List<ChannelItem> getChannel() {
        return channel;
    }

    public List<TagGroup> getTags() {
        return tags;
    }

    public void setChannel(List<ChannelItem> channel) {
        this.channel = channel;
    }

    public void setTags(List<TagGroup> tags) {
        this.tags = tags;
    }

    /**
     * Wrapper so that tags can be nested as a list of groups, each with its own TagItem list.
     */
    public static class TagGroup {
        private List<TagItem> tags;

        public List<TagItem> getTags() {
            return tags;
        }

        public void setTags(List<TagItem> tags) {
            this.tags = tags;
        }
    }
}
