/*
 * Shows candidate video covers. selectCover moves the chosen cover to the front and leaves it as
 * the only selected item. Each row shows a fixed image for the local or default value from
 * VideoCoverAdapter, or passes any other cover string to GlideImageHelper with a 6dp radius. The
 * selected row gets a highlighted frame. Taps are only forwarded to OnCoverClickListener;
 * selection changes only through selectCover and resetSelectedCover.
 */
package com.albevo.player.v2.ui.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.PublicVideoModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import app.util4.ScreenUtils;
import util.StringUtils;

public class PublishCoverAdapter extends SingleTypeAdapter<PublicVideoModel.VideoListModel, PublishCoverAdapter.CoverHolder> {

    public void setOnCoverClickListener(OnCoverClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
    }

    private OnCoverClickListener coverClickListener;

    public PublishCoverAdapter(Context context) {
        super(context);
    }

    /**
     * Leaves the selected flag in place, but sets each selected item's cover and cover type to
     * TYPE_DEFAULT and clears its path. Only the changed rows are refreshed.
     */
    public void resetSelectedCover() {
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).isSelected()) {
                getItems().get(i).setCover(VideoCoverAdapter.TYPE_DEFAULT);
                getItems().get(i).setCoverType(VideoCoverAdapter.TYPE_DEFAULT);
                getItems().get(i).setCoverPath("");
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Matching is by id, so a re-picked cover replaces its old entry rather than appearing twice.
     * Example: with [A, B, C] and B selected, selecting C2 with C's id removes C, clears A and B,
     * and the list becomes [C2, A, B].
     */
    public void selectCover(PublicVideoModel.VideoListModel videoListModel) {
        // 去重
        for (PublicVideoModel.VideoListModel item : getItems()) {
            if (StringUtils.isEqual(videoListModel.getId(), item.getId())) {
                getItems().remove(item);
                break;
            }
        }
        // 清除所有选择
        for (PublicVideoModel.VideoListModel item : getItems()) {
            item.setSelected(false);
        }
        videoListModel.setSelected(true);
        getItems().add(0, videoListModel);
        notifyDataSetChanged();
    }

    @Override
    protected PublishCoverAdapter.CoverHolder createContentViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup viewGroup, int type) {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.item_video_cover, viewGroup, false);
        return new CoverHolder(inflate);
    }

    @Override
    protected void onItemClick(View itemView, PublicVideoModel.VideoListModel itemData, int position) {
        if (coverClickListener != null) {
            coverClickListener.onCoverClick(itemData);
        }
    }

    public interface OnCoverClickListener {
        void onCoverClick(PublicVideoModel.VideoListModel cover);
    }

    /**
     * Returns the first selected item in list order, or null when none is selected.
     */
    public PublicVideoModel.VideoListModel getSelectedCover() {
        for (PublicVideoModel.VideoListModel item : getItems()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public static class CoverHolder extends SingleViewHolder<PublicVideoModel.VideoListModel> {

        ImageView coverImage;
        RelativeLayout coverBackground;
        ImageView playIcon;

        public CoverHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover);
            coverBackground = itemView.findViewById(R.id.bgCover);
            playIcon = itemView.findViewById(R.id.play);
        }

        @Override
        public void bindData(@NonNull @org.jetbrains.annotations.NotNull PublicVideoModel.VideoListModel videoListModel) {
            // The two VideoCoverAdapter type values are compared against the cover field itself
            // and drawn from local drawables. Only other strings go to the image loader.
            if (StringUtils.isEqual(videoListModel.getCover(), VideoCoverAdapter.TYPE_LOCAL)) {
                coverImage.setImageResource(R.drawable.bg_local);
            } else if (StringUtils.isEqual(videoListModel.getCover(), VideoCoverAdapter.TYPE_DEFAULT)) {
                coverImage.setImageResource(R.drawable.bg_default);
            } else {
                GlideImageHelper.loadRounded(coverImage, videoListModel.getCover(), ScreenUtils.dpToPx(6.0f));
            }
            if (videoListModel.isSelected()) {
                coverBackground.setBackgroundResource(R.drawable.bg_post_video_cover_select);
            } else {
                coverBackground.setBackgroundResource(R.drawable.bg_post_video_cover);
            }
            // The play icon is always hidden in this list.
            playIcon.setVisibility(View.GONE);
        }
    }
}
