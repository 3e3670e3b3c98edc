/*
 * Lays out one cell of a three-column grid of square covers with a heat count and a title below.
 * The item's sub-index picks the column, and the column decides the margins. The three cell widths
 * plus all margins add up to the screen width.
 */
package app.discover.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.ViewUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;
import home.model.GridItem;

public class GridCoverHolder extends MultiTypeViewHolder<GridItem> {

    private final static int GRID_SPAN = 3;
    private final static int MARGIN = ScreenUtils.dpToPx(15);
    private ImageView cover;
    private TextView heatText;
    private TextView titleText;

    public GridCoverHolder(@NonNull View itemView) {
        super(itemView);
        heatText = itemView.findViewById(R.id.tvHeat);
        titleText = itemView.findViewById(R.id.tvTitle);
        cover = itemView.findViewById(R.id.ivCover);
        ViewUtils.setCornerRadius(cover, 6);
    }

    @Override
    public void bindData(@NonNull GridItem multiModel) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cover.getLayoutParams();
        // three square columns sharing four margins of the screen width
        lp.width = (ScreenUtils.getScreenWidth(itemView.getContext()) - MARGIN * 4) / GRID_SPAN;
        lp.height = lp.width;
        // Column 0 gets 45 on the left and 15 on the right. Column 1 gets 45 * 4 / 3 / 2 = 30 on
        // each side. Column 2 gets 15 on the left and 45 on the right. That is 60 per column, so 3
        // * (300 + 60) = 1080. A negative sub-index gives a non-positive remainder and falls to
        // the last branch.
        if (multiModel.getSubIndex() % GRID_SPAN == 0) {
            lp.leftMargin = MARGIN;
            lp.rightMargin = MARGIN / 3;
        } else if (multiModel.getSubIndex() % GRID_SPAN == 1) {
            // Integer steps run left to right, so rounding can differ if the order is changed.
            lp.leftMargin = MARGIN * 4 / 3 / 2;
            lp.rightMargin = MARGIN * 4 / 3 / 2;
        } else {
            lp.rightMargin = MARGIN;
            lp.leftMargin = MARGIN / 3;
        }

        // Every branch sets both margins, so a recycled cell never keeps a margin from a previous
        // column.
        cover.setBackgroundResource(R.drawable.ic_discover_music_cover);
        GlideImageHelper.loadAvatar(cover, multiModel.getImgUrl());
        heatText.setText(multiModel.getHeatCount());
        titleText.setText(multiModel.getTitle());
    }
}
