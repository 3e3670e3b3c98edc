package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cube.CubeContext;
import app.gameimage.GameImageLoader;

import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.router.UriRouter;

import java.util.List;

/**
 * The reward card's row of entries (icon and name); a tap opens the entry's target.
 */
public class CmGameHeaderView extends LinearLayout {
    private CubeContext cubeContext;
    private String templateId = "";

    public CmGameHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CmGameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setRewards(List<RewardCardDescInfo.Data> rewards) {
        removeAllViews();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (final RewardCardDescInfo.Data reward : rewards) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(reward.getName());
            item.addView(name);
            GameImageLoader.loadImage(getContext(), reward.getIcon(), icon);
            item.setOnClickListener(v -> {
                UriRouter.dispatch(getContext(), reward.getTarget());
                new ReportTracker().setAction(2).setTarget(reward.getTarget()).setTemplateId(templateId)
                        .setTitle(cubeContext == null ? "" : cubeContext.getTitle()).report();
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
