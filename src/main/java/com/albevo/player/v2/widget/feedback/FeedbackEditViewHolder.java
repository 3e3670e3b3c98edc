/*
 * A reason row that also holds a text field and reports to the adapter's listener when that field
 * gains focus, which counts as choosing this reason. Losing focus reports nothing.
 */
package com.albevo.player.v2.widget.feedback;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;

class FeedbackEditViewHolder extends FeedbackViewHolder {

	final EditText editText;

	FeedbackEditViewHolder(@NonNull View itemView) {
		super(itemView);
		editText = itemView.findViewById(R.id.edit);
	}

	private void onFocusChanged(FeedbackModel.Reason reason, View v, boolean hasFocus) {
		if (hasFocus && listener != null) {
			listener.onEditFocus(this, reason);
		}
	}

	@Override
	public void bind(FeedbackModel.Reason reason) {
		super.bind(reason);
		// Rebinding replaces the focus listener so it captures the reason now shown.
		editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(reason, v, hasFocus));
	}
}
