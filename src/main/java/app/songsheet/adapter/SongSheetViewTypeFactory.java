/*
 * Maps a view type to a newly inflated holder: 1 gives the header, 2 the empty placeholder, and
 * any other value a normal sheet row.
 */
package app.songsheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class SongSheetViewTypeFactory implements ViewHolderFactory {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_EMPTY = 2;

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        if (viewType ==  TYPE_HEADER) {
            // Inflated with attachToRoot false, so the parent only supplies layout parameters and
            // the view is not added to it here.
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_song_sheet_header, parent, false);
            return new SongSheetHeaderHolder(itemView);
        }
        else if (viewType ==  TYPE_EMPTY){
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_song_sheet_empty, parent, false);
            return new EmptySongSheetHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_song_sheet, parent, false);
            return new SongSheetItemHolder(itemView);
        }
    }
}
