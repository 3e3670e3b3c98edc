/*
 * A singleton that rotates keyword suggestions through one TextView, formatting each into a string
 * resource. updateData replaces the list, shows one keyword at once and restarts a 30-second
 * IntervalTimer whose ticks call showNext. The item on screen is kept, so callers can read its
 * keyword and a label based on whether it is local or on its type.
 */
package com.albevo.player.main.search.ui.widget;

import android.widget.TextView;

import com.albevo.fm.R;

import java.util.ArrayList;
import java.util.List;

import model2.SearchHistory;
import util.ListUtils;
import util.StringUtils;

public class SearchEveryOneManager {
    private final String doveLabel = "运营配置";
    private final String bigdataLabel = "热搜排行";
    private final String historyLabel = "用户历史搜索";
    private final String doveType = "dove";
    private final String bigdataType = "bigdata";
    /**
     * The index of the next item to show, chosen at random after each show.
     */
    private int index = 0;
    private final List<SearchHistory.HistoryItem> items = new ArrayList<>();
    private final IntervalTimer rotationTimer;
    private TextView hotTextView;
    private SearchHistory.HistoryItem currentItem;

    private SearchEveryOneManager() {
        // The timer is built in the private constructor, so the singleton must first be reached on
        // a thread with a Looper.
        rotationTimer = new IntervalTimer(30000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showNext();
            }
        };
    }

    public static SearchEveryOneManager getInstance() {
        return SearchEveryOneManager.InstanceHolder.INSTANCE;
    }

    /**
     * Local items report the history label before the type is checked. An unknown type or no
     * current item gives "".
     */
    public String getCurrentLabel() {
        if (currentItem == null) {
            return "";
        }
        if (currentItem.isLocal()) {
            return historyLabel;
        }
        if (StringUtils.equals(currentItem.getType(), doveType)) {
            return doveLabel;
        } else if (StringUtils.equals(currentItem.getType(), bigdataType)) {
            return bigdataLabel;
        }
        return "";
    }

    public String getCurrentText() {
        return currentItem == null ? "" : currentItem.getKeyword();
    }

    public void setTextView(TextView textView) {
        hotTextView = textView;
    }

    public void updateData(SearchHistory model) {
        // A null model or an empty list keeps the previous items rather than clearing them. The
        // display is restarted either way.
        if (model != null && ListUtils.isNotEmpty(model.getItems())) {
            items.clear();
            items.addAll(model.getItems());
        }
        stopRotation();
        showNext();
        startRotation();
    }

    public void startRotation() {
        rotationTimer.start();
    }

    public void stopRotation() {
        rotationTimer.cancel();
    }

    public void showNext() {
        // With no items or no TextView, the rotation stops and currentItem keeps its old value.
        if (ListUtils.isEmpty(items) || hotTextView == null) {
            stopRotation();
            return;
        }
        int size = items.size();
        // The list may have shrunk since the index was chosen, so an out-of-range index restarts
        // at 0.
        if (index >= size) {
            index = 0;
        }
        SearchHistory.HistoryItem item = items.get(index);
        currentItem = item;
        String keyword = item.getKeyword();
        hotTextView.setText(hotTextView.getContext().getString(R.string.search_every_one, keyword));
        // The next index is chosen at random from 0 to size-1 and may repeat the current one: size
        // 5 with a random value of 0.73 gives 3.
        index = (int) (Math.random() * size);
    }

    private static class InstanceHolder {
        static final SearchEveryOneManager INSTANCE = new SearchEveryOneManager();
    }
}
