/*
 * Binds a list of lyric rows to recycled item views. Each row shows its time line and its text,
 * and a click on a row reports the row's current position and model to the listener given to
 * setItemListener. The adapter keeps the caller's list itself rather than a copy, so after that
 * list changes, setData or a notify call is needed before the screen shows the change.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.common.listener.ThrottledClickListener;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class EditLyricsAdapter extends RecyclerView.Adapter<LyricsEditViewHolder> {

    private Context context;
    private List<LyricsEditRowModel> data;
    EditLyricsItemListener listener;

    public EditLyricsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull LyricsEditViewHolder holder, int position) {
        LyricsEditRowModel model = data.get(position);
        // A new listener is attached on every bind and replaces the one left from the row this
        // holder showed before, so a click reports the model bound last. ThrottledClickListener
        // routes each click to onIntervalClick.
        holder.rootView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays correct after rows are inserted or removed without a full rebind.
                    // It can be RecyclerView.NO_POSITION while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition(), model);
                }
            }
        });
        holder.timeView.setText(model.getTimeLine());
        String text = model.getText();
        holder.contentView.setText(text);
        // Both branches set the time colour, because a recycled holder keeps the colour of its
        // previous row. An empty text marks the time in the highlight colour. A row that is not a
        // placeholder also shows the dash text, while a placeholder keeps the empty text set
        // above.
        if (StringUtils.isEmpty(text)) {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFF2B3D));
            if (!model.isPlaceHold()) {
                holder.contentView.setText("- -");
            }
        } else {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.colorBBBBBB));
        }
    }

    @NonNull
    @Override
    public LyricsEditViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_lyrics, viewGroup, false);
        return new LyricsEditViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // data stays null until setData is first called.
        return ListUtils.size(data);
    }

    public void setData(List<LyricsEditRowModel> datas) {
        data = datas;
        // Rebinds every row with no diff, so even a one-row change redraws the whole list.
        notifyDataSetChanged();
    }

    public List<LyricsEditRowModel> getData(){
        return data;
    }

    public void setItemListener(EditLyricsItemListener editLyricsItemListener) {
        this.listener = editLyricsItemListener;
    }

}
