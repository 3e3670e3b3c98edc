/*
 * Creates row holders for the rank page. View type TYPE_TOP inflates item_musician_top_v2 into a
 * MusicianRankTopViewHolder, and every other type inflates item_musician_rank into a
 * MusicianRankViewHolder.
 */
package app.musician.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class MusicianRankFactory implements ViewHolderFactory {
    public static final int TYPE_TOP = 1;

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view, since the recycler adds rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_musician_top_v2, parent, false);
            return new MusicianRankTopViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_musician_rank, parent, false);
        return new MusicianRankViewHolder(view);
    }

}
