package com.albevo.player.widget.history;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The titles of the play-list pages in a row: tapping a title shows its page, and the title of the
 * page shown is dark and bold.
 */
public class HistoryTab extends LinearLayout {

    private ViewPager viewPager;
    private int selectedIndex;

    public HistoryTab(Context context) {
        this(context, null);
    }

    public HistoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Shows the titles and follows the pager from now on.
     */
    public void bindViewPager(List<String> titles, ViewPager viewPager) {
        this.viewPager = viewPager;
        selectedIndex = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                updateStyles();
            }
        });
        setTitles(titles);
    }

    /**
     * Rebuilds the row with one title per page.
     */
    public void setTitles(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        int padding = dp(12);
        for (int i = 0; i < titles.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(padding, dp(10), padding, dp(10));
            final int index = i;
            title.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        updateStyles();
    }

    /**
     * Renames one page; an index without a title is ignored.
     */
    public void updateTitle(String title, int index) {
        if (index >= 0 && index < getChildCount()) {
            ((TextView) getChildAt(index)).setText(title);
        }
    }

    private void updateStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            title.setTextColor(selected ? Color.parseColor("#1A1A1A") : Color.parseColor("#999999"));
            title.getPaint().setFakeBoldText(selected);
            title.invalidate();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
