/*
 * Adapter for the game rows of a card. setGames replaces the whole list. Each bind fills in the
 * icon, name, joined type tags and slogan, builds report metadata from the nearest group header
 * above, reports a show event and sets a click handler that reports and starts the game. Each
 * holder also registers a visibility callback on CallbackHub at bind and removes it when recycled,
 * so an on-screen game is reported once with action 6. The card's CubeContext and source id are
 * copied into each holder so these callbacks can fill report fields.
 */
package com.cmcm.cmgame.card.gamelist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.callback.CallbackHub;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    private ArrayList<GameInfo> games = new ArrayList<>();
    /**
     * Never reassigned in this class; because it is non-null, rows are tagged "search_page" and
     * clicks send the extra reports.
     */
    private String searchKeyword = "";
    private CubeContext cubeCallback;
    private String source;

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, final int position) {
        GameInfo info = games.get(position);
        holder.cubeCallback = cubeCallback;
        holder.source = source;
        ImageView icon = holder.icon;
        GameImageLoader.loadImage(icon.getContext(), info.getIconUrlSquare(), icon);
        holder.title.setText(info.getName());
        // The last row hides its divider, so with 5 games only position 4 does.
        holder.divider.setVisibility(position == games.size() - 1 ? View.GONE : View.VISIBLE);
        StringBuilder tag = new StringBuilder();
        // Type tags are joined with " | ", so [a, b, c] becomes "a | b | c"; an empty tag list
        // gives an empty string.
        for (int i = 0; i < info.getTypeTagList().size(); i ++) {
            tag.append(info.getTypeTagList().get(i));
            if (i < info.getTypeTagList().size() - 1) {
                tag.append(" | ");
            }
        }

        int absPosition = holder.getAdapterPosition();
        String groupName = findGroupName(absPosition);
        // When no header lies at or above this row, the reported position is shifted down by one,
        // so adapter position 3 becomes 2.
        if (TextUtils.isEmpty(groupName)) {
            absPosition--;
        }
        // Row is always 0 and the version is fixed at "v2" in these reports.
        final GameReporter.ReportInfo reportInfo = new GameReporter.ReportInfo(
                searchKeyword != null ? "search_page" : "favorite_page",
                groupName, "v2", 0, absPosition);
        holder.tags.setText(tag);
        holder.slogan.setText(info.getSlogan());
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null keyword also sends the detailed click report and a tracker event with
                // action 2; the game starts in either case.
                if (searchKeyword != null) {
                    GameReporter.getInstance().reportClick(info.getGameId(),
                            searchKeyword, info.getTypeTagList(),
                            reportInfo.page, reportInfo.groupName, reportInfo.version,
                            reportInfo.row, reportInfo.position);
                    new ReportTracker()
                            .setAction(2)
                            .setGameName(info.getName())
                            .setCardTitle(cubeCallback.getTitle())
                            .setCardId(source)
                            .report();
                }
                GameClickHelper.startGame(info, reportInfo);
            }
        });

        // A show event is sent on every bind, including rebinds of a recycled holder.
        GameReporter.getInstance().reportShow(info.getGameId(), searchKeyword, info.getTypeTagList(),
                reportInfo.page, reportInfo.groupName, reportInfo.version,
                reportInfo.row, reportInfo.position);
        holder.bindGame(info);
    }

    /**
     * 从指定位置开始寻找距离最近的一条分组名称，如果找不到，那么就返回空字符串
     *
     * @param position 当前位置
     * @return 分组名称
     */
    private String findGroupName(int position) {
        // Walks back from the given index to 0, and the first entry with show type 100 wins; with
        // headers at 1 and 4, index 6 gets the name at 4.
        for (int i = position; i >= 0; i --) {
            // 100 为分组标题的展示类型
            if (games.get(i).getShowType() == 100) {
                return games.get(i).getName();
            }
        }
        return "";
    }

    @Override
    public void onViewRecycled(@NonNull GameViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregistering here stops a recycled holder from reporting visibility for a game it no
        // longer shows.
        holder.unregister();
    }

    /**
     * 设置需要显示的游戏列表
     *
     * @param data 游戏列表
     */
    public void setGames(List<GameInfo> data) {
        // A null list is ignored and the current games are kept; an empty list clears them.
        if (data == null) {
            return;
        }
        games.clear();
        games.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_list_item, null);
        return new GameViewHolder(view);
    }

    public void setCubeCallback(CubeContext cubeCallback) {
        this.cubeCallback = cubeCallback;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Show type doubles as the view type, though every type inflates the same layout.
        return games.get(position).getShowType();
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        private View itemRoot;
        private ImageView icon;
        private TextView title;
        private TextView slogan;
        private TextView extraLabel;
        private TextView tags;
        private View divider;
        /**
         * Last bound game, read by the visibility callback.
         */
        private GameInfo game;
        CubeContext cubeCallback;
        String source;

        GameViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            icon = itemView.findViewById(R.id.game_icon);
            title = itemView.findViewById(R.id.game_title);
            tags = itemView.findViewById(R.id.game_tags);
            slogan = itemView.findViewById(R.id.game_slogan);
            extraLabel = itemView.findViewById(R.id.game_extra_label);
            divider = itemView.findViewById(R.id.game_divider);
        }

        /**
         * 在View进行绑定的时候会调用该方法，需要保留游戏的引用，只在视图首次曝光的时候进行上报
         *
         * @param info 绑定的游戏对象
         */
        public void bindGame(GameInfo info) {
            this.game = info;
            CallbackHub.getInstance().addCallback(visibilityListener);
        }

        /**
         * 当ViewHolder回收之前需要将自己取消
         */
        public void unregister() {
            CallbackHub.getInstance().removeCallback(visibilityListener);
        }

        /**
         * Each call checks the bound game and reports at most once, only while the item is on
         * screen, then clears the game's flag so later calls skip it.
         */
        private CallbackHub.Callback visibilityListener = new CallbackHub.Callback() {
            @Override
            public void release() {
                if (game == null) {
                    return;
                }

                if (!game.isNeedReportVisible()) {
                    return;
                }
                if (ViewUtils.isOnScreen(itemView)) {
                    new ReportTracker()
                            .setAction(6)
                            .setGameName(game.getName())
                            .setCardTitle(cubeCallback.getTitle())
                            .setCardId(source)
                            .report();
                    game.setNeedReportVisible(false);
                }
            }
        };
    }
}
