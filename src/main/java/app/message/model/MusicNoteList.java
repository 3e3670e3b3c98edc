/*
 * Wraps one page of SourceSlot items from app.model on top of inherited PagedListState.
 * setMusicNotes stores the list reference as given.
 */
package app.message.model;

import com.albevo.player.v2.business.common.PagedListState;
import app.model.SourceSlot;

import java.util.List;

public class MusicNoteList extends PagedListState {
    private List<SourceSlot> musicNotes;

    public List<SourceSlot> getMusicNotes() {
        return musicNotes;
    }

    public void setMusicNotes(List<SourceSlot> msgMusicNoteList) {
        this.musicNotes = msgMusicNoteList;
    }
}
