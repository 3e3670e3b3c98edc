/*
 * RecyclerView adapter for the card's game grid. Each item inflates card_game_item into a
 * GameItemViewHolder. On bind, the holder receives the owning CubeContext, the card's view id and
 * one GameInfo, and it is unbound when recycled. The list is replaced through setGames, and
 * setCallback and setViewId should be called before binding so every holder gets them.
 */
package com.cmcm.cmgame.card.threeone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.GameItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ThreeOneCardAdapter extends RecyclerView.Adapter<GameItemViewHolder> {

    /**
     * Adapter-owned list of the shown games; setGames copies into it instead of keeping the
     * caller's list.
     */
    private List<GameInfo> games = new ArrayList<>();
    private CubeContext callback;
    private String viewId;

    @NonNull
    @Override
    public GameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_game_item, parent, false);
        return new GameItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameItemViewHolder recyclerViewHolder, int position) {
        GameInfo gameInfo = games.get(position);
        recyclerViewHolder.setTabInfo(callback);
        recyclerViewHolder.setThemeName(viewId);
        recyclerViewHolder.bind(gameInfo);
    }

    public void setGames(List<GameInfo> games) {
        // A null or empty list is ignored, so the previous games stay on screen and the grid is
        // not cleared.
        if (games == null || games.size() == 0) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public void setCallback(CubeContext callback) {
        this.callback = callback;
    }

    @Override
    public void onViewRecycled(@NonNull GameItemViewHolder holder) {
        holder.unbind();
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
