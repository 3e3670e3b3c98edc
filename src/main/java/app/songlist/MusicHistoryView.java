/*
 * Display callbacks for MusicHistoryPresenter: each section has a show method and an error method,
 * plus showAllError for when all three are empty.
 */
package app.songlist;

import app.model2.ChannelItem;
import app.model2.ChannelTags;
import app.model2.ItemInfo;

import java.util.List;

/**
 * showChannels takes the channel list, showTagGroups the tag groups.
 */
public interface MusicHistoryView {

    void showRecords(List<ItemInfo> items);

    void showRecordsError();

    void showChannels(List<ChannelItem> channels);

    void showChannelsError();

    void showTagGroups(List<ChannelTags.TagGroup> tags);

    void showTagGroupsError();

    void showAllError();
}
