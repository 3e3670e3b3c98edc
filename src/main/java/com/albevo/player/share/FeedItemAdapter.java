/*
 * Shows a list of feed entries, with optional section title rows, each entry showing a cover,
 * texts and a content-type label. FeedHolderFactory picks the row layout by view type.
 * FeedItemHolder reads a MusicItem out of a FeedItemWrapper, and FeedTitleHolder reads a
 * MusicNavItem. Taps on the add button and on the title row's "more" link go to dispatchClick with
 * the bound model. The adapter sets each entry's divider after the base binding, so the last
 * content row ends without a line.
 */
package com.albevo.player.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.MultiValue;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.MusicNavModel.MusicNavItem;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.ViewUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import util.StringUtils;

public class FeedItemAdapter extends MultiTypeAdapter {

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FeedItemHolder) {
            FeedItemHolder feedItemHolder = (FeedItemHolder) holder;
            int contentCount = getContentItemCount();
            // Runs after super.onBindViewHolder, so this decides the divider last. With 5 content
            // items, only position 4 hides it and positions 0–3 show it. With no content, no
            // position equals -1, so every divider stays visible.
            if (position == contentCount - 1) {
                feedItemHolder.divider.setVisibility(View.GONE);
            } else {
                feedItemHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class FeedHolderFactory implements ViewHolderFactory {

        @Override
        public MultiTypeViewHolder<MultiValue> createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            // Only type 2 gets the title layout; every other type, including ones this adapter
            // never uses, falls back to the feed entry layout.
            if (viewType == 2) {
                View titleView = LayoutInflater.from(context).inflate(R.layout.item_route_more_title_item, parent, false);
                return new FeedTitleHolder(titleView);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_route_more_music_item, parent, false);
                return new FeedItemHolder(view);
            }
        }
    }

    /**
     * Holds views looked up once at creation; the view ids must exist in the entry layout, or the
     * lookups return null and binding fails.
     */
    public static class FeedItemHolder extends MultiTypeViewHolder<MultiValue> {

        ImageView icon, addView;
        TextView titleView, hotView, typeView, nameView, labelView;
        View divider;

        public FeedItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            addView = itemView.findViewById(R.id.iv_add);
            titleView = itemView.findViewById(R.id.tv_title);
            hotView = itemView.findViewById(R.id.tv_hot);
            typeView = itemView.findViewById(R.id.tv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            labelView = itemView.findViewById(R.id.tv_label);
            divider = itemView.findViewById(R.id.view_line);
            // The add button is hidden when the holder is built, and nothing in this holder makes
            // it visible again.
            addView.setVisibility(View.GONE);
        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            // The cast assumes entry rows carry a FeedItemWrapper; any other model type throws
            // ClassCastException.
            MusicItem musicItem = ((FeedItemWrapper) multiModel).getFeedModel();
            ViewUtils2.setCornerRadius(icon, 10.0F);
            // Falls back to the user avatar when the feed cover is null or empty.
            String iconUrl = StringUtils.isNotEmpty(musicItem.getFeedCover()) ? musicItem.getFeedCover() : musicItem.getUserAvatar();
            GlideImageHelper.loadCircleWithPlaceholder(icon, iconUrl, R.drawable.ic_feed_item_default_cover);
            // The title stays visible even when empty, while the label, original sound name and
            // hot text below collapse when they have no value.
            bindText(titleView, musicItem.getTitle(), false);
            bindText(labelView, musicItem.getTag(), true);
            // 原声
            bindText(nameView, musicItem.getOriginalMusicName(), true);
            // 热度
            bindText(hotView, musicItem.getHotTitle(), true);
            addView.setOnClickListener(view -> onAddClick(multiModel, view));
            // An empty gallery URL value marks the entry as a plain video; any non-empty value
            // shows the gallery label.
            typeView.setText(StringUtils.isEmpty(musicItem.getGalleryUrls()) ? R.string.simply_video : R.string.feed_gallery);
            divider.setVisibility(View.VISIBLE);
        }

        /**
         * Null or empty text is shown as "". With gone true it also hides the view, for example a
         * null tag gives GONE, while with gone false the view stays visible and blank.
         */
        public void bindText(TextView textView, String text, boolean gone) {
            textView.setText(StringUtils.isNotEmpty(text) ? text : "");
            textView.setVisibility(gone ? (StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE) : View.VISIBLE);
        }

        private void onAddClick(MultiValue multiModel, View view) {
            dispatchClick(view, multiModel, 0);
        }

    }

    public static class FeedTitleHolder extends MultiTypeViewHolder<MultiValue> {

        TextView titleView, moreView;

        public FeedTitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);

        }

        @Override
        public void bindData(@NonNull MultiValue multiModel) {
            MusicNavItem item = (MusicNavItem) multiModel;
            titleView.setText(StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : "");
            moreView.setText(StringUtils.isNotEmpty(item.getLabel()) ? item.getLabel() : "");
            // The "more" link is hidden whenever the item has no URL, even if a label was set.
            moreView.setVisibility(StringUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);
            // The listener is set again on every bind so the callback carries the model currently
            // bound to this recycled holder.
            moreView.setOnClickListener(view -> onMoreClick(multiModel, view));
        }

        private void onMoreClick(MultiValue model, View view) {
            dispatchClick(view, model, 0);
        }
    }

    public FeedItemAdapter(Context context, ViewHolderFactory factory) {
        super(context, factory);
    }

}
