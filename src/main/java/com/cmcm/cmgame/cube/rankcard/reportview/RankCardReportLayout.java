package com.cmcm.cmgame.cube.rankcard.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;

/**
 * A row of a rank card that reports its game shown each time it comes on screen.
 */
public class RankCardReportLayout extends RelativeLayout {
    private GameInfo gameInfo;
    private String tabId = "";
    private String templateId = "";

    public RankCardReportLayout(Context context) {
        super(context);
    }

    public RankCardReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameInfo != null) {
            new ReportTracker().setAction(1).setGameName(gameInfo.getName()).setTabId(tabId)
                    .setTemplateId(templateId).report();
        }
    }
}
