/*
 * Builds the tag strip for one channel. bind turns each tag from a TagList into a SourceSlot
 * wrapping a TagItem, with a text color and a background color picked by the tag's position. It
 * then appends a final "all" tag with id 0 and fixed grey colors. Both color tables are static and
 * indexed together, and the first text color is read from resources when the class loads.
 */
package com.albevo.player.v2.business.config.model;

import androidx.annotation.ColorInt;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.repository.config.data.TagList;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;
import util.ListUtils;

public class ChannelTagsModel implements MultiValue {

    /**
     * Text colors, paired by index with backgrounds. Both arrays must keep the same length, five,
     * to match the modulo in bind.
     */
    private static final int[] colors = {
            AppContext.getContext().getResources().getColor(R.color.color_FFFF2B3D),
            0xff00bfa5,
            0xffff832b,
            0xffff2bb5,
            0xff5c67ff
    };

    private static final int[] backgrounds = {
            0x14FF2B3D,
            0x1F00BFA5,
            0x1FFF832B,
            0x1FFF2BB5,
            0x1F5C67FF
    };

    private String channel;

    private List<SourceSlot> tags;

    /**
     * The tag id is stored as the TagItem's title string; for example, id 12 becomes "12".
     */
    private SourceSlot createTag(int tagId, String tagName, int color3, int bgColor, String channel) {
        SourceSlot slot = new SourceSlot();
        slot.setSource(new TagItem(tagName, color3, bgColor, String.valueOf(tagId), channel));
        return slot;
    }


    /**
     * With null data or no tags, the previous tag list is left untouched. The same instance is
     * returned in every case, so callers can chain the call.
     */
    public ChannelTagsModel bind(TagList data, String channel) {
        if (data != null && ListUtils.isNotEmpty(data.getTags())) {
            List<SourceSlot> items = new ArrayList<>();
            for (TagList.Tag tag : data.getTags()) {
                // Cycles through the five palettes by position; for example, the tag at index 7
                // gets 7 % 5 = 2. indexOf returns the position of the first equal tag, so
                // duplicate tags share that tag's colors.
                int random = data.getTags().indexOf(tag) % 5;
                SourceSlot slot = createTag(tag.getTagId(), tag.getTagName(), colors[random], backgrounds[random], channel);
                items.add(slot);
            }
            // The "all" tag goes last, after the loop, with id 0.
            SourceSlot slot = createTag(0,
                    AppContext.getContext().getString(R.string.channel_tag_all),
                    0xff666666,
                    0xfff5f5f5,
                    channel);
            items.add(slot);
            setTags(items);
        }
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public List<SourceSlot> getTags() {
        return tags;
    }

    public ChannelTagsModel setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ChannelTagsModel setTags(List<SourceSlot> tags) {
        this.tags = tags;
        return this;
    }

    public static class TagItem implements MultiValue {

        private final String name;
        private final int color;
        private final int background;
        private final String title;
        private final String channel;

        public TagItem(String name, @ColorInt int color, @ColorInt int bg, String title, String channel) {
            this.name = name;
            this.color = color;
            this.background = bg;
            this.title = title;
            this.channel = channel;
        }

        public int getBackground() {
            return background;
        }

        public String getChannel() {
            return channel;
        }

        public int getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
