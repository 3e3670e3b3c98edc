/*
 * Shows a list of feedback reasons in which exactly one reason type is chosen at a time and
 * reports to a listener whether submitting is allowed. Rows whose type equals OTHER_REASON_CODE
 * get an editable row, and all other rows are plain checkable rows. Taps and edit-field focus come
 * back from the view holders through a FeedbackViewListener set on each bind. Both paths set
 * selectedReason, update the selected flags on the shared reasons list and refresh the rows. A
 * shared TextWatcher keeps the typed text on the selected reason, so for the editable reason,
 * submit depends on that text being non-empty.
 */
package com.albevo.player.v2.widget.feedback;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;

import java.util.List;

/**
 * The selected flag on each Reason is the state that holders draw from, and selectedReason is what
 * the caller reads back after a choice.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackViewHolder> {

	private static final int TYPE_REASON = 1;
	private static final int TYPE_EDIT = 2;
	private static final String OTHER_REASON_CODE = "0";
	private List<FeedbackModel.Reason> reasons;

	private FeedbackModel.Reason selectedReason;
	private Context context;

	@Override
	public int getItemViewType(int position) {
		// The row type depends only on the reason's type string, so a list may hold more than one
		// editable row if several reasons share that type.
		if (StringUtils.equals(reasons.get(position).getType(), OTHER_REASON_CODE)) {
			return TYPE_EDIT;
		}
		return TYPE_REASON;
	}

	public interface FeedbackAdapterListener {
		void onSubmitEnabledChanged(boolean enable);
	}

	FeedbackAdapterListener listener;

	/**
	 * Stores the typed text on the selected reason when it is the editable "0" reason and enables
	 * submit only while the text is non-empty. It does nothing while any other reason, or none, is selected.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (selectedReason == null || !StringUtils.equals(selectedReason.getType(), OTHER_REASON_CODE)) {
				return;
			}
			String text = s.toString();
			selectedReason.setRealText(text);
			boolean enable = !StringUtils.isEmpty(text);
			if (listener != null) {
				listener.onSubmitEnabledChanged(enable);
			}
		}
	};

	@Override
	public void onBindViewHolder(@NonNull final FeedbackViewHolder holder, int position) {
		// Each bind installs a new listener that captures this row's item, so a recycled holder
		// reports for the reason it now shows.
		final FeedbackModel.Reason item = reasons.get(position);
		holder.setListener(new FeedbackViewListener() {
			@Override
			public void onEditFocus(FeedbackEditViewHolder holder, FeedbackModel.Reason reason) {
				// Reasons of any other type are cleared and rebound one by one, while this row is
				// not rebound, which is why its check icon is set directly at the end.
				reason.setSelected(true);
				selectedReason = reason;
				for (int i = 0; i < ListUtils.size(reasons); i++) {
					FeedbackModel.Reason otherReason = reasons.get(i);
					if (!StringUtils.equals(otherReason.getType(), reason.getType())) {
						otherReason.setSelected(false);
						notifyItemChanged(i);
					}
				}
				// This row is always an editable one, so in practice submit is enabled only when
				// the field already holds text; for example, focusing an empty field reports
				// false.
				boolean shouldEnable = !StringUtils.equals(selectedReason.getType(), "0") || !StringUtils.isEmpty(holder.editText.getText().toString());
				if (listener != null) {
					listener.onSubmitEnabledChanged(shouldEnable);
				}
				holder.checkIcon.setSelected(item.isSelected());
			}

			@Override
			public void onItemClick(FeedbackViewHolder holder, FeedbackModel.Reason reason) {
				onReasonSelected(holder, reason);
			}
		});
		if (holder instanceof FeedbackEditViewHolder) {
			FeedbackEditViewHolder editViewHolder = (FeedbackEditViewHolder) holder;
			// Removing before adding keeps the one shared watcher from being registered twice when
			// a recycled edit holder is bound again.
			editViewHolder.editText.removeTextChangedListener(textWatcher);
			editViewHolder.editText.addTextChangedListener(textWatcher);
		}

		holder.bind(item);
	}

	private void onReasonSelected(FeedbackViewHolder holder, FeedbackModel.Reason reason) {
		this.selectedReason = reason;
		selectReasonType(reason.getType());
		// Plain reasons enable submit at once; the editable reason needs non-empty text, and only
		// that row type is created as a FeedbackEditViewHolder, so the cast holds.
		boolean shouldEnable = !StringUtils.equals(selectedReason.getType(), "0");
		if (!shouldEnable) {
			FeedbackEditViewHolder editViewHolder = (FeedbackEditViewHolder) holder;
			String realName = editViewHolder.editText.getText().toString();
			shouldEnable = !StringUtils.isEmpty(realName);
		}
		if (listener != null) {
			listener.onSubmitEnabledChanged(shouldEnable);
		}
	}

	/**
	 * Every reason whose type matches is marked, and the rest are cleared; for example, types
	 * "1","2","3" with "2" chosen give false,true,false, followed by a full rebind.
	 */
	private void selectReasonType(String type) {
		for (FeedbackModel.Reason reason : reasons) {
			if (StringUtils.equals(type, reason.getType())) {
				reason.setSelected(true);
				continue;
			}
			reason.setSelected(false);
		}
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Any view type other than TYPE_REASON inflates the editable layout.
		context = parent.getContext();
		if (viewType == TYPE_REASON) {
			View root = LayoutInflater.from(context).inflate(R.layout.view_item_feedback, parent, false);
			return new FeedbackViewHolder(root);
		} else {
			View root = LayoutInflater.from(context).inflate(R.layout.view_item_feedback_edit, parent, false);
			return new FeedbackEditViewHolder(root);
		}

	}

	@Override
	public int getItemCount() {
		return ListUtils.size(reasons);
	}

	/**
	 * A selection made earlier is carried onto the new list by matching type; with none, the new
	 * list keeps its own selected flags.
	 */
	public void setReasons(List<FeedbackModel.Reason> reasons) {
		if (selectedReason != null) {
			for (FeedbackModel.Reason reason : reasons) {
				if (StringUtils.equals(reason.getType(), selectedReason.getType())) {
					reason.setSelected(true);
				} else {
					reason.setSelected(false);
				}
			}
		}

		this.reasons = reasons;
		notifyDataSetChanged();
	}

	public FeedbackModel.Reason getSelectedReason() {
		return selectedReason;
	}

	public void setListener(FeedbackAdapterListener listener) {
		this.listener = listener;
	}
}
