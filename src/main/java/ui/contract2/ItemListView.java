/*
 * CommonListView specialized to MusicNoteList, with no added methods.
 */
package ui.contract2;

import app.message.model.MusicNoteList;
import com.albevo.player.v2.ui.common.CommonListView;

public interface ItemListView extends CommonListView<MusicNoteList> {}
