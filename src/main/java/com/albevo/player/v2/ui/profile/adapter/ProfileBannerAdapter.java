package com.albevo.player.v2.ui.profile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import config.model.BannerItem;
import util.StringUtils;

/**
 * The activity rows of the profile page's vertical banner; a tap opens the item's link.
 */
public class ProfileBannerAdapter extends SingleTypeAdapter<BannerItem, ProfileBannerHolder> {

    public ProfileBannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ProfileBannerHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40f)));
        int size = ScreenUtils.dpToPx(24f);
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setPadding(ScreenUtils.dpToPx(8f), 0, 0, 0);
        row.addView(name);
        return new ProfileBannerHolder(row);
    }

    @Override
    protected void onItemClick(View itemView, BannerItem item, int position) {
        if (StringUtils.isNotEmpty(item.getLink())) {
            UrlRouter.open(itemView.getContext(), item.getLink());
        }
    }
}
