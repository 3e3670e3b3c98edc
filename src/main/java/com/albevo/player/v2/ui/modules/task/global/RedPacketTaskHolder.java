/*
 * Renders one ListenRewardModel as a listen-reward row: title, optional description, reward text
 * and coin icon, a progress view fed with listen and reward minutes, and an action button styled
 * by the reward status. Two kinds of tap leave the row through dispatchClick. One is the button
 * itself. The other is a progress-view callback, which first stores the reported index as the
 * progress view's tag so the click handler can read it. Background, margins, texts, icon and
 * listener are reapplied on every bind, so recycled holders pick up the new item.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import util.StringUtils;

public class RedPacketTaskHolder extends MultiTypeViewHolder<ListenRewardModel> {
    private TextView titleView;
    private TextView descriptionView;
    private TextView rewardAmountView;
    private TextView rewardUnitView;
    private TextView btnView;
    private RedPacketTaskProgressView progressView;
    private ImageView rewardIconView;

    public RedPacketTaskHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        btnView = itemView.findViewById(R.id.btn);
        progressView = itemView.findViewById(R.id.taskProgress);
        rewardAmountView = itemView.findViewById(R.id.rewardAmount);
        rewardUnitView = itemView.findViewById(R.id.rewardUnit);
        rewardIconView = itemView.findViewById(R.id.ivRewardIcon);
    }

    @Override
    public void bindData(@NonNull ListenRewardModel model) {
        // There are three layouts. Parent type 301 gets the tinted background with 15dp margins, 8
        // gets white with 15dp margins, and anything else gets white with no margins. The cast
        // needs MarginLayoutParams from the parent.
        if (model.getParentType() == 301) {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFF9ED));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);
        } else if(model.getParentType() == 8) {
            itemView.setBackgroundColor(Color.WHITE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }

        titleView.setText(model.getTitle());
        descriptionView.setVisibility(StringUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        descriptionView.setText(model.getDescription());

        // Posting delays bindProgress until the progress view's queued runnable runs, after this
        // bind returns, by which time the view has normally been measured. The lambda keeps the
        // model from this bind.
        progressView.post(() -> {
            animateProgress(model);
        });

        rewardAmountView.setText(model.getRewardText());
        rewardUnitView.setText("");
        if (StringUtils.equals(model.getShowRewardType(), "vip")) {
            rewardIconView.setImageResource(R.drawable.ic_global_task_coin_vip);
        } else {
            rewardIconView.setImageResource(R.drawable.ic_global_task_coin);
        }

        btnView.setOnClickListener(v -> {
            handleButtonClick(model, v);
        });

        // Any other status leaves the button as it was
        switch (model.getRewardStatus()) {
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
            // The button follows getRewardStatus, while the progress view receives getRewardTaken,
            // a separate model field. Statuses 0 and 3 use the model's own button text.
            case 0:
            case 3:
                btnView.setText(model.getButtonText());
                btnView.setTextColor(Color.WHITE);
                btnView.setBackgroundResource(R.drawable.btn_task_progress0);
                break;
        }
    }

    /**
     * Hands the progress view the task id, listened and reward minutes, taken state and reward
     * type, plus a callback that receives an index.
     */
    private void animateProgress(ListenRewardModel model) {
        progressView.bindProgress(model.getTaskId(),
                model.getListenMinutes(),
                model.getRewardMinutes(),
                model.getRewardTaken(),
                model.getShowRewardType(),
                index -> {
                    onProgressTagged(model, index);
                }
        );
    }

    /**
     * The tag is overwritten on each callback and set before dispatchClick, so whoever handles the
     * click can read the index back with getTag on the progress view passed as the clicked view.
     */
    private void onProgressTagged(ListenRewardModel model, int index) {
        progressView.setTag(index);
        dispatchClick(progressView, model, getAdapterPosition());
    }

    /**
     * Adapter position is read at click time, so it reflects later inserts or removals above the
     * row.
     */
    private void handleButtonClick(ListenRewardModel model, View v) {
        dispatchClick(v, model, getAdapterPosition());
    }
}
