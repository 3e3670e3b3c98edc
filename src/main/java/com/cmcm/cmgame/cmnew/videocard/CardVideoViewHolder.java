/*
 * Holds a whole video card: its title and a two-column grid of video tiles backed by
 * CardVideoAdapter. The constructor looks up the views and builds the grid once. onBind gives the
 * adapter the tab context and uses the layout id as the template id. The BannerCardPresenter from
 * createPresenter fills the card through showTitle, setScale and showItems.
 */
package com.cmcm.cmgame.cmnew.videocard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

import java.util.List;

import app.cube.CubeContext;

public class CardVideoViewHolder extends BaseCubeViewHolder<BannerCardPresenter> implements BannerCardView {

    private TextView titleView, descView;
    private ImageView iconView;
    private View container;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CardVideoAdapter adapter;

    @Override
    protected BannerCardPresenter createPresenter() {
        return new BannerCardPresenter(this);
    }

    protected CardVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.tv_card_title);
        descView = itemView.findViewById(R.id.tv_card_desc);
        iconView = itemView.findViewById(R.id.iv_card_icon);
        container = itemView.findViewById(R.id.v_bottom_split_space);
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.rv_small_video_card);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grid has two columns.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // This value is in pixels and is used for both spacing arguments.
        int spacePx = context.getResources().getDimensionPixelOffset(R.dimen.card_video_item_divider_width);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx));
        adapter = new CardVideoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onBind(CubeLayoutInfo brimeVexInfo, CubeContext tabInfo, int postion) {
        adapter.setTabInfo(tabInfo);
        // The layout entry's id serves as the template id in every report from this card's tiles.
        adapter.setTemplateId(brimeVexInfo.getId());
    }

    @Override
    public void showTitle(String title) {
        // The title is made visible only once the presenter supplies one.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void setScale(int width, int height) {
        // The ratio only affects later binds, and the presenter calls showItems next, which
        // rebinds all tiles.
        adapter.updateRatio(width, height);
    }

    @Override
    public void showItems(List<CardVideoInfo.VideoItem> data) {
        adapter.setItems(data);
    }
}
