/*
 * Drives a horizontal carousel of radio pages that moves one page at a time, and keeps a shared
 * PlayListController list in step with it. Scroll callbacks refresh currentPosition from the first
 * fully visible page and rescale every page by its distance from the centre. They also fill a
 * small record of scroll states, which decides whether a swipe is reported as previous or next,
 * hits the list end, or shows a no-previous tip. addData swaps the tail batch held in
 * pendingModels by update type, and updateBatch decides when that tail stops being replaceable.
 */
package com.albevo.player.v2.ui.modules.radio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class RadioAdapter extends SingleTypeAdapter<SourceSlot, RadioViewHolder> {


    /**
     * Receives the page selected after a scroll settles or after a next or dislike update, the
     * signal that no page follows, and the adapter index of a clicked page body.
     */
    public interface RadioCallback {
        void onPageSelected(int index);

        void onListEnd();

        void onItemClick(int index);

    }

    /**
     * Tracking context handed to every page holder and to switch reports.
     */
    private final TrackInfo trackBundle;
    private final RecyclerView recyclerView;
    private BannerLayoutManager layoutManager;
    private final RadioCallback callback;
    /**
     * When true, like and dislike updates drop every page after the current one instead of only
     * the pending batch.
     */
    private final boolean fastTrigger;
    /**
     * Play position added to next-switch reports; it keeps the last non-negative value given to
     * setPlayPosition.
     */
    private long playPosition;

    public RadioAdapter(Context context, RecyclerView recyclerView, RadioCallback callback, TrackInfo trackBundle, boolean fastTrigger) {
        super(context);
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.trackBundle = trackBundle;
        this.fastTrigger = fastTrigger;
        // Snapping, animation, layout and scroll listening are installed on the given RecyclerView
        // as soon as the adapter is built.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // PagerSnapHelper makes a drag or fling settle on a single page, which the scroll-state
        // records in handleScrollState rely on.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        RecyclerView.ItemAnimator itemAnimator = new RadioItemAnimator();
        // Removals jump at once while moves glide over 500 ms; RadioItemAnimator uses the sum of
        // the two, 500 ms, as the length of its rescaling pass.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setMoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);
        layoutManager = new BannerLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Padding of 15% of the screen width on each side lets neighbouring pages show; a 1080 px
        // wide screen gives 162 px per side, plus 50 dp at the bottom.
        int px = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.3 / 2);
        recyclerView.setPadding(px, 0, px, ScreenUtils.dpToPx(50));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @org.jetbrains.annotations.NotNull RecyclerView recyclerView, int newState) {
                // currentPosition is refreshed before it is reported or recorded, so both see the
                // page the list has just reached.
                updateCenterItem();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    callback.onPageSelected(currentPosition);
                }
                handleScrollState(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateCenterItem();
            }
        });
    }

    private int currentPosition = -1;

    private void updateCenterItem() {
        // Returns -1 while no page is fully visible, for example mid-swipe; that value is ignored,
        // so currentPosition keeps the last page seen.
        int centerLocationIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (centerLocationIndex >= 0 && currentPosition != centerLocationIndex) {
            currentPosition = centerLocationIndex;
        }
        updateItemScales(recyclerView);
    }

    /**
     * Reports a swipe from start to stop as previous when start > stop and as next otherwise;
     * equal indexes are no switch. Only a next report carries "batch_<batch>;<playPosition>", so
     * batch 3 at 12000 gives "batch_3;12000". The starting page's extra is then flagged as
     * batch-next tracked, and RadioViewHolder shows that flag in its batch label.
     */
    private void reportTrackSwitch(int start, int stop) {
        if (start == stop) {
            return;
        }
        if (getItems().get(start).getSource() instanceof FeedItemWrapper) {
            FeedItemWrapper feedItem = (FeedItemWrapper) getItems().get(start).getSource();
            PlaySourceInfo extra = feedItem.getExtra();
            int currentBatch = extra.getRadioBatch();
            TrackHelper.trackFeedBundleElementClick(getContext().getString(start > stop ? R.string.track_element_radio_play_previous : R.string.track_element_radio_play_next), start > stop ? "" : ("batch_" + currentBatch + ";" + playPosition), trackBundle, feedItem);
            extra.setBatchNextTracked(true);
        }
    }


    private static final String TAG = "RadioAdapter";

    // Scales, lifts and fades each page by its distance from the screen centre
    private void updateItemScales(@NonNull RecyclerView rv) {

        // Holds the full screen width despite its name; the centre used below is half of it.
        final float screenCenter = ScreenUtils.getScreenWidth(getContext());
        final int childCount = rv.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = rv.getChildAt(i);
            final int[] location = new int[2];
            final int[] parentLocation = new int[2];
            rv.getLocationInWindow(parentLocation);
            child.getLocationInWindow(location);
            // Stops at the first child other than the one at index 1 whose window x is zero.
            if (location[0] == 0 && i != 1) {
                break;
            }
            // Turns the window x into the child's centre measured from the RecyclerView's left
            // edge.
            location[0] -= parentLocation[0];
            location[0] += child.getWidth() / 2;
            final float offsetToCenter = (float) location[0] - screenCenter / 2;
            final float offsetPercent = offsetToCenter / screenCenter;
            // On a 1000 px screen, a child centred at 800 px gives offset 300, percent 0.3, scale
            // 1 - 0.3/7 ≈ 0.957 and finalScale ≈ 0.916. The cover alpha is then about 0.645 and
            // the blur alpha about 0.416. Squaring, then the fifth and tenth powers, make far
            // pages shrink gently but fade much faster.
            final float scale = 1f - (Math.abs(offsetPercent) / 7f);

            final float finalScale = scale * scale;
            final View body = child.findViewById(R.id.body);
            if (body != null) {
                float px;
                // Pages left of centre pivot 70 dp in from their right edge and pages on the right
                // 70 dp in from their left, so each page shrinks toward the centre page.
                if (offsetPercent < 0) {
                    px = ScreenUtils.dpToPx(70);
                    px = child.getWidth() - px;
                } else {
                    px = ScreenUtils.dpToPx(70);
                }
                body.setPivotX(px);
                body.setPivotY(child.getHeight() / 2f);

                body.setScaleY(finalScale);
                body.setScaleX(finalScale);
                // A page sinks by its offset fraction of 100 dp, which is 30 dp in the example
                // above, on either side.
                body.setTranslationY(Math.abs(offsetPercent * ScreenUtils.dpToPx(100)));

                final View cover = child.findViewById(R.id.cover);
                cover.setAlpha((float) Math.pow(finalScale, 5d));

                final View coverBlur = child.findViewById(R.id.coverBlur);
                coverBlur.setAlpha((float) Math.pow(finalScale, 10d));
            }
        }
    }

    /**
     * Update kinds for addData: a plain append, a move to the next page, and the refills after a
     * like or a dislike.
     */
    static final int TYPE_APPEND = 0;
    static final int TYPE_NEXT = 1;
    static final int TYPE_LIKE = 2;
    static final int TYPE_DISLIKE = 3;

    /**
     * The last batch added at the tail. Next, like and dislike updates can remove it again, and
     * updateBatch empties this list once its batch becomes current, which leaves those pages in
     * place.
     */
    private final List<SourceSlot> pendingModels = new ArrayList<>();

    // Replaces the pending batch at the end of the list depending on the update type
    public void addData(List<SourceSlot> data, int type) {
        // Start of the pending batch, taken before any change and assuming that batch sits at the
        // end: 10 items with 3 pending give 7.
        int lastIndex = getItemCount() - pendingModels.size();
        switch (type) {
            case TYPE_APPEND:
                // The new data becomes the pending batch, but the previous pending items stay in
                // the list; only the new items are inserted and appended to the play list.
                pendingModels.clear();
                pendingModels.addAll(data);
                getItems().addAll(pendingModels);
                PlayListController.getInstance().appendModels(RadioFragment.getRefreshId(), data);
                notifyItemRangeInserted(getContentItemCount() - data.size(), data.size());
                break;
            case TYPE_NEXT:
                if (ListUtils.isNotEmpty(data)) {
                    // The old pending batch leaves both the list and the play list and the new one
                    // is inserted at lastIndex: 10 items, 3 pending and 4 new give 11 items, with
                    // the new ones at 7 to 10.
                    getItems().removeAll(pendingModels);
                    PlayListController.getInstance().resetModels(RadioFragment.getRefreshId(), pendingModels);
                    notifyItemRangeRemoved(lastIndex, pendingModels.size());
                    pendingModels.clear();
                    pendingModels.addAll(data);
                    getItems().addAll(pendingModels);
                    notifyItemRangeInserted(lastIndex, data.size());
                }
                // Runs even when data is empty; from the last page it signals the list end instead
                // of scrolling.
                int futureIndex = currentPosition + 1;
                if (futureIndex >= getItemCount()) {
                    callback.onListEnd();
                } else {
                    recyclerView.smoothScrollToPosition(futureIndex);
                    callback.onPageSelected(futureIndex);
                }
                break;
            case TYPE_LIKE:
                if (ListUtils.isNotEmpty(data)) {
                    // Without fastTrigger only the old pending batch is dropped; with it every
                    // page after the current one goes, so a list of 10 at position 4 loses 5 to 9
                    // before the new data is added.
                    if (!fastTrigger) {
                        getItems().removeAll(pendingModels);
                        PlayListController.getInstance().resetModels(RadioFragment.getRefreshId(), pendingModels);
                    } else {
                        if (getContentItemCount() > currentPosition + 1) {
                            List<SourceSlot> toRemove = new ArrayList<>(getItems().subList(currentPosition + 1, getContentItemCount()));
                            String removeMessage = "addData type like: currentPosition: " + currentPosition + ", batchC: " + currentBatch + ", toRemove: " + toRemove.size();
                            getItems().removeAll(toRemove);
                            PlayListController.getInstance().resetModels(RadioFragment.getRefreshId(), toRemove);
                        }
                    }
                    pendingModels.clear();
                    pendingModels.addAll(data);
                    getItems().addAll(pendingModels);
                    PlayListController.getInstance().appendModels(RadioFragment.getRefreshId(), data);
                    String countMessage = "addData: getDefItemCount() - currentPosition - 1 = " + (getContentItemCount() - currentPosition - 1);
                    int size = ListUtils.size(pendingModels);
                    // The new tail is signalled as changed rows at the end of the list rather than
                    // as inserted ones.
                    notifyItemRangeChanged(getContentItemCount() - size, size);
                }
                break;
            case TYPE_DISLIKE:
                if (ListUtils.isNotEmpty(data)) {
                    // Same replacement as for a like, but the new batch is not appended to the
                    // play list and no change is signalled for it here.
                    if (!fastTrigger) {
                        getItems().removeAll(pendingModels);
                        PlayListController.getInstance().resetModels(RadioFragment.getRefreshId(), pendingModels);
                    } else {
                        if (getContentItemCount() > currentPosition + 1) {
                            List<SourceSlot> toRemove = new ArrayList<>(getItems().subList(currentPosition + 1, getContentItemCount()));
                            String removeMessage = "addData type dislike: currentPosition: " + currentPosition + ", batchC: " + currentBatch + ", toRemove: " + toRemove.size();
                            getItems().removeAll(toRemove);
                            PlayListController.getInstance().resetModels(RadioFragment.getRefreshId(), toRemove);
                        }
                    }
                    pendingModels.clear();
                    pendingModels.addAll(data);
                    getItems().addAll(pendingModels);
                }


                // The current page is removed even when data is empty; the range change from
                // currentPosition onward lets the following rows rebind and rescale.
                getItems().remove(currentPosition);
                notifyItemRemoved(currentPosition);
                notifyItemRangeChanged(currentPosition, getContentItemCount() - currentPosition);

                if (getItemCount() == 0) {
                    callback.onListEnd();
                } else {
                    // When the removed page was the last one, say position 4 of 5, the list end is
                    // signalled and position 3 is selected; otherwise the same index, now holding
                    // the next page, is selected again.
                    if (currentPosition >= getItemCount()) {
                        callback.onListEnd();
                        --currentPosition;
                        callback.onPageSelected(currentPosition);
                    } else {
                        callback.onPageSelected(currentPosition);
                    }
                }
                break;
            default:
                break;
        }

    }

    // (scroll state, current position) pairs recorded since the last drag started
    private final List<Pair<Integer, Integer>> scrollRecords = new ArrayList<>();

    /**
     * A settling swipe records dragging, settling and idle, so three records at idle compare the
     * first and last positions. Two records, dragging then idle, mean the list settled nowhere
     * new: staying on the last page calls onListEnd, staying on the first shows the no-previous
     * tip, and any other pair is still reported. Returns early while the list is empty or no page
     * has been seen.
     */
    public void handleScrollState(int newState) {
        if (ListUtils.isEmpty(getItems())) {
            return;
        }
        if (currentPosition < 0) {
            return;
        }
        // Bounds the record list when no new drag starts a fresh one.
        if (ListUtils.size(scrollRecords) > 100) {
            scrollRecords.clear();
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Each new drag starts a fresh record.
            scrollRecords.clear();
        }
        scrollRecords.add(new Pair<>(newState, currentPosition));
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (ListUtils.size(scrollRecords) == 3) {
                reportTrackSwitch(scrollRecords.get(0).second, scrollRecords.get(2).second);
            } else if (ListUtils.size(scrollRecords) == 2 && scrollRecords.get(0).first == RecyclerView.SCROLL_STATE_DRAGGING && scrollRecords.get(1).first == RecyclerView.SCROLL_STATE_IDLE) {
                // A drag that did not settle: dragging past the last or the first page
                if (getContentItemCount() > 0 && scrollRecords.get(0).second == getContentItemCount() - 1 && scrollRecords.get(1).second == getContentItemCount() - 1) {
                    callback.onListEnd();
                } else if (getContentItemCount() > 0 && scrollRecords.get(0).second == 0 && scrollRecords.get(1).second == 0) {
                    ToastUtils.showTipToast(getContext(), getContext().getString(R.string.no_previous_music));
                } else {
                    reportTrackSwitch(scrollRecords.get(0).second, scrollRecords.get(1).second);
                }
            }
        }
    }

    /**
     * Null when currentPosition is outside the list; findViewHolderForLayoutPosition can also
     * return null when that page is not laid out.
     */
    public RadioViewHolder getCurrentViewHolder() {
        if (currentPosition < 0 || currentPosition > getItemCount() - 1) {
            return null;
        }
        return (RadioViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
    }

    @Override
    protected void onChildClick(View target, SourceSlot multiModel, int index) {
        super.onChildClick(target, multiModel, index);
        // Forwards the clicked page's adapter index to the callback after the base class has
        // handled the click.
        callback.onItemClick(index);
    }

    @Override
    protected RadioViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_radio, parent, false);
        return new RadioViewHolder(root, trackBundle);
    }

    /**
     * Highest batch passed to updateBatch; it starts at -1 and never decreases.
     */
    private int currentBatch = -1;

    /**
     * Ignores batches not above the current one. When the first pending item already belongs to
     * the new current batch, the pending list is emptied, so later next, like or dislike updates
     * no longer remove those pages. Pending items are cast to FeedItemWrapper here.
     */
    public void updateBatch(int batch) {
        if (batch > currentBatch) {
            currentBatch = batch;
            if (ListUtils.isNotEmpty(pendingModels)) {
                FeedItemWrapper feedItemWrapper = (FeedItemWrapper) pendingModels.get(0).getSource();
                PlaySourceInfo extra = feedItemWrapper.getExtra();
                if (extra.getRadioBatch() == currentBatch) {
                    pendingModels.clear();
                }
            }
        }
    }


    /**
     * Reruns updateItemScales while rows animate, because items then move without any scroll
     * callback firing.
     */
    class RadioItemAnimator extends DefaultItemAnimator {

        /**
         * The running rescaling pass, or null when none runs; AnimatorResetListener clears it on
         * end or cancel.
         */
        private ValueAnimator animator;

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            // Rows are rescaled as soon as an add is scheduled.
            updateItemScales(recyclerView);
            return super.animateAdd(holder);
        }

        @Override
        public boolean animateChange(@NonNull @org.jetbrains.annotations.NotNull RecyclerView.ViewHolder oldHolder, @NonNull @org.jetbrains.annotations.NotNull RecyclerView.ViewHolder newHolder, @NonNull @org.jetbrains.annotations.NotNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull @org.jetbrains.annotations.NotNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
            startAnimation();
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
        }


        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            startAnimation();
            return super.animateRemove(holder);
        }

        class AnimatorResetListener extends AnimatorListenerAdapter {
            @Override
            public void onAnimationCancel(Animator animation) {
                animator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        }

        // Keeps the page scales updated while items are removed or moved
        private void startAnimation() {
            // Only one pass runs at a time; a change or removal that arrives during a pass does
            // not extend it.
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0, 1);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(this::onAnimatorUpdate);
                animator.addListener(new AnimatorResetListener());
                // Lasts the remove plus move duration, 0 + 500 = 500 ms with the values set in
                // setupRecyclerView.
                animator.setDuration(getRemoveDuration() + getMoveDuration());
                animator.start();
            }
        }

        private void onAnimatorUpdate(ValueAnimator animation) {
            updateItemScales(recyclerView);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect addData and updateBatch.
     */
    public List<SourceSlot> getPendingModels() {
        return pendingModels;
    }

    public void setPlayPosition(long playPosition) {
        // Negative positions are ignored and the previous value is kept.
        if (playPosition >= 0) {
            this.playPosition = playPosition;
        }
    }

    public int getCurrentBatch() {
        return currentBatch;
    }
}
