/*
 * Frame layout that inflates a pager and a dot indicator, binds both to one shared BannerAdapter,
 * and styles the indicator from XML attributes. Data comes in through setBannerItems or addItems.
 * These fill the adapter, set the indicator's visibility and restart the pager's auto-flip timer.
 * Item clicks reported by the adapter are passed on to an optional OnBannerClickListener. The flip
 * interval is forwarded to the pager, and rounded corners and view-bounds adjustment are forwarded
 * to the adapter.
 */
package com.albevo.player.v2.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.AppAttrs;

import java.util.Collection;

public class Banner extends FrameLayout implements BannerAdapter.AdapterItemClickListener {

    public interface OnBannerClickListener<T> {
        void onItemClick(T item, View view, int position);
    }
    private static final String TAG = "Banner";
    private AutoFlipViewPager pager;
    private BannerIndicator indicator;
    /**
     * Created with this banner as its click listener. It exists before any constructor body runs,
     * so initView can attach it to the pager.
     */
    private BannerAdapter adapter = new BannerAdapter(this);
    private OnBannerClickListener clickListener;

    private int selectedColor;
    private int fillColor;
    private int indicatorGap;
    private int indicatorRadius;
    private int selectedStroke;
    private int indicatorWidth;
    private int indicatorHeight;

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.banner_layout,this);
        View v = this;
        pager = v.findViewById(R.id.bannerPager);
        pager.setAdapter(adapter);
        indicator = v.findViewById(R.id.bannerIndicator);
        // The indicator reads page counts and scroll offsets from this pager, so it must be bound
        // before it is measured or drawn.
        indicator.setViewPager(pager);
    }

    private void applyAttributes(Context context, AttributeSet attr) {
        // Each value below is read by its index in the styleable array. Indices 5 and 6 default to
        // 0, which leaves the indicator in round-dot mode.
        TypedArray typedArray = context.obtainStyledAttributes(attr, AppAttrs.BannerStyleables.bannerAttrs);
        selectedColor = typedArray.getColor(3,
                getResources().getColor(R.color.indicator_default_selectedcolor));
        fillColor = typedArray.getColor(0,
                getResources().getColor(R.color.indicator_default_fillcolor));
        indicatorGap = typedArray.getDimensionPixelSize(1, (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        indicatorRadius = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // The default stroke is half of 1dp in pixels, but at least 1: at density 3 this is 3 / 2
        // = 1, and at density 4 it is 2.
        selectedStroke = typedArray.getDimensionPixelSize(4, Math.max((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) / 2, 1));

        indicatorWidth = typedArray.getDimensionPixelSize(6,0);
        indicatorHeight = typedArray.getDimensionPixelSize(5,0);

        // Recycled once every value is read; the indicator setters below use only the stored
        // fields.
        typedArray.recycle();
        indicator.setSelectedColor(selectedColor);
        indicator.setFillColor(fillColor);
        indicator.setIndicatorGap(indicatorGap);
        indicator.setIndicatorRadius(indicatorRadius);
        indicator.setSelectedIndicatorStroke(selectedStroke);
        indicator.setIndicatorSize(indicatorWidth,indicatorHeight);

    }

    @Override
    public void onItemClick(BannerItem item, View view, int position) {
        if (null != clickListener) {
            clickListener.onItemClick(item, view, position);
        }
    }

    public void addItems(Collection<? extends BannerItem> data) {
        adapter.addData(data);
        // Visibility depends on the size of the collection just passed in, and addItems only ever
        // makes the indicator visible, never hides it.
        if (data != null && data.size() > 1){
            indicator.setVisibility(View.VISIBLE);
        }
        // Restarting the flip timer rechecks the page count after the data change, and
        // requestLayout lets the indicator remeasure its width for the new count.
        pager.startAutoFlip();
        indicator.requestLayout();
    }

    public int getItemCount() {
        return null != adapter ? adapter.getCount() : 0;
    }

    public void setBannerItems(Collection<? extends BannerItem> data) {
        adapter.setData(data);
        if (data != null && data.size() > 1){
            indicator.setVisibility(View.VISIBLE);
        }
        else {
            indicator.setVisibility(View.INVISIBLE);
        }
        pager.startAutoFlip();
        indicator.requestLayout();
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because applyAttributes configures the indicator that initView
        // looks up.
        initView(context);
        applyAttributes(context, attrs);
    }

    public BannerIndicator getIndicator() {
        return indicator;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAdjustViewBounds(boolean adjust) {
        adapter.setAdjustViewBounds(adjust);
    }

    public void setFlipInterval(long interval) {
        pager.setFlipInterval(interval);
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRoundCorner(float corner) {
        adapter.setRoundCorner(corner);
    }
}
