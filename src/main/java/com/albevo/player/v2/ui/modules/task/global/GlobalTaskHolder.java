/*
 * Binds one TaskModel2 row of the global task list: row styling by parent type, title and
 * description, a staged video progress bar, the reward amount and icon, and a button styled by
 * progress status. Button taps and progress-stage taps both go back to the adapter through
 * dispatchClick, with the tapped view, the model and the adapter position. GlobalTaskAdapter then
 * tells them apart by view id. A stage tap stores the stage index as the progress view's tag
 * before dispatching, so the receiver can read which stage was tapped.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import util.ListUtils;
import util.StringUtils;

public class GlobalTaskHolder extends MultiTypeViewHolder<TaskModel2> {

    private TextView title;
    private TextView description;
    private VideoBigTaskProgressView progressView;
    private TextView rewardAmount;
    private TextView rewardUnit;
    private ImageView rewardIcon;
    private TextView button;

    public GlobalTaskHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(com.kwad.sdk.R.id.title);
        description = itemView.findViewById(R.id.description);
        button = itemView.findViewById(R.id.btn);
        progressView = itemView.findViewById(R.id.taskProgress);
        rewardAmount = itemView.findViewById(R.id.rewardAmount);
        rewardUnit = itemView.findViewById(R.id.rewardUnit);
        rewardIcon = itemView.findViewById(R.id.ivRewardIcon);
    }

    @Override
    public void bindData(@NonNull TaskModel2 model) {

        // Type 301 rows get the tinted background and 15dp side margins, type 8 rows get white
        // with the same margins, and all others get white with zero margins. Every branch sets
        // both margins, so a recycled row never keeps a previous row's values. The item's layout
        // params must be MarginLayoutParams for the cast to succeed.
        if (model.getParentType() == 301) {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFF9ED));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(15.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(15.0F);

        } else if (model.getParentType() == 8) {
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

        title.setText(model.getTitle());
        // The text is set even when the view is hidden, which leaves the view's content current
        // for the next bind.
        description.setVisibility(StringUtils.isEmpty(model.getTaskDesc()) ? View.GONE : View.VISIBLE);
        description.setText(model.getTaskDesc());

        // Builds three parallel arrays, one slot per progress stage: the coin amount, the video
        // count needed, and whether the stage's status equals 2. For example, stages with status
        // {2, 1} give taken {true, false}.
        int[] rewardAmount = new int[ListUtils.size(model.getSpecial().getSpecialProgress())];
        int[] pageTimes = new int[rewardAmount.length];
        boolean[] taken = new boolean[rewardAmount.length];
        if (pageTimes.length > 0) {
            int i = 0;
            for (TaskModel2.SpecialTask.SpecialProgress progress : model.getSpecial().getSpecialProgress()) {
                rewardAmount[i] = progress.getCoin();
                pageTimes[i] = progress.getVideoNum();
                taken[i] = progress.getStatus() == 2;
                i++;
            }
        }
        // Posting defers the progress binding until the view has been laid out. The lambda
        // captures this bind's model and arrays, not fields that a later bind could overwrite.
        progressView.post(() -> bindProgress(model, rewardAmount, pageTimes, taken));
        this.rewardAmount.setText(model.getRewardTxt());
        // The unit is cleared because the reward text already carries the whole amount.
        rewardUnit.setText("");

        // The VIP coin icon is shown only when the reward type equals "vip" exactly; any other
        // value, including none, gets the plain coin icon.
        this.rewardIcon.setImageResource(StringUtils.equals(model.getShowRewardType(), "vip")
                ?  R.drawable.ic_global_task_coin_vip : R.drawable.ic_global_task_coin);

        // The listener is replaced on each bind, so a tap always reports the model most recently
        // bound to this holder.
        button.setOnClickListener(v -> onButtonClick(model, v));

        // Statuses 0 and 4 show the server's button text in white, with the progress0 and
        // progress2 backgrounds respectively. Status 1 shows the take-reward text in red, and
        // status 2 shows the reward-taken text.
        switch (model.getSpecial().getProgressStatus()) {
            case 0: {
                button.setText(model.getButtonTxt());
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.btn_task_progress0);
            }
            break;

            case 1: {
                button.setText(R.string.take_reward);
                button.setTextColor(Color.parseColor("#FFFB0D0C"));
                button.setBackgroundResource(R.drawable.btn_task_progress1);
            }
            break;

            case 2: {
                button.setText(R.string.reward_taken);
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.btn_task_progress2);
            }
            break;

            case 4: {
                button.setText(model.getButtonTxt());
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.btn_task_progress2);
            }
            default:
                break;

        }
    }

    private void onButtonClick(TaskModel2 data, View v) {
        dispatchClick(v, data, getAdapterPosition());
    }

    private void bindProgress(TaskModel2 data, int[] rewardAmount, int[] pageTimes, boolean[] taken) {
        // The progress view receives the current video count, the three stage arrays and the
        // reward type, plus a callback it invokes with the tapped stage index.
        progressView.setProgress(
                data.getSpecial().getVideoNow(),
                rewardAmount,
                pageTimes,
                taken,
                data.getShowRewardType(),
                pi -> onProgressTagged(data, pi));
    }

    /**
     * The tag is set before dispatching because the receiving handler reads the stage index from
     * the view, not from the click arguments.
     */
    private void onProgressTagged(TaskModel2 data, int pi) {
        progressView.setTag(pi);
        dispatchClick(progressView, data, getAdapterPosition());
    }
}
