/*
 * Shows up to six games in a three-column grid, each with an icon, a name and a play count, and
 * launches the game that is tapped. The constructor trims the input list, onCreate inflates the
 * layout and wires the adapter, and show sizes the window and reports the display. Every
 * dismissal, whether from the exit text, the logo or a game tap, first notifies PopupManager.
 * Reports carry an action byte (1 show, 2 game, 3 exit, 4 close), scene 3, the source and style 3.
 */
package com.cmcm.cmgame.cmint.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gameimage.GameImageLoader;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.popup.PopupManager;
import com.cmcm.cmgame.report.DialogReport;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.HashUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.RetrofitClient;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.cmcm.cmgame.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GameListDialog extends AlertDialog implements View.OnClickListener {
    private TextView exitView;
    private ImageView logoView;
    private RecyclerView gameList;
    private LinearLayout buttonBar;
    private TextView tipView;
    private GameAdapter adapter;

    /**
     * Set to 3 in the constructor and sent as the scene byte of every report from this dialog and
     * its items.
     */
    private int sceneType = 3;

    private List<GameInfo> games = new ArrayList<>();
    private View footerView;
    private String source = "";

    public GameListDialog(Context context, List<GameInfo> games) {
        super(context, android.R.style.Theme_Dialog);
        this.sceneType = 3;
        // Keeps at most the first six games, in input order. A list of ten keeps items 0 to 5,
        // which fill two rows of the grid. Null or empty input leaves the grid empty.
        if (games != null && !games.isEmpty()) {
            if (games.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    this.games.add(games.get(i));
                }
            } else {
                this.games.addAll(games);
            }
        }
    }

    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            float wndWidth = ScreenUtils.getScreenWidth(getContext());
            float wndHeight = ScreenUtils.getScreenHeight(getContext());
            // In landscape the width is the full screen height; in portrait it is 83% of the
            // screen width. A 1080x1920 screen gives (int)(1080 * 0.83) = 896 px, and a 1920x1080
            // screen gives 1080 px. The height follows the content.
            layoutParams.width = (int)(wndWidth > wndHeight ? wndHeight : wndWidth * 0.83);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initViews() {
        exitView = findViewById(R.id.exit_text);
        logoView = findViewById(R.id.logo_image);
        gameList = findViewById(R.id.game_list);
        tipView = findViewById(R.id.tip_text);

        footerView = findViewById(R.id.footer_view);
        buttonBar = findViewById(R.id.button_bar);

        int colCnt = 3;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), colCnt);
        // Every position takes one span, so each row holds three cells.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });
        gameList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        gameList.setItemAnimator(itemAnimator);

        adapter = new GameAdapter();
        gameList.setAdapter(adapter);
        // The adapter copies the list into its own, so later changes to games don't show until
        // setItems runs again.
        adapter.setItems(games);
        int decorationSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.game_list_item_spacing);
        gameList.addItemDecoration(new SpaceItemDecoration(decorationSpacing, decorationSpacing));
        tipView.setText(Html.fromHtml(getContext().getResources().getString(R.string.game_list_tip)));
    }

    private void bindClickListeners() {
        exitView.setOnClickListener(this);
        logoView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Runs before the platform dismissal, so PopupManager hears about every way of closing,
        // including the game tap inside the view holder.
        PopupManager.getInstance().onPopupDismissed();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // bindClickListeners attaches this listener to the exit text and the logo. The exit text
        // reports action 3; a logo tap dismisses without a report.
        if (v.getId() == R.id.exit_text) {
            new DialogReport().reportAction((byte) 3, (byte) this.sceneType, source, (byte) 3);
        } else if (v.getId() == R.id.close_button) {
            new DialogReport().reportAction((byte) 4, (byte) this.sceneType, source, (byte) 3);
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_list);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which creates the dialog on its first show, so the attributes are
        // set once the window exists.
        applyWindowSize();
        new DialogReport().reportAction((byte) 1, (byte) this.sceneType, source, (byte) 3);
    }

    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<GameInfo> items = new ArrayList<>();

        public void setItems(List<GameInfo> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((GameViewHolder) holder).bindGame(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_list, parent, false);
            return new GameViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView, countView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.game_icon);
            nameView = itemView.findViewById(R.id.game_name);
            countView = itemView.findViewById(R.id.play_count);
        }

        /**
         * Returns false unless the view's context is a ContextWrapper whose base context is an
         * Activity. In that case it returns RetrofitClient.isDestroyed for that Activity, and
         * bindGame skips binding when the result is true.
         */
        private boolean isActivityAlive() {
            boolean isContextAlive = false;
            Context context = iconView.getContext();
            if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    isContextAlive = RetrofitClient.isDestroyed((Activity) baseContext);
                }
            }
            return isContextAlive;
        }

        void bindGame(GameInfo game) {

            //宿主 Activity 已不可用时不再绑定数据
            if (isActivityAlive()) {
                return;
            }

            if (game != null) {
                GameImageLoader.loadImageWithType(iconView.getContext(), game.getIconUrl(), iconView,
                        R.drawable.game_icon_placeholder);
                nameView.setText(game.getName());
                nameView.setTextSize(12);
                // HashUtils.getInt gets a RandomUtils.randomBetween(10000, 20000) value as its
                // fallback. On every bind, RandomUtils.nextInt(50) is added to the count and the
                // sum is written back. With 15000 stored and an increment of 20, the view shows
                // and stores 15020. ShareDialog reads the same key for its count.
                int count = HashUtils.getInt(game.getGameId(), RandomUtils.randomBetween(10000, 20000)) + RandomUtils.nextInt(50);

                HashUtils.putInt(game.getGameId(), count);
                countView.setText(String.format(countView.getResources().getString(R.string.play_count_format), count));

                countView.setVisibility(View.VISIBLE);
                countView.setTextSize(8);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set even for a game with an empty name, but a tap on
                        // such a game launches nothing.
                        if (!TextUtils.isEmpty(game.getName())) {
                            //避免重复点击
                            if (GameClickHelper.isFastClick()) {
                                return;
                            }

                            // Launch, report and dismiss happen in that order; the report records
                            // the holder's current adapter position.
                            GameClickHelper.startGame(game, null);

                            new DialogReport()
                                    .setAction((byte) 2)
                                    .setScene((byte) sceneType)
                                    .setPosition(getAdapterPosition())
                                    .setGameName(game.getName())
                                    .setStyle((byte) 3)
                                    .report();
                            // Calls the outer dialog's dismiss, so PopupManager is notified here
                            // too.
                            dismiss();
                        }
                    }
                });
            }
        }
    }
}
