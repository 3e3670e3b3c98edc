/*
 * Handles "/sdk/view_video" by validating query parameters, parsing the task JSON into AdTaskInfo,
 * and applying a completed-task check and a cooldown check. It then plays a reward video through
 * VideoMixHelper and posts the result on LiveMirror under the event name the caller supplied. The
 * context must be a FragmentActivity. A rejected request returns after a log line or a toast, and
 * exceptions are printed and swallowed.
 */
package com.albevo.player.v2.third.router;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.compass.AnonymityInterceptor;
import com.albevo.player.v2.repository.h5.data.AdRewardInfo;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.compass.CompassRequest;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import util.StringUtils;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import router.Route;

import app.annotation.Nullable2;

@Route(locations = {"/sdk/view_video"}, interceptors = {AnonymityInterceptor.class})
public class WatchVideoRouter extends BaseRouteHandler {
    public static final String TAG = "WatchVideoMixRouter";
    public static final String POSITION_PARAM = "position";
    public static final String APP_POSITION_PARAM = "app_position";
    public static final String EVENT_NAME_PARAM = "eventName";
    // Query key for a millisecond timestamp the cooldown is measured from; a missing or unparsable
    // value becomes -1 and rejects the request.
    public static final String NET_TIME_PARAM = "getFromNetTimeMills";
    public static final String PARAMS_KEY = "params";
    public static final String TARGET_VALUE_KEY = "targetValue";
    // Keys of the Bundle posted to LiveMirror when the video finishes.
    public static final String IS_SUCCESS_KEY = "KEY_IS_SUCCESS";
    public static final String AD_REWARD_KEY = "adReward";


    // Only onFinish acts; the other callbacks are empty, so subscribers to eventName learn the
    // outcome only through the posted Bundle.
    private void showRewardVideo(FragmentActivity activity, @NonNull final AdTaskInfo adTaskInfo, @NonNull String eventName, @NonNull String position, @NonNull String appPositon) {
        VideoMixHelper helper = new VideoMixHelper(activity, WatchVideoRouter::onVideoVerified);
        helper.setRewardCallbackWrapper(new VideoMixHelper.WatchVideoCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onVerify(boolean verified) {

            }

            @Override
            public void onFinish(boolean isVerified, boolean isError) {
                // The Bundle is posted on every finish, with the success flag set from isVerified;
                // isError is not forwarded.
                Bundle result = new Bundle();
                result.putInt(TARGET_VALUE_KEY, adTaskInfo.targetValue);
                // Multiplying by 1D turns the reward into a double for putDouble.
                result.putDouble(AD_REWARD_KEY, adTaskInfo.adInfoGroup.adReward * 1D);
                result.putBoolean(IS_SUCCESS_KEY, isVerified);
                LiveMirror.get().post(eventName, result);
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onError(@Nullable2 String error) {

            }

            @Override
            public void onAdClick() {

            }
        });

        // The ad group is converted into the model VideoMixHelper expects, and the position pair
        // is passed along with it.
        helper.requestVideo(AdConfigModel.fromEntity(adTaskInfo.getAdInfoGroup()), position, appPositon);
    }

    @Override
    protected void handle(CompassRequest request) {
        // VideoMixHelper needs a FragmentActivity, so other contexts are rejected before any
        // parsing.
        if (!(request.getContext() instanceof FragmentActivity)) {
            Logger.log(TAG, "context must be Activity !");
            return;
        }
        FragmentActivity activity = (FragmentActivity) request.getContext();
        try {
            String param = request.getUri().getQueryParameter(PARAMS_KEY);
            String position = request.getUri().getQueryParameter(POSITION_PARAM);
            // Position is optional and defaults to an empty string, while app_position, eventName
            // and the timestamp are required below.
            if (position == null) {
                position = "";
            }
            String appPosition = request.getUri().getQueryParameter(APP_POSITION_PARAM);
            String eventName = request.getUri().getQueryParameter(EVENT_NAME_PARAM);
            // parseLong falls back to -1 for a missing or invalid value, and -1 is the rejection
            // marker checked next.
            long getFromNetTimeMills = StringUtils.parseLong(request.getUri().getQueryParameter(NET_TIME_PARAM), -1L);

            if (StringUtils.isEmpty(appPosition) || StringUtils.isEmpty(eventName) || getFromNetTimeMills == -1) {
                Logger.log(TAG, "eventName or app_position or getFromNetTimeMills 错误!");
                return;
            }

            if (StringUtils.isNotEmpty(param)) {
                AdTaskInfo adTaskInfo = JsonUtils.fromJson(param, AdTaskInfo.class);
                // adInfoGroup is read both when requesting the video and when posting the reward,
                // so a task without it stops here.
                if (adTaskInfo.adInfoGroup == null) {
                    Logger.log(TAG, "adInfoGroup is null!");
                    return;
                }
                // A view_video task with status 1 and button text 已完成 counts as already done and
                // only shows a toast.
                if (StringUtils.isEqual(adTaskInfo.getTaskType(), "view_video") && adTaskInfo.getStatus() == 1 && StringUtils.isEqual("已完成", adTaskInfo.getButtonTxt())) {
                    ToastUtils.showToast(activity, R.string.h5_taskv2_video_not_click);
                    return;
                }
                if (getFromNetTimeMills == -1) {
                    return;
                }
                long clickTime = System.currentTimeMillis();
                // Seconds elapsed since the timestamp, truncated. Example: timeLimit 600 and 475 s
                // elapsed gives restTime 475; 475 < 600, so 125 s remain, toMinutes gives 2, and
                // the toast shows 3.
                int restTime = (int) TimeUnit.MILLISECONDS.toSeconds(clickTime - getFromNetTimeMills);
                if (restTime < adTaskInfo.timeLimit) {
                    // Adding 1 to the truncated minutes means any remainder under a minute still
                    // shows as at least 1.
                    ToastUtils.showTextToast(activity, activity.getString(R.string.h5_taskv2_video_click_rest_tips, String.valueOf(TimeUnit.SECONDS.toMinutes(adTaskInfo.timeLimit - restTime) + 1)));
                    return;
                }
                // The video plays only after every check above has passed.
                showRewardVideo(activity, adTaskInfo, eventName, position, appPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // No-op verification callback for VideoMixHelper; the outcome is reported from the wrapper's
    // onFinish instead.
    private static void onVideoVerified(boolean verified) {
    }


    // Gson payload for one task, keyed by snake_case names. This router reads only adInfoGroup,
    // buttonTxt, status, taskType, targetValue and timeLimit; the remaining fields are exposed
    // through getters.
    public static class AdTaskInfo implements HttpMarker {
        private static final long serialVersionUID = -4801304178106043267L;

        @SerializedName("ad_info_group")
        AdRewardInfo adInfoGroup;
        @SerializedName("banner_type")
        String bannerType;
        @SerializedName("button_link")
        String buttonLink;
        @SerializedName("button_txt")
        String buttonTxt;
        @SerializedName("column")
        int column;
        @SerializedName("link_type")
        int linkType;
        @SerializedName("reward_amount")
        int rewardAmount;
        @SerializedName("reward_type")
        String rewardType;
        @SerializedName("row")
        int row;
        @SerializedName("is_valid")
        boolean isValid;
        @SerializedName("status")
        int status;
        @SerializedName("target_value")
        int targetValue;
        @SerializedName("task_cover")
        String taskCover;
        @SerializedName("task_id")
        int taskId;
        @SerializedName("task_title")
        String taskTitle;
        @SerializedName("task_type")
        String taskType;
        @SerializedName("task_value")
        int taskValue;
        @SerializedName("task_value_new")
        int taskValueNew;
        @SerializedName("third_part_name")
        String thirdPartName;
        @SerializedName("time_limit")
        int timeLimit;
        @SerializedName("tip")
        String tip;

        public AdRewardInfo getAdInfoGroup() {
            return adInfoGroup;
        }

        public String getBannerType() {
            return bannerType;
        }

        public String getButtonLink() {
            return buttonLink;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public int getColumn() {
            return column;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public int getRow() {
            return row;
        }

        public boolean isValid() {
            return isValid;
        }

        public int getStatus() {
            return status;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public String getTaskCover() {
            return taskCover;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getTaskType() {
            return taskType;
        }

        public int getTaskValue() {
            return taskValue;
        }

        public int getTaskValueNew() {
            return taskValueNew;
        }

        public String getThirdPartName() {
            return thirdPartName;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public String getTip() {
            return tip;
        }
    }
}
