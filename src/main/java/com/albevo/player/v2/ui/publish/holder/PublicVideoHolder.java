/*
 * Shows one video cover choice. The cover image comes from a local drawable, a default drawable or
 * a rounded remote load, and the frame background shows whether the item is selected.
 */
package com.albevo.player.v2.ui.publish.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.PublicVideoModel;
import com.albevo.player.v2.ui.publish.adapter.VideoCoverAdapter;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.util4.ScreenUtils;
import util.StringUtils;

public class PublicVideoHolder extends SingleViewHolder<PublicVideoModel.VideoListModel> {

    ImageView coverView;
    RelativeLayout bgCoverLayout;
    ImageView playView;

    public PublicVideoHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.cover);
        bgCoverLayout = itemView.findViewById(R.id.bgCover);
        playView = itemView.findViewById(R.id.play);
    }

    @Override
    public void bindData(@NonNull @nullness.NonNull PublicVideoModel.VideoListModel videoListModel) {

        // getCoverType holds one of the adapter's two marker values or something else. Only in the
        // last case is getCoverUrl loaded, with 6 dp corners; the marker cases ignore the URL.
        if (StringUtils.equals(videoListModel.getCoverType(), VideoCoverAdapter.TYPE_LOCAL)) {
            coverView.setImageResource(R.drawable.bg_local);
        } else if (StringUtils.equals(videoListModel.getCoverType(), VideoCoverAdapter.TYPE_DEFAULT)) {
            coverView.setImageResource(R.drawable.bg_default);
        } else {
            GlideImageHelper.loadRounded(coverView, videoListModel.getCoverUrl(), ScreenUtils.dpToPx(6.0F));
        }

        // Selection only swaps the frame drawable; the play view is set GONE in both branches, so
        // it stays hidden whatever the selection.
        if (videoListModel.isSelected()) {
            bgCoverLayout.setBackgroundResource(R.drawable.bg_post_video_cover_select);
            playView.setVisibility(View.GONE);
        } else {
            bgCoverLayout.setBackgroundResource(R.drawable.bg_post_video_cover);
            playView.setVisibility(View.GONE);
        }
    }
}
