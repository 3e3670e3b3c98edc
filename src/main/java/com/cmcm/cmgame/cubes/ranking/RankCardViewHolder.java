/*
 * Displays a ranking card as a title, a podium of the first three games and a list for the rest.
 * bind records the tab and template ids, attaches the adapter and delegates to the base holder.
 * The RankCardPresenter made in createPresenter calls back into showTitle and showGames. showGames
 * copies the list into games and calls render, which fills the podium slots and hands the
 * remaining games to RankCardAdapter. Tab and template ids are pushed to every podium slot and to
 * the adapter so click reports carry them.
 */
package com.cmcm.cmgame.cubes.ranking;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.cubes.ranking.list.RankCardAdapter;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.HashUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.CollectionUtils;
import app.gameimage.GameImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankCardViewHolder extends BaseCubeViewHolder<RankCardPresenter> implements RankCardView {

    /**
     * Holds this holder's own copy of the games last shown. It is replaced only by a non-empty
     * list.
     */
    private List<GameInfo> games = new ArrayList<>();

    private RankCardReportLayout thirdLayout;
    private RankCardReportLayout firstLayout;
    private RankCardReportLayout secondLayout;

    private ImageView thirdIcon;
    private ImageView firstIcon;
    private ImageView secondIcon;

    private TextView thirdName;
    private TextView firstName;
    private TextView secondName;

    private TextView thirdScore;
    private TextView firstScore;
    private TextView secondScore;

    private TextView titleView;

    private RecyclerView listView;

    private RankCardAdapter adapter;

    private String tabId;
    private String templateId;

    RankCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
    }

    /**
     * Vertical scrolling is disabled so the inner list lays out all its rows and never scrolls on
     * its own.
     */
    private void initRecycler() {
        listView = itemView.findViewById(R.id.cmgame_sdk_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listView.setLayoutManager(layoutManager);
        createAdapter();
    }

    private void bindViews() {
        secondLayout = itemView.findViewById(R.id.cmgame_sdk_second);
        firstLayout = itemView.findViewById(R.id.cmgame_sdk_first);
        thirdLayout = itemView.findViewById(R.id.cmgame_sdk_third);
        secondIcon = itemView.findViewById(R.id.cmgame_sdk_second_icon);
        firstIcon = itemView.findViewById(R.id.cmgame_sdk_first_icon);
        thirdIcon = itemView.findViewById(R.id.cmgame_sdk_third_icon);
        secondName = itemView.findViewById(R.id.cmgame_sdk_second_name);
        firstName = itemView.findViewById(R.id.cmgame_sdk_first_name);
        thirdName = itemView.findViewById(R.id.cmgame_sdk_third_name);
        secondScore = itemView.findViewById(R.id.cmgame_sdk_second_report);
        firstScore = itemView.findViewById(R.id.cmgame_sdk_first_report);
        thirdScore = itemView.findViewById(R.id.cmgame_sdk_third_report);
        titleView = itemView.findViewById(R.id.cmgame_sdk_title);
        initRecycler();
    }

    private void render() {
        // With no games the whole card is collapsed rather than showing empty slots.
        if (games == null || games.size() == 0) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        this.itemView.setVisibility(View.VISIBLE);
        List<GameInfo> backup = new ArrayList<>();
        // The arrays are indexed by rank, so index 0 is the first place. The layout fields are
        // declared in a different order.
        RankCardReportLayout[] report = new RankCardReportLayout[]{firstLayout, secondLayout, thirdLayout};
        ImageView[] icons = new ImageView[]{firstIcon, secondIcon, thirdIcon};
        TextView[] names = new TextView[]{firstName, secondName, thirdName};
        TextView[] scores = new TextView[]{firstScore, secondScore, thirdScore};
        // The top three games fill the podium; the rest go to the list below
        for (int i = 0; i < games.size(); i++) {
            GameInfo info = games.get(i);
            if (i >= 3) {
                backup.add(info);
            } else {
                GameImageLoader.loadImageWithType(icons[i].getContext(), info.getIconUrlSquare(),
                        icons[i], R.drawable.cmgame_sdk_default_game_icon);
                names[i].setText(info.getName());
                bindScore(info, scores[i]);
                RankCardReportLayout item = report[i];
                item.setGameInfo(info);
                item.setTabId(tabId);
                item.setTemplateId(templateId);
                item.setVisibility(View.VISIBLE);
                bindClick(item, info);
            }
        }
        // Unused podium slots become INVISIBLE, not GONE, so the remaining places keep their
        // positions. With two games, only the third slot is hidden and the list is empty.
        for (int i = games.size(); i < report.length; i++) {
            report[i].setVisibility(View.INVISIBLE);
        }
        // The ids are set before setGames, because setGames triggers the rebind that reads them.
        // With five games the list receives games four and five.
        adapter.setTabId(tabId);
        adapter.setTemplateId(templateId);
        adapter.setGames(backup);
    }

    // Shown count: a per-game value derived from the game id plus a small random offset
    private void bindScore(GameInfo info, TextView scoreView) {
        // These values are drawn anew on each render, and none of them is stored on the GameInfo.
        int c = RandomUtils.randomBetween(10000, 20000);
        int d = HashUtils.stableHash(info.getGameId(), c);
        int more = RandomUtils.nextInt(50);
        int score = d + more;
        String fmt = scoreView.getResources().getString(R.string.cmgame_sdk_rank_play_count);
        String text = String.format(fmt, score);
        scoreView.setText(text);
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, CubeContext context, int position) {
        // The ids are stored before super.bind so that any render that call leads to already uses
        // them.
        tabId = context.getTitle();
        templateId = layoutInfo.getId();
        // The adapter is attached on every bind because release detaches it.
        listView.setAdapter(adapter);
        super.bind(layoutInfo, context, position);
    }

    @Override
    public void release() {
        super.release();
        listView.setAdapter(null);
    }

    @Override
    protected RankCardPresenter createPresenter() {
        return new RankCardPresenter(this);
    }

    @Override
    public void showTitle(String title) {
        // An empty title leaves the previous title and its visibility unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
    }

    @Override
    public void showGames(List<GameInfo> gameInfoList) {
        // An empty result is ignored, so a card keeps the games it already shows.
        if (CollectionUtils.isEmpty(gameInfoList)) {
            return;
        }
        games.clear();
        games.addAll(gameInfoList);
        render();
    }

    private void bindClick(RelativeLayout layout, final GameInfo info) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gameName = info.getName();
                // Clicks on a game without a name, or clicks within the fast-click window, do
                // nothing. The click is reported only after the game is started.
                if (TextUtils.isEmpty(gameName)) {
                    return;
                }
                if (GameClickHelper.isFastClick()) {
                    return;
                }
                GameClickHelper.startGame(info, null);
                reportClick(gameName);
            }
        });
    }

    private void reportClick(String gameName) {
        ReportTracker reportTracker = new ReportTracker();
        reportTracker.reportGameClick(gameName, tabId, templateId);
    }

    private void createAdapter() {
        adapter = new RankCardAdapter();
    }

}
