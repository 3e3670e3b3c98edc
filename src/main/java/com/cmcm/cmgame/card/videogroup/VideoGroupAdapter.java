/*
 * Feeds a grid of video cards in which each row shows a background, an optional icon and, when the
 * item has a title, the title, subtitle, button text and a divider. Callers set the context,
 * source tag and aspect ratio and then pass the items. Binding a row sends a report with action
 * 14. Tapping a titled row routes to its target and sends a report with action 15. Both reports
 * carry the context title and the source tag.
 */
package com.cmcm.cmgame.card.videogroup;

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

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.router.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class VideoGroupAdapter extends RecyclerView.Adapter<VideoGroupAdapter.VideoItemViewHolder> {
    /**
     * The adapter owns this list; setItems replaces its contents, not the reference.
     */
    private ArrayList<VideoGroupDescInfo.VideoItem> items =
        new ArrayList<>();
    /**
     * Width divided by height; 0 means no ratio has been set, and binding then leaves each row's
     * ratio as it is.
     */
    private float ratio = 0;
    /**
     * Must be set before any row binds, since both reports read its title.
     */
    private CubeContext cubeContext;
    private String sourceTag;

    /**
     * A null list is ignored and the current items stay; otherwise the contents are replaced and
     * the whole grid is refreshed.
     */
    public void setItems(List<VideoGroupDescInfo.VideoItem> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleView;
        ImageView iconView;
        ImageView backgroundView;
        View divider;
        TextView titleView;
        TextView buttonView;
        RatioFrameLayout ratioLayout;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text);
            subtitleView = itemView.findViewById(R.id.subtitle_text);
            buttonView = itemView.findViewById(R.id.button_text);
            iconView = itemView.findViewById(R.id.icon_image);
            backgroundView = itemView.findViewById(R.id.background_image);
            divider = itemView.findViewById(R.id.divider);
            ratioLayout = itemView.findViewById(R.id.ratio_layout);

            // The radius is read once per holder and captured by the outline provider, which
            // rounds to the view's current size; clipping to the outline trims child images to
            // those corners.
            final int radius = (int) itemView.getContext().getResources().getDimension(R.dimen.video_item_corner_radius);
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

    @NonNull
    @Override
    public VideoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_group_item, parent, false);
        return new VideoItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemViewHolder holder, int position) {
        VideoGroupDescInfo.VideoItem item = items.get(position);
        // A null entry leaves the recycled row showing its previous content.
        if (item == null) {
            return;
        }

        if (ratio != 0) {
            holder.setRatio(ratio);
        }

        // Items with no title hide the divider and clear the texts and click listener.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.divider.setVisibility(View.GONE);
            // Texts are cleared because the holder is recycled and may still show an earlier
            // item's content.
            holder.titleView.setText(null);
            holder.subtitleView.setText(null);
            holder.buttonView.setText(null);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(item.getSubtitle());
            holder.buttonView.setText(item.getButtonText());
            // Visibility is set both ways because a recycled row may have had the button hidden
            // for an earlier item.
            if(TextUtils.isEmpty(item.getButtonText())){
                holder.buttonView.setVisibility(View.GONE);
            } else {
                holder.buttonView.setVisibility(View.VISIBLE);
            }
            // 事件处理
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Routing comes before the click report, and the report reads cubeContext at
                    // click time, not at bind time.
                    UriRouter.dispatch(v.getContext(), item.getTarget());

                    new ReportTracker()
                        .setAction(15)
                        .setTarget(item.getTarget())
                        .setTitle(cubeContext.getTitle())
                        .setSource(sourceTag)
                        .report();
                }
            });

        }
        // The background always loads, while an empty icon clears the image so a recycled row
        // doesn't keep an old icon.
        GameImageLoader.loadImage(holder.itemView.getContext(), item.getBackground(), holder.backgroundView);
        if(!TextUtils.isEmpty(item.getIcon())){
            GameImageLoader.loadImage(holder.itemView.getContext(), item.getIcon(), holder.iconView);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        // Sent on every bind, so a row that scrolls back into view reports again.
        new ReportTracker()
            .setAction(14)
            .setTarget(item.getTarget())
            .setTitle(cubeContext.getTitle())
            .setSource(sourceTag)
            .report();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The ratio is width over height, so 16 and 9 give about 1.78; a zero height is ignored and
     * the previous ratio stays.
     */
    public void setRatio(int width, int height) {
        if (height != 0) {
            this.ratio = 1.0f * width / height;
        }
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
