/*
 * Lists tag groups, one row per group, and each row holds its own 4-column staggered grid driven
 * by a MusicTagAdapter. The presenter is passed from the constructor into each holder and then
 * into each inner adapter, so tag clicks anywhere in the grid record history through it.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;
import app.decoration.ColorDividerDecoration;
import app.model2.ChannelTags;
import app.model2.TagItem;
import app.songlist.MusicHistoryPresenter;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

public class ParentTagAdapter extends SingleTypeAdapter<ChannelTags.TagGroup, ParentTagAdapter.ParentTagViewHolder> {

    private final Context context;
    private final MusicHistoryPresenter appPresenter;

    public ParentTagAdapter(Context context, MusicHistoryPresenter appPresenter) {
        super(context);
        this.context = context;
        this.appPresenter = appPresenter;
    }

    @Override
    protected ParentTagViewHolder createContentViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_tag_parent, viewGroup, false);
        return new ParentTagViewHolder(view, appPresenter);
    }

    /**
     * Keeps the inner grid view and the presenter that every inner adapter created in bindData
     * receives.
     */
    static class ParentTagViewHolder extends SingleViewHolder<ChannelTags.TagGroup> {

        final RecyclerView recyclerView;
        final MusicHistoryPresenter presenter;

        public ParentTagViewHolder(View itemView, MusicHistoryPresenter presenter) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler);
            this.presenter = presenter;
        }

        /**
         * Builds a new layout manager and adapter on every bind, replacing the recycled row's old
         * ones. The 1dp divider is added only when none exists yet, so rebinding a recycled row
         * does not stack dividers. Nested scrolling is off so the grid moves with the page.
         */
        @Override
        public void bindData(@NonNull @NotNull ChannelTags.TagGroup tagModelList) {
            Context context = itemView.getContext();
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new ColorDividerDecoration(context, ScreenUtils.dpToPx(1.0F), R.color.f3f3f3_color));
            }
            SingleTypeAdapter<TagItem, MusicTagAdapter.TagBaseViewHolder> recordsAdapter = new MusicTagAdapter(context, presenter);
            recyclerView.setAdapter(recordsAdapter);
            recordsAdapter.setItems(tagModelList.getTags());
        }
    }
}
