/*
 * Adds up vertical scroll distance while a RecyclerView moves. When the list settles idle, it
 * reports one element click naming the direction if the owning fragment is visible to the user.
 * The direction text comes from a string resource formatted with elementPrefix, and the click
 * carries the page title and channel set through setPageInfo. The distance is reset each time the
 * list goes idle, whether or not a click was sent.
 */
package com.albevo.player.v2.third.track;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.uicore.BaseStateFragment;

import util.StringUtils;

/**
 * 列表滑动停止时，按滑动方向上报元素点击埋点
 */
public class TrackScrollListener extends RecyclerView.OnScrollListener {

    private final Fragment fragment;

    private static final String TAG = "TrackScrollListener";

    /**
     * Inserted into the direction resource; a null set through setElementPrefix is formatted as
     * "null".
     */
    private String elementPrefix = "feed";//元素前缀
    /**
     * pageTitle and channel stay null until setPageInfo is called, and are then passed through as
     * null.
     */
    private String pageTitle;
    private String channel;

    /**
     * Sum of dy since the last idle state. Example: dy of 30, 40 and -10 gives 60, which picks the
     * track_element_feed_scroll_up resource.
     */
    private int scrollDelta = 0;

    public TrackScrollListener(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPageInfo(String pageTitle, String channel) {
        this.pageTitle = pageTitle;
        this.channel = channel;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Fragment fragment = this.fragment;
            boolean isCurrentShow = false;
            // Only BaseFragment and BaseStateFragment expose visibility; any other fragment keeps
            // isCurrentShow false and never reports.
            if (fragment instanceof BaseFragment) {
                isCurrentShow = ((BaseFragment) fragment).isUserVisible();
                new StringBuilder().append("=====").append(isCurrentShow).append(" ").append(this.fragment.getClass().getSimpleName());
            } else if (fragment instanceof BaseStateFragment) {
                isCurrentShow = ((BaseStateFragment) fragment).isUserVisible();
                new StringBuilder().append("=====").append(isCurrentShow).append(" ").append(this.fragment.getClass().getSimpleName());
            }

            if (isCurrentShow) {
                String element = "";
                // A net distance of 0, such as scrolling down and back the same amount, leaves
                // element empty, so nothing is sent.
                if (scrollDelta > 0) {
                    element = AppContext2.getContext()
                            .getString(R.string.track_element_feed_scroll_up, elementPrefix);

                } else if (scrollDelta < 0) {
                    element = AppContext2.getContext()
                            .getString(R.string.track_element_feed_scroll_down, elementPrefix);
                }

                if (StringUtils.isNotEmpty(element)) {
                    TrackHelper.trackElementClickFull(element, pageTitle, channel, "");
                }
            }
            // Reset outside the visibility check, so a hidden fragment does not carry distance
            // into the next gesture.
            scrollDelta = 0;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDelta += dy;
    }

    public void setElementPrefix(String prefixElementName) {
        this.elementPrefix = prefixElementName;
    }
}
