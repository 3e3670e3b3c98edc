/*
 * Turns taps inside task list rows into task actions, and passes page visibility on to the row
 * holders. Clicks on listen-reward rows and on task rows are handled separately. Each path first
 * sends logged-out users to the login route. Otherwise it picks an action from the clicked view's
 * id and the model's status, then reports it through the callback supplied at construction. The
 * hosting page calls setPageVisible when it is shown or hidden.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3;

import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.v2.business.h5.model.ListenRewardModel;
import com.albevo.player.v2.business.h5.model.TaskModel2;
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5MultiAdapter;
import com.albevo.player.v2.ui.modules.task.global.GlobalTaskAdapter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;
import app.lifecycle.LifecycleListener;
import app.model.MultiValue;
import app.ui.fragment.BaseAdapterFragment;

import java.text.DecimalFormat;

public class TaskV3Adapter extends BaseH5MultiAdapter {
    /**
     * Receives every refresh, claim and start action. It is used without a null check, so it must
     * be non-null before any click arrives.
     */
    private final GlobalTaskAdapter.TaskActionListener callback;

    public TaskV3Adapter(BaseAdapterFragment fragment, ViewHolderFactory factory, GlobalTaskAdapter.TaskActionListener callback) {
        super(fragment, factory);
        this.callback = callback;
    }

    @Override
    protected void onChildClick(View view, MultiValue data, int position) {
        // The base adapter handles the click first; the model-specific handling below runs after
        // it.
        super.onChildClick(view, data, position);
        if (data instanceof ListenRewardModel) {
            ListenRewardModel model = (ListenRewardModel) data;
            // A logged-out user only gets the login screen, whatever was tapped; no task action
            // fires.
            if (model.isNeedLogin()) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }
            int id = view.getId();
            if (id == R.id.btn) {
                // Statuses 0 and 3 both trigger a refresh and 1 triggers a claim; any other status
                // value does nothing.
                int status = model.getRewardStatus();
                switch (status) {
                    case 0:
                        // 点击刷新
                        callback.onTaskRefresh();
                        break;
                    case 1:
                        // 点击领取,并且领取当前进度的最小值
                        for (int i = 0; i < model.getRewardTaken().length; i++) {
                            // 未领取
                            boolean canReward = model.getListenMinutes() >= model.getRewardMinutes()[i];
                            // Only the first tier that is both reached and unclaimed is claimed,
                            // and the break limits each tap to one claim. Example: 25 listened
                            // minutes, thresholds {10, 20, 30} and taken {true, false, false} give
                            // index 1. The loop is bounded by the taken array, so the minutes and
                            // id arrays need at least as many entries.
                            if (canReward && !model.getRewardTaken()[i]) {
                                callback.onProgressClaim(model, model.getRewardId()[i]);
                                break;
                            }
                        }
                        break;
                    case 3:
                        // 点击重试
                        callback.onTaskRefresh();
                        break;
                }
            } else if (id == R.id.taskProgress) {
                // The progress view's tag must hold the tier index as an Integer. A null tag fails
                // on unboxing, and any other type fails the cast.
                int index = (int) view.getTag();
                // Same check as the button path, but only the tapped tier is considered, so taps
                // on unreached or already-claimed tiers are ignored.
                boolean canReward = model.getListenMinutes() >= model.getRewardMinutes()[index];
                // 未领取
                if (canReward && !model.getRewardTaken()[index]) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    callback.onProgressClaim(model, model.getRewardId()[index]);
                }
            }
        } else if (data instanceof TaskModel2) {
            TaskModel2 model = (TaskModel2) data;
            if (model.isNeedLogin()) {
                new RouteBuilder(getContext(), "/login").navigate();
                return;
            }
            int id = view.getId();
            if (id == R.id.btn) {
                // getSpecial() must be non-null here. Status 0 starts the task, 1 claims it, and
                // any other value is ignored.
                int status = model.getSpecial().getProgressStatus();
                switch (status) {
                    case 0:
                        // 点击开始
                        callback.onTaskStart(model);
                        break;
                    case 1:
                        callback.onTaskClaim(model);
                        break;
                }
            }
        }
    }


    /**
     * Back on the page, an ad reward still counting down is dropped (the user left the ad early)
     * before resuming holders. Only holders that implement LifecycleListener are notified. A null
     * Boolean throws on unboxing.
     */
    public void setPageVisible(Boolean visible) {
        if (visible) {
            getHelper().cancelReward();
        }

        for (BaseViewHolder holder : getRecyclableHolders()) {
            if (holder instanceof LifecycleListener) {
                LifecycleListener item = (LifecycleListener) holder;
                if (visible) {
                    item.onResume();
                } else {
                    item.onPause();
                }
            }
        }
    }
}
