package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.StringUtils;

/**
 * The row of profile shortcuts ("jumps": downloads, recent plays, ...) under the header: each cell
 * shows the cover (or icon), the title and the count, and opens its link when tapped.
 */
public class ProfileMenuAdapter extends SingleTypeAdapter<MenuModel, ProfileMenuAdapter.MenuHolder> {

    public ProfileMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected MenuHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtils.dpToPx(8f);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        int size = ScreenUtils.dpToPx(48f);
        cell.addView(cover, new LinearLayout.LayoutParams(size, size));
        // The words take their own width (a cell as wide as its cover cut "Local music" to "Local").
        cell.addView(new TextView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.addView(new TextView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuHolder(cell);
    }

    @Override
    protected void onItemClick(View itemView, MenuModel item, int position) {
        if (StringUtils.isNotEmpty(item.getLink())) {
            UrlRouter.open(itemView.getContext(), item.getLink());
        }
    }

    static class MenuHolder extends SingleViewHolder<MenuModel> {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView valueView;

        MenuHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup cell = (ViewGroup) itemView;
            coverView = (ImageView) cell.getChildAt(0);
            titleView = (TextView) cell.getChildAt(1);
            valueView = (TextView) cell.getChildAt(2);
        }

        @Override
        public void bindData(@NonNull MenuModel data) {
            String image = StringUtils.isNotEmpty(data.getCover()) ? data.getCover() : data.getIcon();
            GlideImageHelper.loadWithoutBorder(coverView, image);
            titleView.setText(data.getTitle());
            // The local scan writes its count into count; the server value comes in value.
            valueView.setText(StringUtils.isNotEmpty(data.getCount()) ? data.getCount() : data.getValue());
        }
    }
}
