/*
 * A feed holder that shows a horizontal list of live rooms taken from JSON attached to the feed
 * item. bindData parses the JSON, wraps each room in a SourceSlot, sends a tracking event with the
 * first room's id, and stores the slots as the page's tags. The nested adapter is built on the
 * first successful bind; later binds swap in the new page and items only when the list hash codes
 * differ. Lifecycle calls forward to HolderLifecycleHelper.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.LiveFeedPage;
import com.albevo.player.v2.business.media.model.LiveRoom;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;
import com.lanrenex.toolkits.android.shape.Shapes;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendLiveHolder extends MultiTypeViewHolder<FeedItemWrapper> implements HolderLifecycle {
    public static final String TAG = "SimpleFeedAdHolder";

    private RecyclerView liveRoomList;
    /**
     * Null until the first bind that parses a non-empty room list; its presence decides whether to
     * build or to update.
     */
    private MusicRecommendAdapter liveAdapter;

    public RecommendLiveHolder(@NonNull View itemView) {
        super(itemView);
        liveRoomList = itemView.findViewById(R.id.rv_feed_recommend_live_room);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper feedModelExtra) {
        LiveFeedPage feedPage = JsonUtils.fromJson(feedModelExtra.getLiveRoomInfo(), LiveFeedPage.class);
        // On a parse failure or an empty room list the method returns without touching the
        // adapter, so whatever an earlier bind displayed stays on screen.
        if (feedPage == null) {
            return;
        }
        List<SourceSlot> feedList = new ArrayList<>();
        List<LiveRoom> feedPageList = feedPage.getLiveFeedItemModelList();
        if (ListUtils.isEmpty(feedPageList)) {
            return;
        }
        // Sent on every bind that reaches this point; get(0) cannot fail here because the empty
        // case returned above.
        TrackHelper.trackElementClickFull(itemView.getContext().getString(R.string.track_element_feed_live_exposure),
                itemView.getContext().getString(R.string.track_element_feed_live_home_page),
                "reco", String.valueOf(feedPageList.get(0).getRoomId()));
        for (LiveRoom item : feedPageList) {
            SourceSlot s = new SourceSlot();
            s.setSource(item);
            feedList.add(s);
        }
        feedPage.setTags(feedList);
        // First bind: a horizontal LinearLayoutManager, then an adapter built from the page and
        // the live-room factory, then the wrapped rooms as its items.
        if (liveAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            liveRoomList.setLayoutManager(mLayoutManager);
            liveAdapter = new MusicRecommendAdapter(itemView.getContext(), feedPage, new LiveRoomItemFactory());
            liveRoomList.setAdapter(liveAdapter);
            liveAdapter.setItems(feedList);
        } else {
            // If the adapter's current item list is empty, nothing is changed. Otherwise lists
            // whose hashCode matches are taken as unchanged, and the page and items are replaced
            // only when the codes differ.
            List<SourceSlot> items = liveAdapter.getItems();
            if (ListUtils.isNotEmpty(items)) {
                List<SourceSlot> tags = feedPage.getTags();
                if(tags.hashCode() != items.hashCode()){
                    liveAdapter.setFeedModel(feedPage);
                    liveAdapter.setItems(tags);
                }
            }
        }
    }


    private void logPosition(String prefix) {
        String tag = prefix + "\t posi:" + getAdapterPosition() +"\t layposi"+ getLayoutPosition();
    }


    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }


    /**
     * item容器
     */
    public static class LiveRoomItemFactory implements ViewHolderFactory {

        /**
         * Inflated without attaching, since RecyclerView attaches item views itself; the
         * background is a shape with a 0.5dp stroke and 10dp rounded corners.
         */
        private View createItemView(Context context, ViewGroup container) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_feed_recommend_layout, container, false);
            child.setBackground(
                    new Shapes.ShapeBuilder(0).stroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#D9000000"), 0, 0)
                    .corners(ScreenUtils.dpToPx(10.0f)).solid(-1).build());
            return child;
        }

        @Override
        public MultiTypeViewHolder<LiveRoom> createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
            return new FeedRoomHolder(createItemView(context, parent));
        }
    }
}
