/*
 * Renders one GlobalTaskModel as a task row: title, a description hidden when empty, reward amount
 * with a plain or vip coin icon, an optional progress bar, and an action button styled by the
 * reward status. bindData resets the row's background and side margins on every call, so a
 * recycled holder does not keep the previous item's look. It also installs a fresh click listener
 * that forwards button taps through dispatchClick with the row's adapter position.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import util.StringUtils;

public class GlobalTaskHolder2 extends MultiTypeViewHolder<GlobalTaskModel> {

    private GlobalTaskModel model;
    private TextView titleView;
    private TextView descriptionView;
    private TextView rewardAmountView;
    private TextView rewardUnitView;
    private TextView btnView;

    private View progressLayoutView;
    private GlobalTaskProgressView progressView;
    private ImageView rewardIconView;

    public GlobalTaskHolder2(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        rewardAmountView = itemView.findViewById(R.id.rewardAmount);
        rewardUnitView = itemView.findViewById(R.id.rewardUnit);
        btnView = itemView.findViewById(R.id.btn);
        progressLayoutView = itemView.findViewById(R.id.llProgress);
        progressView = itemView.findViewById(R.id.taskProgress);
        rewardIconView = itemView.findViewById(R.id.ivRewardIcon);
    }

    @Override
    public void bindData(@NonNull GlobalTaskModel model) {
        // Parent type 301 gets the tinted background and 15dp side margins, converted to pixels by
        // ScreenUtils.dpToPx; every other parent type resets to white with zero margins. The cast
        // requires the parent to supply MarginLayoutParams, otherwise it throws
        // ClassCastException.
        if (model.getParentType() == 301) {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFF9ED));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        if (StringUtils.equals(model.getShowRewardType(), "vip")) {
            rewardIconView.setImageResource(R.drawable.ic_global_task_coin_vip);
        } else {
            rewardIconView.setImageResource(R.drawable.ic_global_task_coin);
        }
        this.model = model;
        titleView.setText(model.getTitle());

        descriptionView.setVisibility(StringUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        descriptionView.setText(model.getDescription());
        rewardAmountView.setText(model.getRewardText());
        // The unit view is cleared on each bind; the whole reward label comes from getRewardText.
        rewardUnitView.setText("");

        progressLayoutView.setVisibility(model.isShowProgress() ? View.VISIBLE : View.GONE);

        // A new listener is installed on each bind and captures this bind's model, so a reused
        // holder reports the item it currently shows.
        btnView.setOnClickListener(v -> {
            handleButtonClick(model, v);
        });

        // When the progress row is hidden, the progress view is not updated and keeps whatever
        // counts it last received.
        if (model.isShowProgress()) {
            progressView.updateProgress(model.getCompleteCount(), model.getTargetCount());
        }

        // Any other status leaves the button as it was
        switch (model.getRewardTaken()) {
            case 1:
                btnView.setText(R.string.take_reward);
                btnView.setTextColor(Color.parseColor("#FFFB0D0C"));
                btnView.setBackgroundResource(R.drawable.btn_task_progress1);
                break;
            case 2:
                btnView.setText(R.string.reward_taken);
                btnView.setTextColor(Color.WHITE);
                btnView.setBackgroundResource(R.drawable.btn_task_progress2);
                break;
            // Statuses 0 and 3 show the model's own button text, while 1 and 2 use fixed string
            // resources with their own colors and backgrounds.
            case 0:
            case 3:
                btnView.setText(model.getButtonText());
                btnView.setTextColor(Color.WHITE);
                btnView.setBackgroundResource(R.drawable.btn_task_progress0);
                break;
        }
    }

    /**
     * The position is read when the click happens, not at bind time, so it follows the item if
     * rows above it were inserted or removed. RecyclerView may return NO_POSITION (-1) while the
     * item is being removed.
     */
    private void handleButtonClick(GlobalTaskModel model, View v) {
        dispatchClick(v, model, getAdapterPosition());
    }
}
