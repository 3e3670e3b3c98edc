/*
 * Default footer for the load-more module. It inflates one layout the first time a view is
 * requested and keeps references to its loading, error and end children. Each state change shows
 * exactly one of those children. A tap on the error child is passed to the retry listener.
 */
package com.lanrenex.ui.widgets.recycler.modules.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.R;

/**
 * 默认的加载更多View
 */
class DefaultLoadMoreView implements LoadMoreView {
    private View rootView;
    private ProgressBar loadingView;
    private TextView errorView;
    private TextView endView;

    private RetryListener retryListener;

    @Override
    public View createView(@NonNull ViewGroup parent, int viewType) {
        // The root is inflated only once and reused by later calls. Those calls look up the same
        // children again and re-attach the click handler.
        if (rootView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
        }
        loadingView = rootView.findViewById(R.id.load_more_loading);
        errorView = rootView.findViewById(R.id.load_more_error);
        endView = rootView.findViewById(R.id.load_more_end);
        errorView.setOnClickListener(this::onRetryClick);
        return rootView;
    }

    /**
     * Forwards the error-view tap to the listener stored by setRetryListener.
     */
    private void onRetryClick(View view) {
        retryListener.onRetry();
    }

    @Override
    public void setRetryListener(@NonNull RetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void setState(LoadMoreState status) {
        // Calls made before createView are ignored, because the child references are still null
        // then.
        if (rootView == null) return;
        // Hides all three first, so only the one chosen below ends up visible.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        switch (status) {
            case Loading:
            // IDLE shows the same spinner as Loading.
            case IDLE:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                break;
            case End:
                endView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
