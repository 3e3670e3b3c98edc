/*
 * Shows local audio files as rows and routes two kinds of taps to one OnAudioSelectListener. A tap
 * on the whole row, handled by the base adapter's onItemClick, becomes onAudioSelected. A tap on
 * the row's check icon, raised by LocalAudioViewHolder, becomes onItemClicked with the row's
 * current position. The listener is set afterwards through setListener and is shared by every row.
 */
package com.albevo.player.v2.ui.publishv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

public class LocalAudioAdapter extends SingleTypeAdapter<AudioMedia, LocalAudioViewHolder> {

    private OnAudioSelectListener listener;

    public LocalAudioAdapter(Context context) {
        super(context);
    }

    @Override
    protected LocalAudioViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_publish_local_audio, viewGroup, false);
        return new LocalAudioViewHolder(view);
    }

    @Override
    protected void bindContentViewHolder(@NonNull LocalAudioViewHolder holder, int position) {
        // The base binding runs first, and the holder's listener is then replaced on every bind,
        // so a recycled holder never keeps the callback of an earlier row.
        super.bindContentViewHolder(holder, position);
        // The holder callback reads the adapter position at click time, so the position it reports
        // belongs to the row that holder shows now.
        holder.setListener(((checkView, rootView, item) -> dispatchItemClick(holder.getAdapterPosition(), checkView, rootView, item)));
    }

    @Override
    protected void onItemClick(View view, AudioMedia itemData, int position) {
        AudioMedia selectedAudio = itemData;
        listener.onAudioSelected(selectedAudio);
    }

    private void dispatchItemClick(int position, View checkView, View rootView, AudioMedia audioMedia) {
        // Check-icon taps are dropped while no listener is set.
        if (listener != null) {
            listener.onItemClicked(checkView, rootView, audioMedia, position);
        }
    }

    public void setListener(OnAudioSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAudioSelectListener {

        void onAudioSelected(AudioMedia audioMedia);

        void onItemClicked(View selectView, View rootView, AudioMedia audioMedia, int position);
    }
}
