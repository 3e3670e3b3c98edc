/*
 * A plain reason row that shows the reason's text and its selected state and passes a tap on the
 * row back through a FeedbackViewListener. The edit row subclasses it, so both layouts must
 * contain the title, check and root view ids. The adapter sets the listener before each bind.
 */
package com.albevo.player.v2.widget.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;

class FeedbackViewHolder extends RecyclerView.ViewHolder {

	final TextView titleView;
	final ImageView checkIcon;
	FeedbackModel.Reason reason;
	FeedbackViewListener listener;
	/**
	 * Clicks are taken from this inner root view, not from itemView itself.
	 */
	final View rootView;

	FeedbackViewHolder(@NonNull View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.tv_title);
		checkIcon = itemView.findViewById(R.id.iv_check);
		rootView = itemView.findViewById(R.id.root_view);

	}

	private void onItemClicked(FeedbackModel.Reason reason, View v) {
		if (listener != null) {
			listener.onItemClick(this, reason);
		}
	}

	public void bind(FeedbackModel.Reason reason) {
		this.reason = reason;
		titleView.setText(reason.getText());
		// The icon's selected state is what marks the chosen reason.
		checkIcon.setSelected(reason.isSelected());
		// The click listener is replaced on every bind so it reports the reason now shown.
		rootView.setOnClickListener(v -> onItemClicked(reason, v));
	}

	public void setListener(FeedbackViewListener listener) {
		this.listener = listener;
	}

}
