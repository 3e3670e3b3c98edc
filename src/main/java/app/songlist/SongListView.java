/*
 * View for the song list, adding nothing beyond CommonListView.
 */
package app.songlist;

import app.model2.SingPageData;

import com.albevo.player.v2.ui.common.CommonListView;

public interface SongListView extends CommonListView<SingPageData> {
}
