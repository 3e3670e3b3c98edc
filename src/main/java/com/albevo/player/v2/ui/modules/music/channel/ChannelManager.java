/*
 * Keeps the app's channel list and looks channels up by label, as one shared instance reached
 * through getInstance. updateChannels replaces the list. It carries over sub-channel lists that
 * were already loaded, and may insert a filter channel. updateSubChannels and onSubChannelChecked
 * change a channel in place. Changing the selected sub-channel also posts an event through
 * LiveMirror.
 */
package com.albevo.player.v2.ui.modules.music.channel;

import util.ListUtils;
import util.StringUtils;

import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.config.model.SubChannel;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.lanrenex.base.livemirror.LiveMirror;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ChannelManager {
    private List<ChannelModel> channels;

    /**
     * @return 子频道列表是否有更新
     */
    public boolean updateSubChannels(String channel, List<SubChannel> subChannelModels) {
        // An unknown channel returns false. A null new list still replaces the stored one and
        // returns true, because the equality check only runs when both lists are non-null.
        ChannelModel model = findChannel(channel);
        if (model != null) {
            if (subChannelModels != null
                    && model.getSubChannels() != null
                    && subChannelModels.equals(model.getSubChannels())) {
                return false;
            }
            model.setSubChannels(subChannelModels);
            return true;
        }
        return false;
    }

    @Nullable
    public ChannelModel findChannel(String channel) {
        // An empty label or an empty list gives null. If labels repeat, the first match wins.
        if (StringUtils.isNotEmpty(channel) && ListUtils.isNotEmpty(channels)) {
            for (ChannelModel model : channels) {
                if (StringUtils.equals(channel, model.getLabel())) {
                    return model;
                }
            }
        }
        return null;
    }

    public String getSelectedSubChannel(String channel) {
        ChannelModel model = findChannel(channel);
        return model != null ? model.getSubChannel() : "";
    }

    public int getRecommendIndex() {
        ChannelModel channelModel = findChannel("reco");
        // When no "reco" channel exists, findChannel gives null and indexOf returns -1.
        return channels.indexOf(channelModel);
    }

    public List<SubChannel> getSubChannels(String channel) {
        ChannelModel model = findChannel(channel);
        // For an unknown channel a new empty list is returned, so adding to it changes nothing
        // stored.
        return model != null ? model.getSubChannels() : new ArrayList<>();
    }

    public void updateChannels(List<ChannelModel> channels) {
        // Each old channel's non-empty sub-channel list is copied to the first new channel with
        // the same label, so a refresh keeps lists already set by updateSubChannels.
        if (ListUtils.isNotEmpty(this.channels)) {
            for (ChannelModel model : this.channels) {
                List<SubChannel> subChannels = getSubChannels(model.getLabel());
                if (ListUtils.isNotEmpty(subChannels) && ListUtils.isNotEmpty(channels)) {
                    for (ChannelModel newModel : channels) {
                        if (StringUtils.equals(model.getLabel(), newModel.getLabel())) {
                            newModel.setSubChannels(subChannels);
                            break;
                        }
                    }
                }
            }
        }

        this.channels = channels;

        FeedFilterManager manager = FeedFilterManager.INSTANCE;
        if (manager.isEnabled()) {
            // 默认插在末尾，需要时插在 reco 频道之后
            int newIndex = ListUtils.size(channels);
            if (manager.isInsertAfterReco() || manager.isInsertAfterRecoByDefault()) {
                int index = 0;
                for (ChannelModel model : channels) {
                    if (StringUtils.equals(model.getLabel(), "reco")) {
                        // For example, "reco" at index 2 gives newIndex 3, right after it.
                        newIndex = index + 1;
                        break;
                    }
                    index++;
                }
            }

            ChannelModel newModel = FeedFilterManager.INSTANCE.getFilterChannel();

            // The sort factor sits half a step before newIndex; for example, newIndex 3 gives 2.5.
            newModel.setSortFactor(newIndex - 0.5F);

            // This inserts into the same list object just stored in this.channels, so getChannels
            // includes the filter channel. The list must therefore be mutable.
            channels.add(newIndex, newModel);
        }
    }

    public void onSubChannelChecked(String channel, String subChannel) {
        ChannelModel model = findChannel(channel);
        if (model != null) {
            // The old selection is read before it is overwritten, so the event carries both the
            // previous and the new sub-channel.
            String last = model.getSubChannel();
            model.setSubChannel(subChannel);
            LiveMirror.getInstance().post("feedSubChannelChecked", new FeedSubChannelEvent(channel, last, subChannel));
        }
    }

    public static class FeedSubChannelEvent {
        private final String channel;
        private final String lastSubChannel;
        private final String currentSubChannel;

        public FeedSubChannelEvent(String channel, String lastSubChannel, String currentSubChannel) {
            this.channel = channel;
            this.lastSubChannel = lastSubChannel;
            this.currentSubChannel = currentSubChannel;
        }

        public String getChannel() {
            return channel;
        }

        public String getCurrentSubChannel() {
            return currentSubChannel;
        }

        public String getLastSubChannel() {
            return lastSubChannel;
        }
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which happens on the first getInstance call.
         */
        private static ChannelManager INSTANCE = new ChannelManager();

        static ChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<ChannelModel> getChannels() {
        return channels;
    }
}
