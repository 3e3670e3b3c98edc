/*
 * Fills the tag grid inside one tag group. Items whose type equals TagItem.sCounter render as 72dp
 * title cells with an icon, and all others as 36dp tag cells with an optional mark image. The view
 * type is each item's own getType value, so holder creation, height and click handling all branch
 * on the same number. Clicking a DEFAULT_TYPE item stores it as tag history through the shared
 * presenter and opens MusicCategoryActivity.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import app.model2.ItemInfo;
import app.model2.TagItem;
import app.songlist.MusicHistoryPresenter;
import app.util4.ScreenUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import util.StringUtils;

public class MusicTagAdapter extends SingleTypeAdapter<TagItem, MusicTagAdapter.TagBaseViewHolder> {

    /**
     * Passed down from ParentTagAdapter, so tag clicks add to the same history the category page
     * shows.
     */
    private final MusicHistoryPresenter appPresenter;

    public MusicTagAdapter(Context context, MusicHistoryPresenter appPresenter) {
        super(context);
        this.appPresenter = appPresenter;
    }

    /**
     * The height is set on every bind from the item's type, so each row gets the height of its
     * kind even after the base adapter binds it.
     */
    @Override
    protected void bindContentViewHolder(@NonNull @NotNull TagBaseViewHolder viewHolder, int position) {
        super.bindContentViewHolder(viewHolder, position);
        if (getContentItemViewType(position) == TagItem.sCounter) {
            int height = ScreenUtils.dpToPxContext(getContext(), 72.0F);
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            params.height = height;
            viewHolder.itemView.setLayoutParams(params);
        } else {
            int height = ScreenUtils.dpToPxContext(getContext(), 36.0F);
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            params.height = height;
            viewHolder.itemView.setLayoutParams(params);
        }
    }

    @Override
    protected TagBaseViewHolder createContentViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        if (i == TagItem.sCounter) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_tag_title, viewGroup, false);
            return new MusicTagAdapter.TitleTagViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_tag_context, viewGroup, false);
            return new MusicTagAdapter.ContextTagViewHolder(view);
        }
    }

    /**
     * Only DEFAULT_TYPE items navigate; title cells ignore clicks. The entry is recorded with type
     * TAG_KEY before the category screen opens.
     */
    @Override
    protected void onItemClick(View itemView, TagItem itemData, int position) {
        super.onItemClick(itemView, itemData, position);
        if (getContentItemViewType(position) == TagItem.DEFAULT_TYPE) {
            ItemInfo info = new ItemInfo();
            info.setName(itemData.getName());
            info.setType(CategoryFragment.TAG_KEY);
            info.setSign(getItems().get(position).getSign());
            appPresenter.addRecord(info);
            getContext().startActivity(MusicCategoryActivity.newIntent(getContext(), info.getSign(), info.getName(), info.getType()));
        }
    }

    /**
     * Reads the type from the item at that position, so changing an item's type changes which
     * holder and height it gets.
     */
    @Override
    public int getContentItemViewType(int position) {
        return getItems().get(position).getType();
    }

    /**
     * Common base with an empty bindData, so the adapter can declare one holder type while two
     * layouts share it.
     */
    static class TagBaseViewHolder extends SingleViewHolder<TagItem> {

        public TagBaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(@NonNull @NotNull TagItem musicTagsModel) {

        }
    }

    static class TitleTagViewHolder extends TagBaseViewHolder {

        final ImageView imageView;
        final TextView textView;

        public TitleTagViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageTitle);
            textView = itemView.findViewById(R.id.textTitle);
        }

        @Override
        public void bindData(@NonNull @NotNull TagItem info) {
            super.bindData(info);
            GlideImageHelper.loadAvatar(imageView, info.getIcon());
            textView.setText(info.getName());
        }
    }

    static class ContextTagViewHolder extends TagBaseViewHolder {

        final ImageView imageView;
        final TextView textView;
        /**
         * The pending Glide request for this holder's mark image, kept so the next bind can cancel
         * it.
         */
        private SimpleTarget<Bitmap> markTarget;

        public ContextTagViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageContent);
            textView = itemView.findViewById(R.id.textContent);
        }

        @Override
        public void bindData(@NonNull @NotNull TagItem info) {
            super.bindData(info);
            textView.setText(info.getName());
            // Cancels the earlier request before a new bind. Without this, a late bitmap from a
            // recycled row's old item could appear on this row.
            if (markTarget != null) {
                GlideUtils.withView(imageView).clear(markTarget);
                markTarget = null;
            }
            // When an item has no mark, the image view is hidden, so no stale bitmap from an
            // earlier item shows.
            if (StringUtils.isNotEmpty(info.getMark())) {
                markTarget = GlideUtils.withView(imageView).asBitmap()
                        .load(info.getMark())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                            }
                        });
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
