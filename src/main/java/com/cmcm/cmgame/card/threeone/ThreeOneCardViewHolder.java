/*
 * Row view holder for the three-one card, implementing the view that ThreeOneCardPresenter renders
 * into. It shows a header with title, action text or icon and divider above a three-column grid
 * fed by one reused ThreeOneCardAdapter. onBind resets the header and re-attaches the adapter for
 * the new card, bind subscribes to CallbackHub to report once when the action is on screen, and
 * release undoes both. Clicks on the action open its Uri and report a click for the bound card.
 */
package com.cmcm.cmgame.card.threeone;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.callback.CallbackHub;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.SpaceItemDecoration;
import com.cmcm.cmgame.utils.ViewUtils;
import app.gameimage.GameImageLoader;

import java.util.List;

class ThreeOneCardViewHolder extends BaseCubeViewHolder<ThreeOneCardPresenter> implements ThreeOneCardView {

    /**
     * Created once per holder and reused across binds; release detaches it from the RecyclerView
     * and onBind attaches it again.
     */
    private ThreeOneCardAdapter adapter = new ThreeOneCardAdapter();
    private RecyclerView recyclerView;
    private CubeLayoutInfo layoutInfo;
    private TextView titleView;
    private ImageView iconView;
    private TextView actionTextView;
    private View moreView;
    /**
     * True from each onBind until the action exposure has been reported for that bind.
     */
    private boolean reportPending;
    private CallbackHub.Callback visibilityListener = new CallbackHub.Callback() {
        @Override
        public void release() {
            if (layoutInfo == null) {
                return;
            }
            if (!reportPending) {
                return;
            }
            // Reported once per bind, as soon as the action icon or text is on screen
            if (ViewUtils.isOnScreen(iconView) || ViewUtils.isOnScreen(actionTextView)) {
                reportPending = false;
                CubeContext cubeContext = getPresenter().getOwner();
                new ReportTracker().report(20, "", cubeContext.getCubeId(), layoutInfo.getId());
            }
        }
    };

    ThreeOneCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
        initRecyclerView();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.card_title);
        actionTextView = itemView.findViewById(R.id.card_action_text);
        iconView = itemView.findViewById(R.id.card_action_icon);
        moreView = itemView.findViewById(R.id.card_divider);
    }

    /**
     * Uses the layoutInfo stored by onBind, so a click reports the card currently bound.
     */
    private void reportCardClick() {
        CubeContext cubeContext = getPresenter().getOwner();
        new ReportTracker().report(21, "", cubeContext.getCubeId(), layoutInfo.getId());
    }

    private void hideViews() {
        titleView.setVisibility(View.GONE);
        actionTextView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.card_game_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three games per row, with the same spacing in both directions.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        int space = context.getResources().getDimensionPixelOffset(R.dimen.card_game_spacing);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space, space));
    }

    @Override
    public void showIcon(String url, final Uri uri) {
        iconView.setVisibility(View.VISIBLE);
        GameImageLoader.loadImage(itemView.getContext(), url, iconView);
        // The Uri is captured per call, so showing a new action replaces the listener with the new
        // target.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);
                reportCardClick();
            }
        });
    }

    @Override
    protected void onBind(CubeLayoutInfo brimeVexInfo, CubeContext cubeContext, int pos) {
        this.layoutInfo = brimeVexInfo;
        // Header views are hidden because the holder is reused; the presenter shows only the parts
        // the new card's description supports.
        hideViews();
        // The divider is shown by default; only hideDivider hides it for a card.
        moreView.setVisibility(View.VISIBLE);
        reportPending = true;
        adapter.setCallback(cubeContext);
        adapter.setViewId(brimeVexInfo.getId());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(CubeLayoutInfo brimeVexInfo, CubeContext cubeContext, int pos) {
        super.bind(brimeVexInfo, cubeContext, pos);
        // Subscribed on each bind and removed again in release, so the exposure check only runs
        // for a bound card.
        CallbackHub.getInstance().addCallback(visibilityListener);
    }

    @Override
    public void release() {
        super.release();
        CallbackHub.getInstance().removeCallback(visibilityListener);
        // Detaching the adapter makes the grid recycle its item views, which calls unbind on each
        // game holder.
        recyclerView.setAdapter(null);
    }

    @Override
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Hides the divider for the current card; onBind shows it again for the next card.
     */
    @Override
    public void hideDivider() {
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActionText(String text, final Uri uri) {
        actionTextView.setVisibility(View.VISIBLE);
        actionTextView.setText(text);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);
                reportCardClick();
            }
        });
    }

    @Override
    public void showGames(List<GameInfo> games) {
        // Games go straight to the adapter, which ignores a null or empty list.
        adapter.setGames(games);
    }

    @Override
    public ThreeOneCardPresenter createPresenter() {
        return new ThreeOneCardPresenter(this);
    }

    @Override
    public boolean isVisible() {
        // Uses a 0.1 fraction of the item view; the presenter ignores refresh requests while this
        // is false.
        return ViewUtils.isVisible(itemView, 0.1f);
    }

}
