/*
 * Renders a card with an optional title, icon and action text above a vertical list of games.
 * ThreeOneCardPresenter drives it through the ThreeOneCardView methods. onBind resets the header
 * views to hidden, shows the divider and wires the nested GameListAdapter with the card's context
 * and id. The show methods then reveal each piece and feed the game list. Icon and action-text
 * clicks open their Uri and report action 21 with the card title and the layout id kept from
 * onBind. release detaches the nested adapter from the list.
 */
package com.cmcm.cmgame.card.gamelist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.card.threeone.ThreeOneCardPresenter;
import com.cmcm.cmgame.card.threeone.ThreeOneCardView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.SpaceItemDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

public class CardGameViewHolder extends BaseCubeViewHolder<ThreeOneCardPresenter>
        implements ThreeOneCardView {

    private TextView titleView;

    private TextView linkView;

    private ImageView iconView;

    private RecyclerView gameList;

    private GameListAdapter adapter;

    private View closeView;

    private LinearLayoutManager layoutManager;

    private CubeLayoutInfo layoutInfo;

    protected CardGameViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.card_title);
        linkView = itemView.findViewById(R.id.card_action_text);
        iconView = itemView.findViewById(R.id.card_icon);
        closeView = itemView.findViewById(R.id.card_divider);
    }

    private void hideInfoViews() {
        titleView.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();
        gameList = itemView.findViewById(R.id.card_game_list);
        gameList.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(context);
        gameList.setLayoutManager(layoutManager);

        int margin = context.getResources()
                .getDimensionPixelOffset(R.dimen.game_list_item_spacing);
        gameList.addItemDecoration(new SpaceItemDecoration(margin, 0));
        // The adapter is created once but is attached only in onBind, after its callback and
        // source are set.
        adapter = new GameListAdapter();
    }

    @Override
    public void showIcon(String url, final Uri uri) {
        iconView.setVisibility(View.VISIBLE);
        GameImageLoader.loadImage(itemView.getContext(), url, iconView);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUri(uri);
                // The report is sent after the Uri is opened, using the owner's title from the
                // presenter.
                reportCubeClick();
            }
        });
    }

    @Override
    protected void onBind(CubeLayoutInfo data, CubeContext callback, int position) {
        this.layoutInfo = data;
        // Header views are hidden and the divider is shown on every bind, so state from a previous
        // card does not survive reuse; the show methods turn parts back on.
        hideInfoViews();
        closeView.setVisibility(View.VISIBLE);
        adapter.setCubeCallback(callback);
        adapter.setSource(data.getId());
        gameList.setAdapter(adapter);
    }

    @Override
    public void release() {
        super.release();
        // Clearing the adapter lets the nested list drop its rows when the card is released.
        gameList.setAdapter(null);
    }

    @Override
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void hideDivider() {
        // Visibility only changes when the divider is currently visible, so repeated calls have no
        // further effect.
        if (closeView.getVisibility() == View.VISIBLE) {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActionText(String text, final Uri uri) {
        linkView.setVisibility(View.VISIBLE);
        linkView.setText(text);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUri(uri);
                reportCubeClick();
            }
        });
    }

    @Override
    public void showGames(List<GameInfo> games) {
        adapter.setGames(games);
    }

    @Override
    protected ThreeOneCardPresenter createPresenter() {
        return new ThreeOneCardPresenter(this);
    }

    private void reportCubeClick() {
        // Needs onBind to have run first, because layoutInfo is read here.
        CubeContext callback = getPresenter().getOwner();
        new ReportTracker()
                .report(21, "", callback.getTitle(), layoutInfo.getId());
    }

    @Override
    public boolean isVisible() {
        // Delegates to ViewUtils with a 0.1 threshold measured against the whole card view.
        return ViewUtils.isVisible(itemView, 0.1f);
    }
}
