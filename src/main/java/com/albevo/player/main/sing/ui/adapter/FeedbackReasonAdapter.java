/*
 * Lists report reasons, one row each, showing the reason text with a divider under every row
 * except the last. The divider's visibility is set in onBindViewHolder after the base binding,
 * because only the adapter knows how many content items there are.
 */
package com.albevo.player.main.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import util.StringUtils;

/**
 * 举报理由
 *
 */
public class FeedbackReasonAdapter extends SingleTypeAdapter<FeedbackModel.Reason, FeedbackReasonAdapter.FeedbackReasonViewHolder> {


    public FeedbackReasonAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only reason rows have a divider. Other holder types pass through with just the base
        // binding.
        if (holder instanceof FeedbackReasonViewHolder) {
            FeedbackReasonViewHolder reasonViewHolder = (FeedbackReasonViewHolder) holder;
            // Hidden only on the last content row. For example, with 3 reasons
            // getContentItemCount() - 1 is 2, so only position 2 has no divider.
            FeedbackReasonViewHolder.getDivider(reasonViewHolder).setVisibility(position == getContentItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected FeedbackReasonViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_report_item, parent, false);
        return new FeedbackReasonViewHolder(view);
    }

    protected static class FeedbackReasonViewHolder extends SingleViewHolder<FeedbackModel.Reason> {
        private final TextView reasonText;
        private final View divider;


        FeedbackReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.view_line);
        }

        /**
         * Static accessor that lets the adapter reach the private divider field.
         */
        static View getDivider(FeedbackReasonViewHolder viewHolder) {
            return viewHolder.divider;
        }


        @Override
        public void bindData(@NonNull FeedbackModel.Reason feedModel) {
            // A null or empty reason text is shown as an empty string.
            reasonText.setText(StringUtils.isNotEmpty(feedModel.getText()) ? feedModel.getText() : "");
        }
    }
}
