/*
 * Header row of the song sheet list; bindData leaves the inflated layout unchanged, and
 * SongSheetHeaderItem puts a new SongSheetModel in a SourceSlot with position 1, the same value as
 * the factory's TYPE_HEADER.
 */
package app.songsheet.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.model.SourceSlot;

public class SongSheetHeaderHolder extends MultiTypeViewHolder<SongSheetModel> {
    public SongSheetHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull SongSheetModel data) {

    }

    public static class SongSheetHeaderItem extends SourceSlot {
        public SongSheetHeaderItem() {
            setSource(new SongSheetModel());
            setPosition(1);
        }
    }
}
