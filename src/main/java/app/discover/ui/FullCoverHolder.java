/*
 * Shows a banner image across the screen width less a 15dp margin on each side. The height follows
 * a fixed 345:69 ratio, and a drawable sits behind the image that is loaded from the item's URL.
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

public class FullCoverHolder extends MultiTypeViewHolder<BannerItem> {

    /**
     * Computed once, when the class loads, from the density at that time.
     */
    private final static int MARGIN = ScreenUtils.dpToPx(15);

    private ImageView cover;

    public FullCoverHolder(@NonNull View itemView) {
        super(itemView);
        this.cover = (ImageView) itemView;
        ViewUtils.setCornerRadius(cover, 6);
    }

    @Override
    public void bindData(@NonNull BannerItem multiModel) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cover.getLayoutParams();
        // full width cover with a 345:69 aspect ratio
        lp.width = ScreenUtils.getScreenWidth(itemView.getContext()) - MARGIN * 2;
        // On a 1080px screen at density 3, MARGIN is 45, so the width is 990 and the height is 990
        // * 69 / 345 = 198.
        lp.height = lp.width * 69 / 345;
        lp.leftMargin = MARGIN;
        // Set before the image loads, so this background is visible until the image covers it.
        cover.setBackgroundResource(R.drawable.ic_discover_full_cover);
        GlideImageHelper.loadAvatar(cover, multiModel.getImgUrl());
    }
}
