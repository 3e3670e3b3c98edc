/*
 * Lays out one cover in a two-column grid. Each cover is half the screen width minus a 15dp outer
 * margin and half of an 11dp gap, and keeps a 167:64 ratio. Even sub-indexes go on the left and
 * odd ones on the right, with margins mirrored.
 */
package app.discover.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;
import home.model.BannerItem;

public class RatioCoverHolder extends MultiTypeViewHolder<BannerItem> {

    private final static int SPAN_COUNT = 2;
    private final static int MARGIN_SIDE = ScreenUtils.dpToPx(15);
    /**
     * The half is taken after conversion to pixels, with integer division: 33 / 2 = 16 at density
     * 3, so the gap between covers is 32px.
     */
    private final static int MARGIN_HALF = ScreenUtils.dpToPx(11) / 2;

    private ImageView cover;

    public RatioCoverHolder(@NonNull View itemView) {
        super(itemView);
        this.cover = (ImageView) itemView;
        ViewUtils.setCornerRadius(cover, 6);
    }

    @Override
    public void bindData(@NonNull BannerItem multiModel) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cover.getLayoutParams();
        // two columns, each cover keeps a 167:64 aspect ratio
        lp.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 2 - MARGIN_SIDE - MARGIN_HALF;
        // At 1080px and density 3, the width is 540 - 45 - 16 = 479 and the height is 479 * 64 /
        // 167 = 183 after truncation.
        lp.height = lp.width * 64 / 167;
        // Each column totals 479 + 45 + 16 = 540, half the screen. Both margins are set on each
        // path, so recycled views do not keep stale values.
        if (multiModel.getSubIndex() % SPAN_COUNT == 0) {
            lp.leftMargin = MARGIN_SIDE;
            lp.rightMargin = MARGIN_HALF;
        } else {
            lp.rightMargin = MARGIN_SIDE;
            lp.leftMargin = MARGIN_HALF;
        }
        cover.setBackgroundResource(R.drawable.ic_discover_cover);
        GlideImageHelper.loadAvatar(cover, multiModel.getImgUrl());
    }
}
