/*
 * A paging layout for the short-video list that snaps one item per page with PagerSnapTracker and
 * reports the current page to a ShortVideoPageSelectListener. When a scroll starts settling, it
 * reads the tracker's last fling target, or the view nearest the snap point, and posts a report.
 * When scrolling stops, it posts another report if the snapped view is different. The first
 * attached child triggers a single onLayoutCompleted. Vertical scrolling can be switched off with
 * setScrollEnabled and is also blocked while the audio record button is held.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.widget.video.AudioRecorderButton;

public class ViewPagerLayoutManager extends LinearLayoutManager {

	private ShortVideoPageSelectListener listener;

	private int remainingScrollVertical;
	private int scrollDelta;

	/**
	 * 吸附位置
	 */
	private PagerSnapTracker snapHelper;

	/**
	 * Starts at 0 rather than -1 and is set only during settling; the idle check compares against
	 * it.
	 */
	private int snapPosition;

	private RecyclerView recyclerView;
	/**
	 * Set once and never cleared, so onLayoutCompleted fires at most once per instance.
	 */
	private boolean firstPageReported = false;
	/**
	 * Gates vertical scrolling only; horizontal scrolling ignores it.
	 */
	private boolean scrollEnabled = true;
	/**
	 * RecyclerView ChildView出现/消除  监听
	 */
	private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(@NonNull View view) {
			if (listener != null && getChildCount() == 1 && !firstPageReported) {
				listener.onLayoutCompleted();
				firstPageReported = true;
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(@NonNull View view) {

		}
	};

	ViewPagerLayoutManager(Context context, int orientation) {
		super(context, orientation, false);
		initSnapHelper();
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		snapHelper.attachToRecyclerView(view);
		recyclerView = view;
		recyclerView.addOnChildAttachStateChangeListener(attachListener);
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		if (recyclerView != null) {
			recyclerView.removeOnChildAttachStateChangeListener(attachListener);
		}
	}

	@Override
	public void onScrollStateChanged(int state) {
		switch (state) {
			case RecyclerView.SCROLL_STATE_SETTLING:
				View dragStartView = snapHelper.findSnapView(this);
				// Returning here skips the rest of the switch, so the listener hears nothing for
				// this state change.
				if (dragStartView == null) {
					return;
				}
				// Reads the tracker's most recent fling target; -1 comes from the tracker's
				// initial value or from a fling that found no target.
				snapPosition = snapHelper.getSnapPosition();
				if (snapPosition == -1) {
					snapPosition = getPosition(dragStartView);
				}
				if (listener != null) {
					// Copied into a final local, so the posted call reports this settle even if
					// snapPosition changes before it runs.
					final int position = snapPosition;
					MainHandler.mainHandler.post(() -> notifyPageSelected(position));
				}
				break;
			case RecyclerView.SCROLL_STATE_IDLE:
				View view = snapHelper.findSnapView(this);
				if (view == null) {
					return;
				}
				int position = getPosition(view);
				// A mismatch between the view at rest and the settling report triggers a second
				// report; for example, settling reported 4 but the view at rest is 5.
				if (position != snapPosition && listener != null) {
					MainHandler.mainHandler.post(() -> notifyPageSettled(position));
					break;
				}
				break;
			default:
				break;
		}
	}

	public int getScrollDelta() {
		return scrollDelta;
	}

	public boolean isFirstPageReported() {
		return firstPageReported;
	}

	/**
	 * Takes effect at the next canScrollVertically check.
	 */
	public void setScrollEnabled(boolean allow) {
		this.scrollEnabled = allow;
	}

	public void setListener(ShortVideoPageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean canScrollVertically() {
		return scrollEnabled && super.canScrollVertically() && !AudioRecorderButton.PressHolder.Pressed;
	}

	/**
	 * 滑动方向
	 *
	 * @param dx       滑动差量
	 * @param recycler Recycler
	 * @param state    State
	 * @return int
	 */
	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Zero steps return early, so scrollDelta keeps the last real step.
		if (getChildCount() == 0 || dx == 0) {
			return 0;
		}
		scrollDelta = dx;
		return super.scrollHorizontallyBy(dx, recycler, state);
	}

	/**
	 * 滑动方向
	 *
	 * @param dy       滑动差量
	 * @param recycler Recycler
	 * @param state    State
	 * @return int
	 */
	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Sampled before the early return, so even zero steps refresh it; the posted reports read
		// whatever value is current when they run.
		this.remainingScrollVertical = state.getRemainingScrollVertical();
		if (getChildCount() == 0 || dy == 0) {
			return 0;
		}
		scrollDelta = dy;
		return super.scrollVerticallyBy(dy, recycler, state);
	}

	private void initSnapHelper() {
		// Each manager gets its own tracker, which is attached to the RecyclerView in
		// onAttachedToWindow.
		snapHelper = new PagerSnapTracker();
	}

	private void notifyPageSelected(int position) {
		listener.onPageSelected(position, position == getItemCount() - 1, remainingScrollVertical);
	}

	/**
	 * Sends the same values as notifyPageSelected; the two names only mark which scroll state
	 * posted the call.
	 */
	private void notifyPageSettled(int position) {
		listener.onPageSelected(position, position == getItemCount() - 1, remainingScrollVertical);
	}
}
