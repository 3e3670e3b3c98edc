package com.albevo.player.mine.profile.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.FeedbackModel2;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

/**
 * One feedback option: its title, shown selected while the user has it picked. A tap goes to the
 * adapter's onChildClick, which toggles it.
 */
public class FeedbackViewHolder extends SingleViewHolder<FeedbackModel2.FeedbackOption> {

    private final TextView titleView;

    public FeedbackViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void bindData(@NonNull FeedbackModel2.FeedbackOption data) {
        titleView.setText(data.getTitle());
        titleView.setSelected(data.isSelected());
        titleView.setOnClickListener(v -> dispatchClick(v, data, getBindingAdapterPosition()));
    }
}
