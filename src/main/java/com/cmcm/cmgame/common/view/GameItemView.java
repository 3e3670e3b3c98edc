package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;

/**
 * A game tile of a card; refresh() reports the tile shown, with its game, theme, style, tab and
 * grid position.
 */
public class GameItemView extends FrameLayout {
    private GameInfo gameInfo;
    private String themeName = "";
    private String styleVer = "";
    private String tabId = "";
    private int indexX;
    private int indexY;

    public GameItemView(Context context) {
        super(context);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setStyleVer(String styleVer) {
        this.styleVer = styleVer;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setRecycleViewIndexX(int indexX) {
        this.indexX = indexX;
    }

    public void setRecycleViewIndexY(int indexY) {
        this.indexY = indexY;
    }

    public void refresh() {
        if (gameInfo == null || !isShown()) {
            return;
        }
        new ReportTracker().report(1, gameInfo.getName(), indexX, indexY,
                ReportTracker.joinTypeTags(gameInfo.getTypeTagList()), themeName, 0, 1, tabId + "/" + styleVer);
    }
}
