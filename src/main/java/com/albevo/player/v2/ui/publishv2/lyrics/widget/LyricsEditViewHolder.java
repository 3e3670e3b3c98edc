/*
 * Holds the three views of one lyric row, found once when the row is inflated, so each bind only
 * sets text and colour.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;

public class LyricsEditViewHolder  extends RecyclerView.ViewHolder{

    /**
     * 最外层View
     */
    public View rootView;
    /**
     * 时间
     */
    public TextView timeView;
    /**
     * 歌词
     */
    public TextView contentView;


    public LyricsEditViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated layout has no view with that id.
        rootView = itemView.findViewById(R.id.rootView);
        timeView = itemView.findViewById(com.kwad.sdk.R.id.time);
        contentView = itemView.findViewById(com.kwad.sdk.R.id.content);
    }

}
