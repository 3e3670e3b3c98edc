/*
 * Shows song-sheet entries as grid cards and opens a detail screen for the tapped card.
 * BillViewHolder fills each card's cover, play count and title. onItemClick records a click event,
 * then opens either a topic screen or a song-sheet screen depending on the route mode. Once
 * attached to a grid, the adapter gives each content item one cell and any position past the item
 * list a full row.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.SongSheetRouteKt;
import app.model2.SingPageData;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity;
import com.albevo.player.v2.ui.topic.TopicDetailActivity;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import util.ListUtils;
import util.StringUtils;

public class BillAdapter extends SingleTypeAdapter<SingPageData.Sing, BillAdapter.BillViewHolder> {

    /**
     * Context given at construction, used in onItemClick for the tracking label string and to
     * start activities.
     */
    private Context context;

    public BillAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected BillViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_bill, viewGroup, false);
        return new BillViewHolder(view);
    }

    /**
     * Tracking runs before navigation, so a click is recorded in both modes.
     */
    @Override
    protected void onItemClick(View itemView, SingPageData.Sing itemData, int position) {
        super.onItemClick(itemView, itemData, position);
        TrackHelper.trackElementClickBasic(itemData.getTitle(), context.getString(R.string.track_music_bill));
        // Topic mode needs an int id, so the string id is parsed. The return stops the song-sheet
        // screen from also opening.
        if (SongSheetRouteKt.isTopicMode()) {
            Intent intent = TopicDetailActivity.getStartIntent(context,  StringUtils.parseInt(itemData.getId(), 0));
            context.startActivity(intent);
            return;
        }
        // Outside topic mode, the song-sheet screen gets the raw string id and title, plus the
        // rule-B flag from the route helper.
        SongSheetDetailActivity.start(context, itemData.getId(), "2", itemData.getTitle(), 1, SongSheetRouteKt.isRuleB());
    }

    /**
     * The cast requires a GridLayoutManager, and the manager must already be set when the adapter
     * is attached. With no manager, the lookup is skipped. With 3 spans and 7 items, positions 0
     * to 6 take 1 span each, and any row at position 7 or later takes all 3.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < ListUtils.size(getItems()) ? 1 : layoutManager.getSpanCount();
            }
        });
    }

    /**
     * Looks up the card's views once per inflated layout, so binding only sets content.
     */
    static class BillViewHolder extends SingleViewHolder<SingPageData.Sing> {

        final ImageView coverView;
        final ImageView backgroundView;
        final TextView playedView;
        final TextView titleView;

        public BillViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.picture);
            playedView = itemView.findViewById(R.id.played);
            titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
            backgroundView = itemView.findViewById(R.id.background);
        }

        /**
         * The cover is loaded through the Glide helper with 6dp rounded corners, converted to
         * pixels. The play count is shown as the text the model gives.
         */
        @Override
        public void bindData(@NonNull SingPageData.Sing bean) {
            GlideImageHelper.loadAvatarRounded(coverView, bean.getPicture(), ScreenUtils.dpToPx(6.0F));
            playedView.setText(bean.getPlayed());
            titleView.setText(bean.getTitle());
        }
    }
}
