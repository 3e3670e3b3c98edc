/*
 * Lists new-user tasks under header rows and acts on taps of each task's button.
 * getContentItemViewType splits items into header and task rows, and the task row's throttled
 * button passes clicks into the adapter. There, onChildClick either shows a waiting hint, routes
 * to the publish tools dialog, or claims the reward as a WorkPoolAgent task. A successful claim
 * shows a toast, marks the item's status and rebinds that row. Header rows open their link and are
 * tracked.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.color.ResourceUtilsKt;
import app.model.MultiValue;
import app.navigation.UrlRouter;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfileAchievementModel;
import com.albevo.player.mine.profile.business.model.ProfileHeaderModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.ShareTopicInfo;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.widget.percent.PercentValueView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;
import com.albevo.player.v2.common.listener.ThrottledClickListener;

import app.annotation.NonNull2;

public class TaskAdapter extends SingleTypeAdapter<MultiValue, SingleViewHolder<MultiValue>> {

    private static final int TYPE_HEADER = 0x01;
    private static final int TYPE_TASK = 0x02;

    /**
     * Runs the reward request as a task with result and error callbacks. When it is null, claim
     * taps still send the tracking event but make no request.
     */
    private WorkPoolAgent workPoolAgent;
    private String pageTitle;
    private String tabTitle;

    public TaskAdapter(Context context, String pageTitle, String tabTitle, WorkPoolAgent workPoolAgent) {
        super(context);
        this.workPoolAgent = workPoolAgent;
        this.pageTitle = pageTitle;
        this.tabTitle = tabTitle;
    }

    /**
     * Requests the reward for the task's name. The null returned here is what onTaskSuccess
     * receives as its result, and it is not read there.
     */
    private static Object requestTaskReward(ProfileAchievementModel.TaskItem taskItem) {
        DomainFacade.getInstance().repositories().h5().receiveTaskReward(taskItem.getTaskName());
        return null;
    }

    private void executeTask(ProfileAchievementModel.TaskItem taskItem, int position) {
        if (workPoolAgent == null) {
            return;
        }
        // The position captured at tap time is the row refreshed when the claim succeeds.
        workPoolAgent.task(() -> requestTaskReward(taskItem))
                .onResult(o -> onTaskSuccess(taskItem, position, o))
                .onError(this::onTaskError)
                .apply();
    }

    private void onTaskSuccess(ProfileAchievementModel.TaskItem taskItem, int position, Object result) {
        ToastHelper.showToastWithHook(getContext4(), ResourceUtilsKt.getStringRes(R.string.new_user_item_get_prize));
        // Sets the status to 4 on the local item instead of reloading, then rebinds only that row
        // from the updated item.
        taskItem.setStatus(4);
        notifyItemChanged(position);
    }

    private boolean onTaskError(Throwable throwable) {
        // Only ApiException messages reach a toast; any other error shows nothing to the user.
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(getContext4(), throwable.getMessage());
            return false;
        }
        return false;
    }

    @Override
    protected void onChildClick(View itemView, MultiValue item, int position) {
        if (item instanceof ProfileAchievementModel.TaskItem) {
            ProfileAchievementModel.TaskItem taskItem = (ProfileAchievementModel.TaskItem) item;
            // The checks run in order and only the first that holds acts. Waiting beats publish,
            // and publish beats claim. An item matching none of them ignores the tap.
            if (taskItem.isWaiting()) {
                ToastHelper.showToastWithHook(getContext4(), ResourceUtilsKt.getStringRes(R.string.new_user_task_waiting_hint));
            } else if (taskItem.canPublish()) {
                ShareTopicInfo info = new ShareTopicInfo();
                info.setTitle(taskItem.getTaskName());
                // Records the publish entry for tracking before the tools dialog is opened.
                PublishTrackUtils.setLastPublishEntry(ResourceUtilsKt.getStringRes(R.string.track_new_user_publish_task));
                // Opens the tools dialog route with the task name passed twice: as a string extra
                // and as the title of the ShareTopicInfo object.
                UrlRouter.route(new RouteBuilder(itemView.getContext(), "/dialog/tools")
                        .withString("taskTitle", taskItem.getTaskName())
                        .withObject("upload_opus", info)
                );
                TrackHelper.trackElementClickFull(
                        taskItem.getButtonText(),
                        pageTitle,
                        tabTitle,
                        ResourceUtilsKt.getStringRes(R.string.track_new_user_publish_task)
                );
            } else if (taskItem.canClaim()) {
                executeTask(taskItem, position);
                // The claim is tracked at tap time, right after the request is queued, not when it
                // finishes.
                TrackHelper.trackElementClickFull(
                        taskItem.getButtonText(),
                        pageTitle,
                        tabTitle,
                        ResourceUtilsKt.getStringRes(R.string.track_new_user_publish_task)
                );
            }
        }
    }

    @Override
    protected SingleViewHolder<MultiValue> createContentViewHolder(@NonNull @NonNull2 ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_create_center_common_header, viewGroup, false);
            return new TaskHeaderViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_task, viewGroup, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View itemView, MultiValue item, int position) {
        // Whole-row taps act only on header rows; task rows respond through their button in
        // onChildClick.
        if (item instanceof ProfileHeaderModel) {
            UrlRouter.open(itemView.getContext(), ((ProfileHeaderModel) item).getLink());
            TrackHelper.trackElementClickFull(
                    ResourceUtilsKt.getStringRes(R.string.track_new_person_task_title_more_click),
                    pageTitle,
                    tabTitle,
                    ResourceUtilsKt.getStringRes(R.string.track_new_user_publish_task)
            );
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Any non-header item gets a task row, but its holder binds only TaskItem data.
        if (getItems().get(position) instanceof ProfileHeaderModel) {
            return TYPE_HEADER;
        }
        return TYPE_TASK;
    }

    static class TaskHeaderViewHolder extends SingleViewHolder<MultiValue> {
        private final TextView headerTitle;
        private final TextView rightText;

        TaskHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Sets 15dp left and right padding in code, replacing the layout's side padding and
            // zeroing the top and bottom.
            itemView.setPadding(ResourceUtilsKt.dpToPxInt(15.0F), 0, ResourceUtilsKt.dpToPxInt(15.0F), 0);
            headerTitle = itemView.findViewById(R.id.tv_header_title);
            rightText = itemView.findViewById(R.id.tv_right);
        }

        @Override
        public void bindData(MultiValue data) {
            if (data instanceof ProfileHeaderModel) {
                ProfileHeaderModel headerModel = (ProfileHeaderModel) data;
                headerTitle.setText(headerModel.getTitle());
                rightText.setText(headerModel.getRightText());
            }
        }
    }

    private static class TaskViewHolder extends SingleViewHolder<MultiValue> {
        private final TextView titleText;
        private final TextView descText;
        private final PercentValueView progressPercentView;
        private final TextView progressText;
        private final TextView publishButton;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_des);
            titleText = itemView.findViewById(R.id.tv_title);
            publishButton = itemView.findViewById(R.id.tv_publish);
            progressPercentView = itemView.findViewById(R.id.pv_piggy_percent);
            progressText = itemView.findViewById(R.id.tv_progress);
            // The button background is a rounded horizontal gradient between a fixed hex color and
            // a color resource. It is built once per holder, not on each bind.
            int[] ints = {
                    Color.parseColor("#FFF87932"),
                    AppContext2.get().getResources().getColor(R.color.color_FFFF2B3D)
            };
            publishButton.setBackground(new ShapeBuilder.Builder(0)
                    .radius(ScreenUtils.dpToPxContext(itemView.getContext(), 15.0F))
                    .orientation(0)
                    .colors(ints)
                    .build());
        }

        @Override
        public void bindData(@NonNull MultiValue data) {
            if (data instanceof ProfileAchievementModel.TaskItem) {
                ProfileAchievementModel.TaskItem taskItem = (ProfileAchievementModel.TaskItem) data;
                titleText.setText(taskItem.getTitle());
                descText.setText(taskItem.getDescription());
                Integer total = taskItem.getTotal();
                Integer current = taskItem.getCurrent();
                // Missing counts become 0. A total of 0 sets the bar to 0 so the ratio is never
                // divided by zero. With current 3 and total 5 the bar is set to 0.6.
                if (total == null) {
                    total = 0;
                }
                if (current == null) {
                    current = 0;
                }
                if (total > 0) {
                    progressPercentView.setPercent(current * 1f / total);
                } else {
                    progressPercentView.setPercent(0);
                }
                progressPercentView.setValue(current, total);
                String progressLabel = progressText.getContext().getString(R.string.uploaded_x_to_x, current, total);
                SpannableString progressSpan = new SpannableString(progressLabel);
                // The grey span starts 3 characters after the digits of current and runs to the
                // end of the label, so where it falls depends on the format string's layout. For
                // current 12 it starts at index 5.
                progressSpan.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF999999")),
                        String.valueOf(current).length() + 3,
                        progressLabel.length(),
                        0);
                progressText.setText(progressSpan);
                publishButton.setText(taskItem.getButtonText());
                // A new throttled listener is set on each bind so the click refers to this item.
                // The position is read at click time, not at bind time, so it follows later moves.
                publishButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onIntervalClick(View v) {
                        dispatchClick(v, taskItem, getBindingAdapterPosition());
                    }
                });
            }
        }
    }

}
