/*
 * Lists the ranked games after the podium, numbering rows from 4. setGames copies the list it is
 * given, and each ItemHolder binds one game together with the tab and template ids used in click
 * reports. Icons are loaded lazily. Each bind shows a placeholder and registers a CallbackHub
 * callback, which loads the real icon once while the row is on screen. onViewRecycled unregisters
 * that callback and clears the icon so a reused row does not keep the old game's image.
 */
package com.cmcm.cmgame.cubes.ranking.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.ViewUtils;
import com.cmcm.cmgame.utils.GameClickHelper;
import app.gameimage.GameImageLoader;
import com.cmcm.cmgame.callback.CallbackHub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankCardAdapter extends RecyclerView.Adapter<RankCardAdapter.ItemHolder> {

    private ArrayList<GameInfo> games = new ArrayList<>();

    private String tabId;

    private String templateId;

    public static class ItemHolder extends RecyclerView.ViewHolder {

        private RankCardReportLayout reportLayout;

        private TextView rankView;

        private ImageView iconView;

        private TextView nameView;

        private TextView tagsView;

        private TextView sloganView;

        private final View dividerView;

        /**
         * This field is kept for visibilityListener, which loads the icon of the game bound last.
         */
        private GameInfo gameInfo;

        /**
         * Set to true on each bind or recycle and to false once the icon load starts, so each bind
         * triggers at most one load.
         */
        private boolean iconPending = true;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            reportLayout = itemView.findViewById(R.id.cmgame_sdk_single_card);
            rankView = itemView.findViewById(R.id.cmgame_sdk_item_rank);
            iconView = itemView.findViewById(R.id.cmgame_sdk_item_icon);
            nameView = itemView.findViewById(R.id.cmgame_sdk_matrix_name);
            tagsView = itemView.findViewById(R.id.cmgame_sdk_item_category);
            sloganView = itemView.findViewById(R.id.cmgame_sdk_item_slogan);
            dividerView = itemView.findViewById(R.id.cmgame_sdk_item_bottom_line);
        }

        void bind(final GameInfo info, int position, final String tabId, final String templateId, int count) {
            this.gameInfo = info;
            this.iconPending = true;
            reportLayout.setGameInfo(info);
            reportLayout.setTabId(tabId);
            reportLayout.setTemplateId(templateId);
            // The placeholder is set first so a reused row never shows the previous game's icon
            // while waiting.
            iconView.setImageResource(R.drawable.cmgame_sdk_default_game_icon);
            nameView.setText(info.getName());
            StringBuilder tagBuilder = new StringBuilder();
            // Tags are joined with " | ", so tags Puzzle and Casual become "Puzzle | Casual".
            for (int i = 0; i < info.getTypeTagList().size(); i++) {
                String tag = info.getTypeTagList().get(i);
                tagBuilder.append(tag);
                if (i < info.getTypeTagList().size() - 1) {
                    tagBuilder.append(" | ");
                }
            }
            // The list starts after the three podium entries
            rankView.setText(String.format(Locale.getDefault(), "%d", (position + 4)));
            tagsView.setText(tagBuilder);
            sloganView.setText(info.getSlogan());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportTracker trackReport = new ReportTracker();
                    trackReport.reportGameClick(info.getName(), tabId, templateId);
                    GameClickHelper.startGame(info, null);
                }
            });
            // The divider is hidden only on the last row. With count 5, that is position 4.
            dividerView.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
            registerListener();
        }

        /**
         * The callback is removed before the flags are reset, so a pending callback cannot load an
         * icon into a recycled row.
         */
        public void recycle() {
            cancelIconLoad();
            iconView.setImageBitmap(null);
            iconPending = true;
        }

        private void cancelIconLoad() {
            CallbackHub.getInstance().removeCallback(visibilityListener);
        }

        /**
         * When the hub invokes release, the icon loads only if the row is bound, not yet loaded
         * and on screen. Otherwise it waits for a later invocation.
         */
        private CallbackHub.Callback visibilityListener = new CallbackHub.Callback() {
            @Override
            public void release() {
                if (iconView == null || gameInfo == null) {
                    return;
                }
                if (!iconPending) {
                    return;
                }
                if (!ViewUtils.isOnScreen(itemView)) {
                    return;
                }
                iconPending = false;
                GameImageLoader.loadImage(iconView.getContext(), gameInfo.getIconUrlSquare(), iconView);
            }
        };

        private void registerListener() {
            CallbackHub.getInstance().addCallback(visibilityListener);
        }

    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_rank_card_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The item count is passed so the holder can tell whether it is the last row.
        holder.bind(games.get(position), position, tabId, templateId, getItemCount());
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public void setGames(List<GameInfo> games) {
        // A null list is ignored and the current rows stay, while an empty list clears them.
        if (games == null) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull ItemHolder holder) {
        super.onViewRecycled(holder);
        // The callback is unregistered on recycle, so rows that are off screen stop reacting to
        // hub events.
        holder.recycle();
    }

}
