package com.cmcm.cmgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub tabs inside a card: a row of tab titles and, below, the cards of the selected tab.
 */
public class TabsPagerView extends LinearLayout {
    private final LinearLayout titleRow;
    private final RecyclerView content;
    private final GameView.CubeAdapter adapter = new GameView.CubeAdapter();
    private final List<List<CubeLayoutInfo>> tabData = new ArrayList<>();

    public TabsPagerView(Context context) {
        this(context, null);
    }

    public TabsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new RecyclerView(context);
        content.setLayoutManager(new LinearLayoutManager(context));
        content.setAdapter(adapter);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCubeContext(CubeContext cubeContext) {
        adapter.setCubeContext(cubeContext);
    }

    /** ids, titles and data are parallel lists, one entry per tab; the first tab is selected. */
    public void setTabs(List<String> ids, List<String> titles, List<List<CubeLayoutInfo>> data) {
        titleRow.removeAllViews();
        tabData.clear();
        tabData.addAll(data);
        for (int i = 0; i < titles.size() && i < data.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(v -> select(index));
            titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (!tabData.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            titleRow.getChildAt(i).setSelected(i == index);
        }
        adapter.setItems(tabData.get(index));
    }
}
