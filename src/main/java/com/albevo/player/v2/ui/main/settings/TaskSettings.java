/*
 * Links the task countdown visibility to the splash ad's end. start returns at once in anonymity
 * mode. Otherwise it observes "end_stay_visibility", marks task visibility "all" as true and
 * registers the listen reward popup helper. Each "all" event sets the countdown manager's "all"
 * visibility to whether the splash listener reports a real end. Other values are only logged.
 */
package com.albevo.player.v2.ui.main.settings;

import util.StringUtils;

import com.albevo.player.ad.ui.splash.SplashHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.task.helper.TaskVisibilityHelper;
import com.albevo.player.v2.ui.modules.task.helper.listen.ListenRewardPopHelper;
import com.albevo.player.v2.ui.modules.task.helper.TimeCountDownManager;
import com.lanrenex.base.livemirror.LiveMirror;

public class TaskSettings extends BaseSetting {
    private static final String TAG = "TaskSettings";

    public TaskSettings(PortalActivity activity) {
        super(activity);
    }

    public void start() {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }

        registerVisibilityListener();
    }

    private void registerVisibilityListener() {

        // observeForever has no lifecycle owner, so the observer lasts until it is removed, and
        // each call to start adds another one.
        LiveMirror.getInstance().observeForever("end_stay_visibility", String.class, t2 -> {
            updateVisibility(t2);
        });

        TaskVisibilityHelper.setVisibility("all", true);
        // 注册"听歌奖励"监听
        ListenRewardPopHelper.register();
    }

    private static void updateVisibility(String t2) {
        Logger.info(TAG, "更新可见性 t2:" + t2);
        // Only the value "all" changes visibility; any other string is logged and ignored.
        if (StringUtils.equals(t2, "all")) {
            // Example: an "all" event while the splash ad has not really ended sets the countdown
            // "all" visibility to false; once it has ended, a later "all" event sets it to true.
            boolean isAdEnd = SplashHelper.listener.isRealEnd();
            if (isAdEnd) {
                Logger.info(TAG, "KEY_ALL 更新可见性 true");
                TimeCountDownManager.getInstance().setVisible(AppContext2.getAppContext(), "all", true);
            } else {
                Logger.info(TAG, "KEY_ALL 更新可见性 false");
                TimeCountDownManager.getInstance().setVisible(AppContext2.getAppContext(), "all", false);
            }
        }
    }
}
