/*
 * Renders the rows of a "more" list from MusicNavItem entries. The adapter inflates one
 * item_route_more_item row per entry, and the nested holder fills that row's title and icon in
 * bindData. The title is built step by step: the item's title, then a count suffix, then a
 * remaining-time suffix for an active timing-stop entry. The icon comes from the first source
 * present: a local resource id, then the download drawable, then the icon URL.
 */
package com.albevo.player.share;

import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.v2.business.config.model.MusicNavModel;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

/**
 * “更多”列表的适配器
 */
public class RouteMoreAdapter extends SingleTypeAdapter<MusicNavModel.MusicNavItem, RouteMoreAdapter.RouteMoreViewHolder> {

    public RouteMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected RouteMoreViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the parent supplies only layout params, and the
        // RecyclerView attaches the row itself.
        return new RouteMoreViewHolder(LayoutInflater.from(getContext4()).inflate(R.layout.item_route_more_item, parent, false));
    }

    public static class RouteMoreViewHolder extends SingleViewHolder<MusicNavModel.MusicNavItem> {

        TextView titleView;
        ImageView iconView;

        /**
         * Looks up both views once here, so bindData only sets their content when a row is reused.
         */
        public RouteMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv);
            iconView = itemView.findViewById(R.id.iv);
        }

        @Override
        public void bindData(@NonNull MusicNavModel.MusicNavItem multiModel) {
            // The title starts empty so a null title still gives a string that the suffixes can
            // append to. For example, title "Songs" with count "12" gives "Songs (12)". A count of
            // "0" or an empty count adds nothing.
            String title = "";
            if (StringUtils.isNotEmpty(multiModel.getTitle())) {
                title = multiModel.getTitle();
            }

            if (StringUtils.isNotEmpty(multiModel.getCount()) && !StringUtils.equals("0", multiModel.getCount())) {
                title += " (" + multiModel.getCount() + ")";
            }

            // 判断是否处于定时关闭的激活状态
            if (StringUtils.equals(multiModel.getType(), "timing_stop") && LocalSettingHelper.isTimingStopActive()) {
                // This is appended after any count suffix, so a timing-stop item can show both
                // suffixes in a row.
                title += " (" + LocalSettingHelper.getRemainingTimeText() + ")";
            }

            titleView.setText(title);
            // Falls back to #333333 when textColor is empty. A non-empty value that
            // Color.parseColor cannot read makes it throw IllegalArgumentException.
            titleView.setTextColor(Color.parseColor(StringUtils.isNotEmpty(multiModel.getTextColor()) ? multiModel.getTextColor() : "#333333"));

            // A non-zero iconRes wins even for download items. Only when no resource is set is the
            // URL loaded through the avatar loader.
            if (multiModel.getIconRes() != 0) {
                GlideImageHelper.loadResourceCircle(iconView, multiModel.getIconRes());
            } else if (multiModel.isDownload()) {
                GlideImageHelper.loadResourceCircle(iconView, R.drawable.icon_route_more_download);
            } else {
                GlideImageHelper.loadAvatar(iconView, multiModel.getIconUrl());
            }
        }
    }
}
