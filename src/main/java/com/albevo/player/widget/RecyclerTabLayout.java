package com.albevo.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A horizontally scrolling strip of page titles bound to a ViewPager (titles from the pager
 * adapter) or to a ViewPager2 (titles from an adapter that is a TitleProvider). The selected tab gets an
 * indicator bar under it; tabs may carry an icon and a red count badge. A click listener can
 * block a tab click or be told about it.
 */
public class RecyclerTabLayout extends RecyclerView {

    public interface OnTabClickListener {
        /**
         * Returns true to block the click on nextTab.
         */
        boolean shouldInterceptTabClick(int nextTab);

        void onTabClick(int prevTab, int nextTab, String title);
    }

    /**
     * Implemented by ViewPager2 adapters to name their pages.
     */
    public interface TitleProvider {
        String getChannelName(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final SparseIntArray redCounts = new SparseIntArray();
    private final SparseIntArray tabIcons = new SparseIntArray();
    private final LinearLayoutManager layoutManager;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private OnTabClickListener tabClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int selected;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorRadius;
    private int indicatorMarginBottom;
    private boolean autoSelectionMode = true;

    public RecyclerTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        indicatorRadius = indicatorHeight / 2;
        indicatorPaint.setColor(Color.BLACK);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(9 * density);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager2 = null;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        selected = pager.getCurrentItem();
        setAdapter(new TabAdapter());
    }

    public void setUpWithViewPager(ViewPager2 pager) {
        viewPager2 = pager;
        viewPager = null;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        selected = pager.getCurrentItem();
        setAdapter(new TabAdapter());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * When on (the default), the selected tab is scrolled into view whenever the page changes.
     */
    public void setAutoSelectionMode(boolean autoSelectionMode) {
        this.autoSelectionMode = autoSelectionMode;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * A width of 0 makes the indicator as wide as the tab's title.
     */
    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorRadius(int radius) {
        indicatorRadius = radius;
        invalidate();
    }

    public void setIndicatorMarginBottom(int marginBottom) {
        indicatorMarginBottom = marginBottom;
        invalidate();
    }

    public void setTabIcon(int drawableRes, int position) {
        tabIcons.put(position, drawableRes);
        notifyTab(position);
    }

    public void updateRedCount(int count, int position) {
        if (position < 0) {
            return;
        }
        redCounts.put(position, count);
        invalidate();
    }

    public int getRedCount(int position) {
        return redCounts.get(position, 0);
    }

    private void notifyTab(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    private int getPageCount() {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
        if (viewPager2 != null) {
            Adapter<?> adapter = viewPager2.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        return 0;
    }

    private String getPageTitle(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            CharSequence title = viewPager.getAdapter().getPageTitle(position);
            return title == null ? "" : title.toString();
        }
        if (viewPager2 != null && viewPager2.getAdapter() instanceof TitleProvider) {
            return ((TitleProvider) viewPager2.getAdapter()).getChannelName(position);
        }
        return "";
    }

    private void select(int position) {
        int previous = selected;
        selected = position;
        notifyTab(previous);
        notifyTab(position);
        if (autoSelectionMode) {
            smoothScrollToPosition(position);
        }
        invalidate();
    }

    private void onTabClicked(int position) {
        if (tabClickListener != null && tabClickListener.shouldInterceptTabClick(position)) {
            return;
        }
        int previous = selected;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else if (viewPager2 != null) {
            viewPager2.setCurrentItem(position);
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(previous, position, getPageTitle(position));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        View tab = layoutManager.findViewByPosition(selected);
        if (tab == null) {
            return;
        }
        int width = indicatorWidth;
        if (width <= 0) {
            width = tab instanceof TextView
                    ? (int) ((TextView) tab).getPaint().measureText(((TextView) tab).getText().toString())
                    : tab.getWidth();
        }
        float centerX = tab.getLeft() + tab.getWidth() / 2f;
        float bottom = getHeight() - indicatorMarginBottom;
        rect.set(centerX - width / 2f, bottom - indicatorHeight, centerX + width / 2f, bottom);
        canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, indicatorPaint);
    }

    @Override
    public void onDrawForeground(@NonNull Canvas canvas) {
        super.onDrawForeground(canvas);
        float radius = badgeTextPaint.getTextSize();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            int count = getRedCount(getChildAdapterPosition(tab));
            if (count <= 0) {
                continue;
            }
            float cx = tab.getRight() - radius;
            float cy = tab.getTop() + radius;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            String text = count > 99 ? "99+" : String.valueOf(count);
            canvas.drawText(text, cx, cy - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2, badgeTextPaint);
        }
    }

    private class TabAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(getPageTitle(position));
            tab.setSelected(position == selected);
            tab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, tabIcons.get(position, 0), 0);
            tab.setOnClickListener(v -> onTabClicked(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }
}
