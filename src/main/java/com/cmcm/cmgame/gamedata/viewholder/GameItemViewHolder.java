/*
 * Binds one game entry in a home list cell and turns taps into game launches. bind sets the name,
 * a per-game play count, click handling and the GameItemView data, then loads the icon once the
 * cell is visible enough. That check runs right after bind and again whenever CallbackHub invokes
 * the registered callback. unbind removes that callback and clears the icon for reuse. setTabInfo
 * must be called before bind, because applyGameInfo and reportClick read the tab title.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.GameLoadTracker;
import com.cmcm.cmgame.callback.CallbackHub;
import com.cmcm.cmgame.common.view.GameItemView;
import com.cmcm.cmgame.common.view.MaskLoadingView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.report.SectionReport;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.GameClickHelper;
import com.cmcm.cmgame.utils.HashUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.RetrofitClient;
import com.cmcm.cmgame.utils.ViewUtils;

public class GameItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView nameView;
    private TextView heatView;
    private MaskLoadingView loadingView;
    private GameItemView gameItemView;

    private GameInfo gameInfo;
    /**
     * Grid position taken from the game's point. The values start at 0 and are kept from the
     * previous bind when the next game has no point.
     */
    private int indexX = 0;
    private int indexY = 0;
    private String themeName = "";
    /**
     * True until the icon has been loaded for the current bind. bind and unbind both reset it, so
     * each bound game loads its icon at most once.
     */
    private boolean exposed = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Added to CallbackHub in bind and removed in unbind. When the hub calls release, the icon
     * load is retried, unless the cell has no game.
     */
    private CallbackHub.Callback visibilityListener = new CallbackHub.Callback() {
        @Override public void release() {
            if (icon != null && gameInfo != null) {
                showAdIfVisible();
            }
        }
    };
    private CubeContext tabInfo;

    public GameItemViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.game_icon);
        nameView = itemView.findViewById(R.id.game_name);
        heatView = itemView.findViewById(R.id.game_play_count);
        loadingView = itemView.findViewById(R.id.game_loading_view);
        gameItemView = (GameItemView) itemView;

    }

    private void applyGameInfo() {
        gameItemView.setGameInfo(gameInfo);
        gameItemView.setThemeName(themeName);
        gameItemView.setStyleVer("v4");
        gameItemView.setTabId(tabInfo.getTitle());
        // Example: a game at point (2, 3) sets indexX 2 and indexY 3, and a later game without a
        // point keeps using those numbers for its view and its reports.
        Point point = gameInfo.getPoint();
        if (point != null) {
            indexX = point.x;
            indexY = point.y;
        }
        gameItemView.setRecycleViewIndexX(indexX);
        gameItemView.setRecycleViewIndexY(indexY);
    }

    // Loads the icon once, as soon as the item is visible enough on screen
    private void showAdIfVisible() {
        Context context = icon.getContext();
        // Nothing is loaded for an activity that RetrofitClient reports as destroyed, and exposed
        // stays true.
        if (context instanceof Activity && RetrofitClient.isDestroyed((Activity) context)) {
            return;
        }
        // exposed is cleared before loading, so the posted check and the hub callback cannot both
        // load the same icon.
        if (exposed && ViewUtils.isVisible(itemView, 0.1f)) {
            exposed = false;
            GameImageLoader.loadImageWithType(context, gameInfo.getIconUrl(), icon, R.drawable.game_icon_default);
        }
    }

    private void reportClick() {
        new ReportTracker().report(3, gameInfo.getName(), indexX, indexY,
                ReportTracker.joinTypeTags(gameInfo.getTypeTagList()),themeName,0,1, tabInfo.getTitle()
        );

        GameReporter.getInstance().reportClick(gameInfo.getGameId(), "", gameInfo.getTypeTagList(), "hp_list", themeName, "v4", indexX, indexY);
    }

    void startGame(Context context) {
        // The click time and section report are recorded before the busy check, so a tap during a
        // running download is still logged.
        GameLoadTracker.getInstance().setClickTime(System.currentTimeMillis());
        new SectionReport().report("section_home_game_loading", "a");

        // While this cell's download is running, the game is already being started, so a second
        // start is dropped.
        if (loadingView.isShown() && loadingView.isLoading()) {
            return;
        }

        FirstPacketManager firstPacketManager = new FirstPacketManager(context);
        firstPacketManager.setGameUrl(gameInfo.getH5Game().getH5_game_url());
        // When the first-packet download is enabled and still needed, the game starts only after
        // the download finishes. Otherwise it starts at once, with first-packet use marked false.
        if (firstPacketManager.isEnabled() && firstPacketManager.needsDownload()) {
            loadingView.setProgress(0);
            firstPacketManager.loadFirstPacket(gameInfo.getH5Game().getH5_game_url(), new FirstPacketManager.OnLoadFinishCallback() {
                @Override
                public void finish(boolean success) {
                    // Runs whether or not the download succeeded. The game is started either way.
                    // The download finishes on a pool thread, so the view is reset on the UI thread.
                    loadingView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.finishLoading();
                        }
                    });
                    GameLoadTracker.getInstance().setFirstPacketUsed(true);

                    GameReporter.ReportInfo mode = new GameReporter.ReportInfo("hp_list", themeName,
                            "v4", indexX, indexY);
                    GameClickHelper.startGame(gameInfo, mode);
                }

                @Override
                public void onProgress(final int progress) {
                    new StringBuilder().append("onProgress: ").append(progress);
                    // Each progress value is posted to the loading view, so the bar is updated on
                    // its UI thread, as in finish.
                    loadingView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setProgress(progress);
                        }
                    });
                }
            });
        } else {
            GameLoadTracker.getInstance().setFirstPacketUsed(false);

            GameReporter.ReportInfo mode = new GameReporter.ReportInfo("hp_list", themeName,
                    "v4", indexX, indexY);
            GameClickHelper.startGame(gameInfo, mode);
        }

    }

    public void bind(final GameInfo info) {
        // exposed is reset and gameInfo is replaced before the null check, so a null bind leaves
        // the cell without a game and the hub callback skips it.
        exposed = true;
        gameInfo = info;
        if (info == null) {
            return;
        }
        nameView.setText(info.getName());
        // The count is stored per game so it stays stable between binds
        int value = HashUtils.getInt(info.getGameId(), RandomUtils.randomBetween(0x2710, 0x4e20))
                + RandomUtils.nextInt(50);
        HashUtils.putInt(info.getGameId(), value);
        heatView.setText(String.format(heatView.getResources().getString(R.string.game_play_count_format), value));
        heatView.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getName())) {
                    // A fast click returns before reportClick, so it is neither started nor
                    // reported. A game with an empty name is not started but is still reported.
                    if (GameClickHelper.isFastClick()) {

                        return;
                    }
                    startGame(v.getContext());
                }
                reportClick();
            }
        });
        applyGameInfo();
        postItemInit();
        registerListener();
        // The first visibility check is posted to the main looper, so it runs after bind returns
        // and the cell has had a chance to be attached.
        postExposureCheck();
    }

    public void unbind() {
        unregisterListener();
        // Clearing the image and resetting exposed lets the next bind load its own icon instead of
        // showing this one.
        icon.setImageBitmap(null);
        exposed = true;
    }

    private void unregisterListener() {
        CallbackHub.getInstance().removeCallback(visibilityListener);
    }

    private void postExposureCheck() {
        handler.post(new Runnable() {
            @Override public void run() {
                showAdIfVisible();
            }
        });
    }

    private void registerListener() {
        CallbackHub.getInstance().addCallback(visibilityListener);
    }

    private void postItemInit() {
        itemView.post(new Runnable() {
            @Override public void run() {
                gameItemView.refresh();
            }
        });
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setTabInfo(CubeContext tabInfo) {
        this.tabInfo = tabInfo;
    }
}
