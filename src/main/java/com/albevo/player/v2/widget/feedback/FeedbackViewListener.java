/*
 * The callbacks through which row holders report taps and edit-field focus to the adapter.
 */
package com.albevo.player.v2.widget.feedback;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;

public interface FeedbackViewListener {
	void onItemClick(FeedbackViewHolder holder, FeedbackModel.Reason reason);

	void onEditFocus(FeedbackEditViewHolder holder, FeedbackModel.Reason reason);
}
