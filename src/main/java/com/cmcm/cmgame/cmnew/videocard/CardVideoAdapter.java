/*
 * Shows each video item as a rounded tile with title, description, icon and an auto-playing video.
 * The owner calls setTabInfo and setTemplateId before binding, because onBindViewHolder reads them
 * for the report fields. updateRatio sets the aspect applied on each bind, and setItems replaces
 * the list and rebinds everything. Each bind creates a new AutoPlayVideoView for the holder's
 * container. It also sets a click that routes to the item's target and reports action 17.
 */
package com.cmcm.cmgame.cmnew.videocard;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.router.UriRouter;

import java.util.ArrayList;
import java.util.List;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;

public class CardVideoAdapter extends RecyclerView.Adapter<CardVideoAdapter.ItemViewHolder> {

    private ArrayList<CardVideoInfo.VideoItem> items = new ArrayList<>();
    /**
     * Zero means unset, and holders then keep their layout's own ratio.
     */
    private float ratio = 0;
    private CubeContext tabInfo;
    private String templateId;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.card_video_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();

        if (ratio != 0) {
            holder.setRatio(ratio);
        }
        final CardVideoInfo.VideoItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());
        GameImageLoader.loadImage(context, item.getIcon(), holder.iconView);

        // auto play
        final AutoPlayVideoView autoPlayVideoView = new AutoPlayVideoView(context);
        // The game id is the text after the first '=' in the target, and both the player's report
        // and the click report use it.
        String gameId = extractId(item.getTarget());
        autoPlayVideoView.setGameId(gameId);
        autoPlayVideoView.setTabId(tabInfo.getTitle());
        autoPlayVideoView.setTemplateId(templateId);
        autoPlayVideoView.setRootView(holder.ratioLayout);
        autoPlayVideoView.setPreviewImage(context.getDrawable(R.drawable.game_iv_loadingfail_small));
        // With a null or empty URL, no video is set or started, but the player still carries the
        // report ids.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            autoPlayVideoView.setVideoUrl(item.getVideoUrl());
            autoPlayVideoView.start();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UriRouter.dispatch(v.getContext(), item.getTarget());
                // action 17: video item clicked
                new ReportTracker().setAction(17)
                        .setGameId(gameId)
                        .setTabId(tabInfo.getTitle())
                        .setTemplateId(templateId)
                        .report();
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RatioFrameLayout ratioLayout;
        ImageView iconView;
        TextView titleView;
        TextView descView;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            ratioLayout = itemView.findViewById(R.id.fl_video_container);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_title_desc);
            iconView = itemView.findViewById(R.id.iv_icon);

            // The radius is in pixels, and the outline clips the whole item to a rounded rectangle
            // at its current size.
            final int radius = (int) (itemView.getContext().getResources().getDimension(R.dimen.card_video_item_corner_radius));
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            itemView.setClipToOutline(true);
        }

        public void setRatio(float ratio) {
            ratioLayout.setRatio(ratio);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // returns the part of the target after the first '='
    private String extractId(String url) {
        if (url == null) {
            return "";
        }

        // For example, "x?id=42" gives "42" and "a=b=c" gives "b=c". With no '=', the index is -1,
        // so the whole string is returned.
        int index = url.indexOf('=');

        return url.substring(index + 1, url.length());
    }

    public void setItems(List<CardVideoInfo.VideoItem> items) {
        // A null list leaves the current items in place.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void updateRatio(int width, int height) {
        if (height != 0) {
            // For example, 16 and 9 give about 1.78. A height of 0 keeps the previous ratio, and
            // the new value only reaches holders bound afterwards.
            ratio = width * 1.f / height;
        }
    }

    public void setTabInfo(CubeContext tabInfo) {
        this.tabInfo = tabInfo;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
