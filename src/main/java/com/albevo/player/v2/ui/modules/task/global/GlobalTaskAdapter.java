/*
 * Routes taps inside rows of the global task list to tracking events and to a TaskActionListener,
 * choosing the action from the row's model type and its status code. Each tap first checks whether
 * the model needs login and, if so, only opens the login route. Otherwise a tap on the button view
 * records a page event whose element name is built from the row's parent type plus a suffix for
 * the status, then calls the matching listener method. For listen-reward rows, a tap on a progress
 * stage can also claim that stage's reward.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.view.View;

import app.model.MultiValue;
import com.albevo.fm.R;
import com.albevo.player.v2.business.h5.model.GlobalTaskModel;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import java.text.DecimalFormat;

public class GlobalTaskAdapter extends MultiTypeAdapter {

    /**
     * Receives every start, claim and refresh action. It is dereferenced with no null check, so
     * the constructor's callback must not be null.
     */
    private TaskActionListener listener;

    public GlobalTaskAdapter(Context context, ViewHolderFactory multiFactory, TaskActionListener callback) {
        super(context, multiFactory);
        this.listener = callback;
    }

    /**
     * Gives the element prefix for tracking events: parent type 301 maps to the newbie item
     * string, and 101 and every other type map to the general item string. Callers append a
     * progress suffix, so a type 301 row in status 1 is tracked as the newbie prefix followed by
     * the progress1 suffix.
     */
    private String trackElementFor(int type) {
        if (type == 301) {
            return getContext().getString(R.string.track_element_global_task_newbie_item);
        } else if (type == 101) {
            return getContext().getString(R.string.track_element_global_task_item);
        } else {
            return getContext().getString(R.string.track_element_global_task_item);
        }
    }

    /**
     * The final else branch casts any other MultiValue to GlobalTaskModel. Items in this adapter
     * must therefore be ListenRewardModel, TaskModel2 or GlobalTaskModel, or a tap throws
     * ClassCastException.
     */
    @Override
    protected void onChildClick(View childView, MultiValue multiValue, int position) {
        super.onChildClick(childView, multiValue, position);
        if (multiValue instanceof ListenRewardModel) {
            ListenRewardModel model = (ListenRewardModel) multiValue;
            // The login check comes before any tracking, so a logged-out tap records nothing and
            // only opens the login route.
            if (model.isNeedLogin()) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }

            int id = childView.getId();
            if (id == R.id.btn) {

                // Statuses 0 and 3 both record the progress0 event and ask the listener to
                // refresh. Status 1 records progress1 and claims a reward. Status 2 only records
                // an event, and any other value does nothing.
                switch (model.getRewardStatus()) {
                    case 0:
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress0), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onTaskRefresh();
                        break;
                    case 1:

                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress1), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());

                        // claim the first reached reward that has not been taken yet
                        for (int i = 0; i < model.getRewardTaken().length; i++) {
                            if (model.getListenMinutes() >= model.getRewardMinutes()[i] && !model.getRewardTaken()[i]) {
                                this.listener.onProgressClaim(model, model.getRewardId()[i]);
                                break;
                            }
                        }
                        break;

                    case 2:
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress2), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        break;
                    case 3:
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress0), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onTaskRefresh();
                        break;
                    default:
                        break;

                }
            } else if (id == R.id.taskProgress) {

                // The tag must hold the tapped stage index as an Integer before this click is
                // dispatched. The cast unboxes it, and the index is then used on the minutes,
                // taken and id arrays.
                int stageIndex = (int) childView.getTag();
                boolean canTake = model.getListenMinutes() >= model.getRewardMinutes()[stageIndex];
                if (canTake && !model.getRewardTaken()[stageIndex]) {
                    // "#.#" prints at most one decimal and drops a zero fraction, so 2.5 becomes
                    // "2.5" and 10.0 becomes "10". This formatted minutes value is sent as the
                    // event's extra data.
                    DecimalFormat format = new DecimalFormat("#.#");
                    TrackHelper.trackPageElement(getContext().getString(R.string.track_element_global_red_packet_task_click), getContext().getString(R.string.track_page_global_red_packet_task), format.format(model.getRewardMinutes()[stageIndex]));
                    this.listener.onProgressClaim(model, model.getRewardId()[stageIndex]);
                }

            }
        } else if (multiValue instanceof TaskModel2) {

            TaskModel2 model = (TaskModel2) multiValue;
            if (model.isNeedLogin()) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }

            if (childView.getId() == R.id.btn) {
                // For TaskModel2 rows the status comes from the special block: 0 starts the task,
                // 1 claims it, and 2 and 4 only record events, with 4 using the progress3 suffix.
                // Status 3 has no case here.
                switch (model.getSpecial().getProgressStatus()) {
                    case 0: {

                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress0), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onTaskStart(model);
                    }
                    break;

                    case 1: {

                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress1), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onTaskClaim(model);
                    }
                    break;

                    case 2: {
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress2), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                    }
                    break;

                    case 4: {
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress3), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                    }
                    break;

                    default:
                        break;
                }
            }
        } else {

            GlobalTaskModel model = (GlobalTaskModel) multiValue;
            if (model.isNeedLogin()) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }

            if (childView.getId() == R.id.btn) {
                // For GlobalTaskModel rows the int returned by getRewardTaken serves as the
                // status. Both 0 and 3 start the red packet task, 1 claims it, and 2 only records
                // an event.
                switch (model.getRewardTaken()) {
                    case 0: {

                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress0), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onRedPacketStart(model);
                    }
                    break;

                    case 1: {

                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress1), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onRedPacketClaim(model);
                    }
                    break;

                    case 2: {
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress2), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                    }
                    break;

                    case 3: {
                        TrackHelper.trackPageElement(trackElementFor(model.getParentType()) + getContext().getString(R.string.track_element_global_task_progress0), getContext().getString(R.string.track_page_global_task), model.getTaskId() + ";" + model.getTitle());
                        this.listener.onRedPacketStart(model);
                    }
                    break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * The host implements this interface, and each method matches one button state handled in
     * onChildClick.
     */
    public interface TaskActionListener {
        void onTaskStart(TaskModel2 model);

        void onTaskClaim(TaskModel2 model);

        void onTaskRefresh();

        void onRedPacketStart(GlobalTaskModel model);

        void onRedPacketClaim(GlobalTaskModel model);

        void onProgressClaim(ListenRewardModel model, int rewardId);
    }
}
