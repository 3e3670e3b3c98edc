/*
 * Supplies the load-more footer view for a RecyclerView. createView inflates the layout, stores it
 * as rootView, applies any text and background given through the chained setters, and sizes a
 * placeholder. setState and setRetryListener act only on that stored rootView, so calls made
 * before createView do nothing. Each state leaves exactly one of the loading, end and fail views
 * visible. The placeholder fills the gap between the footer's top and the RecyclerView's bottom
 * when the content is shorter than the list.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreView;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import util.StringUtils;

public class RecommendLoadMoreView implements LoadMoreView {
    /**
     * NO_COLOR is only the starting value. hasBgColor, not a comparison with this value, decides
     * whether a color is applied, so any int, including -1, can still be set through setBgColor.
     */
    private static final int NO_COLOR = -1;
    private static final String TAG = "RecommendLoadMoreView";

    private View rootView;
    private int bgColor = NO_COLOR;
    private boolean hasBgColor;
    private final RecyclerView recyclerView;
    private String loadedAllText;

    public RecommendLoadMoreView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Text and color are applied only at inflation, so calling setLoadedAllText or setBgColor
     * after createView does not restyle the existing view.
     */
    private void applyLoadedAllStyle(View rootView) {
        if (StringUtils.isNotEmpty(loadedAllText)) {
            TextView textView = rootView.findViewById(R.id.tvLoadedAll);
            textView.setText(loadedAllText);
        }
        if (hasBgColor) {
            rootView.findViewById(R.id.ll_rec_load).setBackgroundColor(bgColor);
        }
    }

    @Override
    public void setState(LoadMoreState state) {
        new StringBuilder().append("cover: ").append(state);
        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        // All three views are hidden first, so after the switch exactly one is visible.
        rootView.findViewById(R.id.load_more_loading_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.load_more_load_end_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        switch (state) {
            case ERROR:
                rootView.findViewById(R.id.load_more_load_fail_view).setVisibility(View.VISIBLE);
                break;
            case End:
                rootView.findViewById(R.id.load_more_load_end_view).setVisibility(View.VISIBLE);
                break;
            // Every state other than ERROR and End shows the loading view.
            default:
                rootView.findViewById(R.id.load_more_loading_view).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View createView(@NonNull ViewGroup parent, int viewType) {
        new StringBuilder().append("getRootView: ").append(parent);
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_auto_load_more_view, parent, false);
        this.rootView = rootView;
        applyLoadedAllStyle(rootView);
        adjustPlaceholder();
        return rootView;
    }

    @Override
    public void setRetryListener(@NonNull RetryListener listener) {
        // The listener is attached only once the view exists; a call made before createView drops
        // it without any effect.
        if (rootView != null && listener != null) {
            rootView.findViewById(R.id.load_more_load_fail_view)
                    .setOnClickListener(view -> listener.onRetry());
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 当内容不足以充满 RecyclerView 那么需要根据内容的高度适当调整 placeholder 占位view。
     * <p>
     * 但占位 view 最高不能超过 RecyclerView 的高度。
     * <p>
     * 如果当前内容已经充满，则需要将占位 view 隐藏。
     */
    public void adjustPlaceholder() {
        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        View placeholder = rootView.findViewById(R.id.placeholder);
        // The listener removes itself after its first callback, so each adjustPlaceholder call
        // sizes the placeholder once, not on every later layout change.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, with a 1000 px RecyclerView and the footer top at 700, the
                // placeholder becomes 300 px; with the top at 1200 it is hidden. The size is
                // computed now, while the change is posted so it runs after the current layout
                // callback.
                int placeholderHeight = recyclerView.getHeight() - RecommendLoadMoreView.this.rootView.getTop();
                if (RecommendLoadMoreView.this.rootView.getTop() < recyclerView.getHeight()) {
                    RecommendLoadMoreView.this.rootView.post(() -> showPlaceholder(placeholder, placeholderHeight));
                } else {
                    RecommendLoadMoreView.this.rootView.post(() -> hidePlaceholder(placeholder));
                }
                RecommendLoadMoreView.this.rootView.removeOnLayoutChangeListener(this);
            }

            private void showPlaceholder(View placeholder, int placeholderHeight) {
                ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
                // The height is set before the view is made visible, so it first appears at the
                // computed size.
                lp.height = placeholderHeight;
                placeholder.setLayoutParams(lp);
                placeholder.setVisibility(View.VISIBLE);
            }

            private void hidePlaceholder(View placeholder) {
                placeholder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns this for chaining; it should be called before createView, since color is only
     * applied at inflation.
     */
    public RecommendLoadMoreView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.hasBgColor = true;
        return this;
    }

    public RecommendLoadMoreView setLoadedAllText(String text) {
        this.loadedAllText = text;
        return this;
    }
}
