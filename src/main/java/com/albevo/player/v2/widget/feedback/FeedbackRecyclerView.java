/*
 * A vertical list view that builds its own FeedbackAdapter when it is constructed and forwards
 * data, the selection query and the submit-state listener to it. Every constructor chains to the
 * three-argument one, so the adapter and layout manager exist before any public method can be
 * called. The adapter is created once and never replaced, so calling setData again replaces the
 * reasons while the previous selection carries over by type.
 */
package com.albevo.player.v2.widget.feedback;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;

import java.util.List;

public class FeedbackRecyclerView extends RecyclerView {

	private FeedbackAdapter adapter;
	private Context context;

	public FeedbackRecyclerView(@NonNull Context context) {
		this(context, null);
	}

	private void initView() {
		// No overscroll glow or stretch is drawn at either end of the list.
		setOverScrollMode(OVER_SCROLL_NEVER);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		setLayoutManager(linearLayoutManager);
		adapter = new FeedbackAdapter();
		setAdapter(adapter);
	}

	public FeedbackRecyclerView(@NonNull Context context,
								@Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedbackRecyclerView(@NonNull Context context,
								@Nullable AttributeSet attrs,
								int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public FeedbackModel.Reason getSelectedReason() {
		return adapter.getSelectedReason();
	}

	public void setData(List<FeedbackModel.Reason> reasons) {
		adapter.setReasons(reasons);
	}

	public void setFeedbackFragmentAdapterListener(FeedbackAdapter.FeedbackAdapterListener listener) {
		adapter.setListener(listener);
	}
}
