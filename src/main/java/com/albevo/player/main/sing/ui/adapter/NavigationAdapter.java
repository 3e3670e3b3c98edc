package com.albevo.player.main.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

/**
 * The follow-sing navigation row: one icon and name per entry; a click opens the entry's link.
 */
public class NavigationAdapter extends SingleTypeAdapter<BgmHomeModel.BgmNavItem, NavigationAdapter.NavigationViewHolder> {

    public NavigationAdapter(Context context) {
        super(context);
    }

    @Override
    protected NavigationViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_tb_img_text, viewGroup, false);
        return new NavigationViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View itemView, BgmHomeModel.BgmNavItem item, int position) {
        UrlRouter.open(itemView.getContext(), item.getLink());
    }

    static class NavigationViewHolder extends SingleViewHolder<BgmHomeModel.BgmNavItem> {

        private final ImageView icon;
        private final TextView text;

        NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindData(BgmHomeModel.BgmNavItem item) {
            GlideImageHelper.loadAvatar(icon, item.getIcon());
            text.setText(item.getName());
        }
    }
}
