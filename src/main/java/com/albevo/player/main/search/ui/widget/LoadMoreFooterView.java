/*
 * A footer for a load-more list that shows one of three state views plus a clickable hint line.
 * The host must call createView first; setState and setRetryListener work on the view it returns
 * and do nothing before it exists. Each setState hides all the state views, refreshes the hint,
 * then shows the one that matches the state.
 */
package com.albevo.player.main.search.ui.widget;

import util.StringUtils;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreView;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

public class LoadMoreFooterView implements LoadMoreView {
    /**
     * This is null when the listener constructor is used, which makes setState show the default
     * HTML hint. The hint constructor leaves the listener null instead, so hint clicks do nothing.
     */
    private String hintText;

    private View footerView;
    private OnFooterClickListener listener;

    public LoadMoreFooterView(OnFooterClickListener l) {
        this.listener = l;
    }

    public LoadMoreFooterView(String hint) {
        this.hintText = hint;
    }


    @Override
    public View createView(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching it to the parent. The reference is kept so later state calls
        // can reach its children.
        footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_load_more_view, parent, false);
        return footerView;
    }

    @Override
    public void setState(LoadMoreState state) {
        if (footerView == null) {
            return;
        }
        footerView.findViewById(R.id.load_more_loading_view).setVisibility(View.GONE);
        footerView.findViewById(R.id.load_more_load_end_view).setVisibility(View.GONE);
        TextView hintView = footerView.findViewById(R.id.tvLoadedAll);
        Context context = footerView.getContext();
        // A null or empty custom hint falls back to the search_feedback string, parsed as HTML.
        if (StringUtils.isEmpty(hintText)) {
            hintView.setText(Html.fromHtml(context.getString(R.string.search_feedback)));
        } else {
            hintView.setText(hintText);
        }
        // The click listener is set again on every state change. It forwards to the optional
        // listener.
        hintView.setOnClickListener(v -> onFooterClick(v));
        footerView.findViewById(R.id.load_more_load_fail_view).setVisibility(View.GONE);

        // End shows the end view, ERROR shows the failure view, and every other state shows the
        // loading view.
        switch (state) {
            case End: {
                footerView.findViewById(R.id.load_more_load_end_view).setVisibility(View.VISIBLE);
                break;
            }
            case ERROR: {
                footerView.findViewById(R.id.load_more_load_fail_view).setVisibility(View.VISIBLE);
                break;
            }
            default: {
                footerView.findViewById(R.id.load_more_loading_view).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void setRetryListener(@NonNull RetryListener retryListener) {
        if (footerView == null) {
            return;
        }
        // Retry is wired only to the failure view, and only when this is called after createView;
        // an earlier call is dropped.
        footerView.findViewById(R.id.load_more_load_fail_view).setOnClickListener(v -> onRetryClicked(retryListener, v));
    }

    private static void onRetryClicked(RetryListener retryListener, View v) {
        retryListener.onRetry();
    }

    public interface OnFooterClickListener {
        void onClick();
    }

    private void onFooterClick(View v) {
        if (listener != null) {
            listener.onClick();
        }
    }
}
