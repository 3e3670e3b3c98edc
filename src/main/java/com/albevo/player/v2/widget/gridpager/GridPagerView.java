/*
 * Horizontally paged grid of menu items: a RecyclerView with a PagerSnapHelper shows one page of
 * rowCount by columnCount cells at a time, and an optional dot indicator follows and selects the
 * page. Style values come from XML attributes in loadAttributes, then initViews inflates the
 * layout and wires scrolling; the constructor runs them in that order. setDatas computes the page
 * count, configures the indicator and installs a new GridPagerAdapter carrying all style values.
 * The item listener can be set before or after setDatas.
 */
package com.albevo.player.v2.widget.gridpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.AppAttrs;
import com.albevo.player.mine.profile.business.model.MenuModel;
import util.ListUtils;

import java.util.List;

public class GridPagerView extends FrameLayout {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GridPagerAdapter adapter;
    private List<MenuModel> datas;
    /**
     * Dimension defaults declared here in dp are converted to pixels by loadAttributes; the two
     * indicator margins instead fall back to verticalSpacing there.
     */
    private int indicatorDotWidth = 4;//->圆点宽
    private int indicatorDotHeight = 4;//->圆点高
    private int indicatorDotSpacing = 8;//->圆点间距
    private int indicatorNormalColor = Color.GRAY;//->圆点颜色
    private int indicatorSelectedColor = Color.RED;//->圆点颜色
    private boolean indicatorRoundDot = true;//->圆点是否椭圆
    private boolean showIndicator = true;//->是否显示圆点
    private int indicatorTopMargin = 0;//->indicator和RecyclerView的间距
    private int indicatorBottomMargin = 5;
    private int itemTopMargin = 10;//->图标和上面的间距
    private int itemBottomMargin = 12;//->图标和下面的间距
    private int verticalSpacing = 10;//->图标和图标之间的间距
    private int imageWidth = 24;//->图标的宽
    private int imageHeight = 24;//->图标的高
    private int textColor = Color.parseColor("#BBBBBB");
    private int textSize = 12;
    private int textImgMargin = 6;//图片和文字之间的间距
    private boolean textBold = false;
    private int subTextColor = Color.parseColor("#333333");
    private int subTextSize = 14;
    private int subTextMargin = 6;//子文字和文字的间距
    private boolean showSubTxt = true;
    private int rowCount = 2;//->页面显示几行
    private int columnCount = 5;//->页面显示几列
    /**
     * Recomputed as rowCount * columnCount in setDatas before it is used.
     */
    private int pageSize = 10;
    private int dataSize = 0;//->datas的size()
    private Context context;
    private GridPagerIndicatorView indicatorView;
    /**
     * Package-private; kept so that a listener set before setDatas is handed to the adapter
     * created there.
     */
    GridPagerItemViewListener gridPagerItemViewListener;

    public GridPagerView(@NonNull Context context) {
        this(context, null);
    }

    public GridPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
        initViews();
    }

    private void loadAttributes(AttributeSet attrs) {
        // Each dimension lookup falls back to the field's dp default converted to pixels, so a
        // missing attribute keeps the declared default at screen density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.GridPagerView);
        try {
            itemTopMargin = typedArray.getDimensionPixelSize(5, ScreenUtils.dpToPx(itemTopMargin));
            itemBottomMargin = typedArray.getDimensionPixelSize(4, ScreenUtils.dpToPx(itemBottomMargin));
            verticalSpacing = typedArray.getDimensionPixelSize(23, ScreenUtils.dpToPx(verticalSpacing));
            imageWidth = typedArray.getDimensionPixelSize(2, ScreenUtils.dpToPx(imageWidth));
            imageHeight = typedArray.getDimensionPixelSize(1, ScreenUtils.dpToPx(imageHeight));
            textColor = typedArray.getColor(20, textColor);
            // Text sizes also resolve to pixels here, and the default 12 goes through dpToPx like
            // the other dimensions before GridPagerItemView applies it in pixel units.
            textSize = typedArray.getDimensionPixelSize(22, ScreenUtils.dpToPx(textSize));
            textImgMargin = typedArray.getDimensionPixelSize(3, ScreenUtils.dpToPx(textImgMargin));
            textBold = typedArray.getBoolean(21, false);
            subTextColor = typedArray.getColor(16, subTextColor);
            subTextSize = typedArray.getDimensionPixelSize(19, ScreenUtils.dpToPx(subTextSize));
            subTextMargin = typedArray.getDimensionPixelSize(18, ScreenUtils.dpToPx(subTextMargin));
            showSubTxt = typedArray.getBoolean(17, true);
            rowCount = typedArray.getInt(15, rowCount);
            columnCount = typedArray.getInt(0, columnCount);
            indicatorDotWidth = typedArray.getDimensionPixelSize(14, ScreenUtils.dpToPx(indicatorDotWidth));
            indicatorDotHeight = typedArray.getDimensionPixelSize(6, ScreenUtils.dpToPx(indicatorDotHeight));
            indicatorDotSpacing = typedArray.getDimensionPixelSize(9, ScreenUtils.dpToPx(indicatorDotSpacing));
            indicatorNormalColor = typedArray.getColor(12, Color.parseColor("#EEEEEE"));
            indicatorSelectedColor = typedArray.getColor(13, Color.parseColor("#333333"));
            indicatorRoundDot = typedArray.getBoolean(7, true);
            showIndicator = typedArray.getBoolean(8, true);
            // Both indicator margins default to the pixel value of verticalSpacing, which is why
            // the verticalSpacing line must run first.
            indicatorTopMargin = typedArray.getDimensionPixelSize(11, verticalSpacing);
            indicatorBottomMargin = typedArray.getDimensionPixelSize(10, verticalSpacing);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_grid_pager, this);
        recyclerView = findViewById(R.id.recyclerView);
        indicatorView = findViewById(R.id.indicator);
        // Snapping settles each fling on a single page, so the first visible position at idle is
        // the page the snap settled on.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state updates the indicator, so the dots change once per settled
                // swipe rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (indicatorView != null) {
                        indicatorView.setSelectPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Re-binds pages from the current list, but the adapter keeps the page count and page size it
     * was created with, so a change in list length needs setDatas instead.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDatas(List<MenuModel> datas) {
        this.datas = datas;
        // A null or empty list is stored but leaves any earlier adapter and indicator as they
        // were.
        if (ListUtils.isEmpty(datas)) {
            return;
        }
        // RelativeLayout params, so the recyclerView's parent in view_grid_pager is expected to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams recycleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycleLayoutParams.topMargin = itemTopMargin;
        recycleLayoutParams.bottomMargin = itemBottomMargin;
        dataSize = datas.size();
        pageSize = rowCount * columnCount;
        // Ceiling division: 23 items with 2 rows of 5 give 23 / 10 = 2 plus 1 for the remainder,
        // so 3 pages; 20 items give exactly 2.
        final int pageCount = dataSize / pageSize + (dataSize % pageSize > 0 ? 1 : 0);
        indicatorView.setVisibility(showIndicator && pageCount > 1 ? VISIBLE : GONE);
        // With dots shown, the indicator's own margins take over the space below the grid, so the
        // grid's bottom margin is dropped.
        if (showIndicator && pageCount > 1) {
            recycleLayoutParams.bottomMargin = 0;
            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            indicatorLayoutParams.topMargin = indicatorTopMargin;
            indicatorLayoutParams.bottomMargin = indicatorBottomMargin;
            indicatorView.setLayoutParams(indicatorLayoutParams);
            indicatorView.setDotWidth(indicatorDotWidth)
                    .setDotHeight(indicatorDotHeight)
                    .setDotSpacing(indicatorDotSpacing)
                    .setRoundDot(indicatorRoundDot)
                    .setNormalColor(indicatorNormalColor)
                    .setSelectedColor(indicatorSelectedColor)
                    .setOnIndicatorClickListener(new GridPagerIndicatorView.OnIndicatorClickListener() {
                        @Override
                        public void onIndicatorClick(int index) {
                            // Ignores indices outside the pages computed for this data set.
                            if (index < 0 || index >= pageCount) {
                                return;
                            }
                            // Offset 0 puts the page's left edge at the start, the same place
                            // snapping would leave it.
                            layoutManager.scrollToPositionWithOffset(index, 0);
                        }
                    }).initDots(pageCount);
        }
        recyclerView.setLayoutParams(recycleLayoutParams);
        // A new adapter per call, so the style values and the listener are copied into it here.
        adapter = new GridPagerAdapter(context, datas, pageCount, columnCount, pageSize);
        adapter.setListener(gridPagerItemViewListener);
        adapter.setImageHeight(imageHeight)
                .setImageWidth(imageWidth)
                .setShowSubTxt(showSubTxt)
                .setSubTextColor(subTextColor)
                .setSubTextMargin(subTextMargin)
                .setSubTextSize(subTextSize)
                .setTextColor(textColor)
                .setTextImgMargin(textImgMargin)
                .setTextSize(textSize)
                .setTextBold(textBold)
                .setVerticalSpacing(verticalSpacing);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Works before or after setDatas: the field feeds the next adapter, and any current adapter is
     * updated directly.
     */
    public void setGridPagerItemViewListener(GridPagerItemViewListener gridPagerItemViewListener) {
        this.gridPagerItemViewListener = gridPagerItemViewListener;
        if (adapter != null) {
            adapter.setListener(gridPagerItemViewListener);
        }
    }
}
