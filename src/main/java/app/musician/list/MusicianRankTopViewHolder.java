package app.musician.list;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The top entry of the rank list. Its layout (item_musician_top_v2) carries the same views as a
 * rank row, so it binds the same way.
 */
public class MusicianRankTopViewHolder extends MusicianRankViewHolder {

    public MusicianRankTopViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
