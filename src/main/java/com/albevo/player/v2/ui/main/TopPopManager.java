/*
 * Queues top pop-up dialogs for one activity and shows them in rounds grouped by sort value.
 * enqueuePops merges new items and starts a round when nothing is showing. showNextPop shows the
 * leading group at once, or after each item's delay. Each dismissal counts down showingCount until
 * the round ends and the next one starts. suspend and release cancel posted shows, resume restarts
 * a round, and all state lives in one shared instance run through a main-thread handler.
 */
package com.albevo.player.v2.ui.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.model.sing.CommonTopPopModel;
import com.albevo.player.widget.MusicianGradeUpgradeDialog;
import util.ListUtils;

public class TopPopManager {
    private static final TopPopManager INSTANCE = new TopPopManager();
    private Activity activity;
    /**
     * Set to the list size on enqueue; caps how many rounds shownCount may reach.
     */
    private int maxCount = 0;
    private List<CommonTopPopModel.PopItem> pendingPops;
    private int shownCount = 0;
    /**
     * Smallest wait seconds among the items delayed in the last round; refreshPops uses it to
     * shorten their delays the next time.
     */
    private int minSort = -1;
    private int showingCount = 0;
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cancels every posted delayed show, then rebuilds the list without expired items and resets
     * each state to 0. Example: a waiting item with delay 8000, minSort 3 and delay limit 5000
     * subtracts min(3000, 5000) = 3000, leaving 5000. The result never drops below 0.
     */
    private void refreshPops() {
        handler.removeCallbacksAndMessages(null);
        if (ListUtils.isNotEmpty(pendingPops)) {
            List<CommonTopPopModel.PopItem> pops = CommonTopPopModel.newPopList();
            for (CommonTopPopModel.PopItem popItem : pendingPops) {
                if (!popItem.isExpired()) {
                    // 已等待的弹窗按最短等待秒数缩短延迟
                    if (popItem.isWaiting() && minSort > 0) {
                        long cDelay = Math.min((long) minSort * 1000, popItem.getDelayLimit());
                        new StringBuilder().append("cDelay = ").append(cDelay);
                        popItem.setDelay(Math.max(popItem.getDelay() - cDelay, 0L));
                    }
                    popItem.setState(0);
                    pops.add(popItem);
                }
            }
            pendingPops = pops;
        }
    }

    private void showNextPop() {
        if (activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (paused) {
                return;
            }
            // shownCount counts finished rounds, not single dialogs.
            if (shownCount > maxCount) {
                return;
            }
            refreshPops();
            if (ListUtils.isEmpty(pendingPops)) {
                return;
            }
            new StringBuilder().append("size = ").append(pendingPops.size());
            if (paused) {
                return;
            }
            int lastSort = -1;
            minSort = -1;
            // 只处理与第一个可用弹窗排序值相同的一组
            for (int i = 0; i < pendingPops.size() && !paused; i++) {
                CommonTopPopModel.PopItem popItem = pendingPops.get(i);
                if (popItem.isEnabled()) {
                    int sort = popItem.getSort() == null ? 0 : popItem.getSort();
                    if (lastSort < 0) {
                        lastSort = sort;
                    }
                    if (sort < 0) {
                        continue;
                    } else if (sort != lastSort) {
                        return;
                    }
                    long cDelay = popItem.getDelay();
                    new StringBuilder().append("sort = ").append(popItem.getSort()).append(" name = ").append(popItem.getName());
                    // Delayed items get a start time and state 2 before being posted, so the
                    // runnable can check whether they are still waiting when it fires.
                    if (cDelay > 0) {
                        popItem.setStartTime(System.currentTimeMillis());
                        popItem.setState(2);
                        int sort2 = popItem.getWaitSeconds() == null ? 0 : popItem.getWaitSeconds();
                        if (minSort < 0) {
                            minSort = sort2;
                        }
                        if (sort2 < minSort) {
                            minSort = sort2;
                        }
                        handler.postDelayed(new DelayedPopShow(popItem), cDelay);
                    } else {
                        showPop(popItem);
                    }
                }
            }
        }
    }

    private void showPop(final CommonTopPopModel.PopItem topPopItem) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || paused) {
            return;
        }
        // showingCount rises for each dialog shown, and the dismiss callback brings it back down.
        showingCount++;
        MusicianGradeUpgradeDialog dialog = new MusicianGradeUpgradeDialog(activity, topPopItem, pop -> onPopDismissed(topPopItem, pop));
        topPopItem.setState(1);
        dialog.show();
    }

    private void onPopDismissed(CommonTopPopModel.PopItem pop, CommonTopPopModel.PopItem dismissedPop) {
        // A repeat call for an item that already reports dismissed returns early, so showingCount
        // is not lowered twice.
        if (pop.isDismissed()) {
            return;
        }
        pop.setState(3);

        if (showingCount <= 0) {
            return;
        }
        showingCount--;
        new StringBuilder().append("showTopPopDialog:dialogNum=").append(showingCount);
        // Only the last dismissal in a round raises shownCount and starts the next round.
        if (showingCount <= 0) {
            shownCount++;
            showNextPop();
        }
    }

    /**
     * The first list is kept by reference, not copied, so later merges and release act on the
     * caller's list. A merge re-sorts the list and resets the round cap to the new total.
     */
    public void enqueuePops(Activity activity, List<CommonTopPopModel.PopItem> popItems) {
        if (!ListUtils.isEmpty(popItems) && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            this.activity = activity;
            if (ListUtils.isNotEmpty(pendingPops)) {
                pendingPops.addAll(popItems);
                CommonTopPopModel.PopItem.sortPops(pendingPops);
            } else {
                pendingPops = popItems;
            }
            shownCount = 0;
            maxCount = pendingPops.size();
            if (showingCount <= 0) {
                showNextPop();
            }
        }
    }

    /**
     * Unlike suspend, this also drops the activity and empties the queue, so resume shows nothing
     * until enqueuePops supplies a new activity.
     */
    public void release() {
        paused = true;
        activity = null;
        if (pendingPops != null) {
            pendingPops.clear();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void suspend() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        paused = false;
        if (showingCount <= 0 && ListUtils.isNotEmpty(pendingPops)) {
            showNextPop();
        }
    }

    public static TopPopManager getInstance() {
        return INSTANCE;
    }

    private class DelayedPopShow implements Runnable {
        CommonTopPopModel.PopItem pop;

        DelayedPopShow(CommonTopPopModel.PopItem topPopItem) {
            this.pop = topPopItem;
        }

        @Override
        public void run() {
            // Shows the item only if it still reports waiting when the delay ends.
            if (pop != null && pop.isWaiting()) {
                showPop(pop);
            }
        }
    }
}
