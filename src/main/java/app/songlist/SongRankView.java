/*
 * Song ranking view that can also show the ranking's name.
 */
package app.songlist;

import app.model2.ChannelListModel;

import com.albevo.player.v2.ui.common.CommonListView;

public interface SongRankView extends CommonListView<ChannelListModel> {

    void showRankName(String channel);
}
