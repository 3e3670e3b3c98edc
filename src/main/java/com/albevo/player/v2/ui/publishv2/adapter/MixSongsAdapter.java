/*
 * Lists mix songs as rows, each showing the name of one KebabModel, on top of the single-type
 * adapter base that holds the data. The adapter only inflates item_show_mix_songs rows and wraps
 * them in MixSongsViewHolder, and the holder sets the name text when bound.
 */
package com.albevo.player.v2.ui.publishv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.publish.model.KebabModel;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class MixSongsAdapter extends SingleTypeAdapter<KebabModel, MixSongsAdapter.MixSongsViewHolder> {
    public MixSongsAdapter(Context context) {
        super(context);
    }

    @Override
    protected MixSongsViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_show_mix_songs, viewGroup, false);
        return new MixSongsViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(@NonNull MixSongsAdapter.MixSongsViewHolder showMixSongsHolder, int position) {
        // Only delegates to the base class; no row-specific listener is attached here.
        super.bindContentViewHolder(showMixSongsHolder, position);
    }

    public static class MixSongsViewHolder extends SingleViewHolder<KebabModel> {
        private TextView nameView;

        public MixSongsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view lookup happens once per holder, so each bind only sets text.
            nameView = itemView.findViewById(R.id.tvName);
        }

        @Override
        public void bindData(@NonNull KebabModel editMediaInfo) {
            nameView.setText(editMediaInfo.getName());
        }
    }
}
