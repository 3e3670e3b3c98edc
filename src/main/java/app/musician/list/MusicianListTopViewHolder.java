package app.musician.list;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The top entry of the musician list. Its layout (item_musician_top) carries the same views as a
 * list row, so it binds the same way.
 */
public class MusicianListTopViewHolder extends MusicianListViewHolder {

    public MusicianListTopViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
