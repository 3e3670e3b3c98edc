package com.albevo.player.v2.ui.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the feedback attachments: each image or video shows its local thumbnail with a delete
 * button carrying the item as its tag; the add tile (type 1) opens the picker.
 */
public class FeedbackMediaAdapter extends RecyclerView.Adapter<FeedbackMediaAdapter.MediaHolder> {

    private final Context context;
    private final List<FeedbackMedia> data = new ArrayList<>();
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onDeleteClickListener;

    public FeedbackMediaAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    public List<FeedbackMedia> getData() {
        return data;
    }

    public void setData(List<FeedbackMedia> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = ScreenUtils.dpToPx(80);
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new FrameLayout.LayoutParams(size, size));
        ImageView delete = new ImageView(parent.getContext());
        delete.setImageResource(R.drawable.icon_share_delete);
        int deleteSize = ScreenUtils.dpToPx(20);
        root.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
        return new MediaHolder(root, cover, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        FeedbackMedia media = data.get(position);
        if (media.getType() == 1) {
            Glide.with(context).clear(holder.cover);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER);
            holder.cover.setImageResource(R.drawable.ic_add_small);
            holder.delete.setVisibility(View.GONE);
            holder.delete.setTag(null);
            holder.itemView.setOnClickListener(onAddClickListener);
        } else {
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(media.getLocalPath()).into(holder.cover);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(media);
            holder.delete.setOnClickListener(onDeleteClickListener);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final ImageView delete;

        MediaHolder(@NonNull View itemView, ImageView cover, ImageView delete) {
            super(itemView);
            this.cover = cover;
            this.delete = delete;
        }
    }
}
