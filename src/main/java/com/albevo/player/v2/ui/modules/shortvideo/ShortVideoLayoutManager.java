/*
 * A paging layout for the short-video list that snaps one item per page and tells a
 * ShortVideoPageSelectListener which page is current. A VideoSnapHelper subclass picks the fling
 * target, then skips forward or backward over "video_draw" items whose ad has not loaded, and
 * stores the result in snapPosition. onScrollStateChanged clears that position when dragging
 * begins and reports it when settling. When the scroll goes idle, it posts a second report if the
 * view that actually snapped is different. The first attached child triggers a single
 * onLayoutCompleted, and vertical scrolling is blocked while the audio record button is held.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.ui.modules.shortvideo.adapter.ShortVideoActionAdapter;
import com.albevo.player.v2.ui.video.base.VideoSnapHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.widget.video.AudioRecorderButton;

import app.model.SourceSlot;
import util.ListUtils;
import util.StringUtils;

import java.util.List;

public class ShortVideoLayoutManager extends LinearLayoutManager {

	private ShortVideoActionAdapter adapter;
	private ShortVideoPageSelectListener listener;

	/**
	 * Sampled from RecyclerView.State on each vertical scroll step and passed along with every
	 * page report.
	 */
	private int remainingScrollVertical;
	/**
	 * The last non-zero scroll step in pixels, on either axis; zero steps leave it unchanged.
	 */
	private int scrollDelta;

	/**
	 * 吸附位置
	 */
	private VideoSnapHelper snapHelper;

	/**
	 * -1 means no target is known. Dragging sets it to -1; it is then replaced by the fling target
	 * or, during settling, by the current snap view.
	 */
	private int snapPosition = -1;
	private RecyclerView recyclerView;
	/**
	 * Never cleared, so onLayoutCompleted fires at most once per instance, even across a detach
	 * and reattach.
	 */
	private boolean firstPageReported = false;

	/**
	 * RecyclerView ChildView出现/消除  监听
	 */
	private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(@NonNull View view) {
			// A child count of one means the first page has just been attached.
			if (listener != null && getChildCount() == 1 && !firstPageReported) {
				listener.onLayoutCompleted();
				firstPageReported = true;
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(@NonNull View view) {

		}
	};

	ShortVideoLayoutManager(Context context, ShortVideoActionAdapter adapter, int orientation) {
		super(context, orientation, false);
		this.adapter = adapter;
		// An anonymous subclass, so the fling target can be adjusted using this manager's adapter
		// and fields.
		snapHelper = new VideoSnapHelper() {
			@Override
			public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
				int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
				// A positive vertical velocity searches toward later items, otherwise toward
				// earlier ones. For example, with target 3 and velocityY 1200, where item 3 is a
				// "video_draw" with no ad, the search moves on to item 4.
				snapPosition = resolveSnapPosition(position, velocityY > 0);
				return snapPosition;
			}
		};
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		// Attaching the snap helper here ties paging to whichever RecyclerView uses this manager.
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
			// During settling the fling target is reported if one was chosen. Otherwise, as when a
			// drag is released without a fling, the position of the view nearest the snap point is
			// used. This report is made synchronously.
			case RecyclerView.SCROLL_STATE_SETTLING:
				View dragStartView = snapHelper.findSnapView(this);
				if (dragStartView != null) {
					if (snapPosition == -1) {
						snapPosition = getPosition(dragStartView);
					}
					if (listener != null) {
						listener.onPageSelected(snapPosition, snapPosition == getItemCount() - 1, remainingScrollVertical);
					}
				}
				break;
			// When the scroll is idle, the view the helper snapped to is compared with the
			// position reported during settling. A mismatch, including a -1 target, is reported
			// again through the main handler, so it runs after this callback returns.
			case RecyclerView.SCROLL_STATE_IDLE:
				View view = snapHelper.findSnapView(this);
				if (view != null) {
					int position = getPosition(view);
					if (position != snapPosition && listener != null) {
						MainHandler.mainHandler.post(() -> dispatchPageSelected(position));
						break;
					}
				}
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				// Clearing here makes the next settle fall back to the snap view unless a fling
				// sets a new target.
				snapPosition = -1;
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

	public void setListener(ShortVideoPageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean canScrollVertically() {
		// RecyclerView checks this before each vertical scroll, so the press flag blocks both
		// dragging and flinging as soon as it is set.
		return super.canScrollVertically() && !AudioRecorderButton.PressHolder.Pressed;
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
		// Zero steps return early, so scrollDelta keeps the direction of the last real step.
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
		// Read before the early return, so it is refreshed even on zero steps.
		this.remainingScrollVertical = state.getRemainingScrollVertical();
		if (getChildCount() == 0 || dy == 0) {
			return 0;
		}
		scrollDelta = dy;
		return super.scrollVerticallyBy(dy, recycler, state);
	}

	/**
	 * Walks from position in the given direction past "video_draw" items with no loaded ad and
	 * returns the first other item, or -1 if the walk leaves the list. For example, with items
	 * [video, draw without ad, draw without ad], a forward walk from 1 checks 2 and then 3, which
	 * is out of range, so it returns -1. Each skipped item adds one level of recursion, and each
	 * visited item's source is cast to FeedItemWrapper.
	 */
	private int findPlayablePosition(int position, boolean direction) {
		if (adapter == null || ListUtils.isEmpty(adapter.getItems())) {
			return -1;
		}
		List<SourceSlot> items = adapter.getItems();
		if (!ListUtils.isNotEmpty(items)) {
			return -1;
		}
		if (position < ListUtils.size(items) && position >= 0) {
			SourceSlot slot = items.get(position);
			MusicItem music = ((FeedItemWrapper) slot.getSource()).getFeedModel();
			if (StringUtils.equals(music.getType(), "video_draw") && music.getAd() == null) {
				if (direction) {
					position = findPlayablePosition(position + 1, true);
				} else {
					position = findPlayablePosition(position - 1, false);
				}
			}
			return position;
		} else {
			return -1;
		}
	}

	private int resolveSnapPosition(int position, boolean scrollDown) {
		return findPlayablePosition(position, scrollDown);
	}

	/**
	 * Runs from a main-handler post, so it reads getItemCount and remainingScrollVertical as they
	 * are at that later moment.
	 */
	private void dispatchPageSelected(int position) {
		listener.onPageSelected(position, position == getItemCount() - 1, remainingScrollVertical);
	}
}
