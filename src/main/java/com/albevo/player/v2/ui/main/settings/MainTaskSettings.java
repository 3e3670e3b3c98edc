/*
 * Starts main-screen connector, red dot and tracking work after a delay. scheduleStart posts
 * startMainTasks, which calls initConnector, then tracks the notification channel state on first
 * start, then adds a LifeCircleSetting lifecycle observer. initConnector returns at once in
 * anonymity mode. Otherwise it registers the IM dispatcher, builds and stores the connector
 * config, connects if the persisted reconnect flag is on, checks the headset and sets up red dots.
 * setupRedDot registers a node tree rooted at "MainTask" with one child per tab name. Each
 * "H5RedDotRefresh" event fetches reward info and copies its counts into those nodes.
 */
package com.albevo.player.v2.ui.main.settings;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.KyIdManager;
import com.albevo.player.services.base.TrafficControlUtil;
import com.albevo.player.v2.business.h5.model.TaskDotModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.task.tabpage.TaskTabPageManager;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.helper.HeadsetHelper;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.albevo.player.v2.utils.redpoint.RedPointManager;
import com.albevo.player.v2.utils.redpoint.RedPointNode;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.services.connector.ConnectorConfig;
import com.lanrenex.services.connector.ConnectorManager;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.settings.ChannelStore;
import app.im.message.IMMessageDispatcher;

import java.util.List;
import java.util.Map;

public class MainTaskSettings extends BaseSetting {

    /**
     * Id of the root red dot node. It is also the node refreshed after each fetch and the one
     * whose listener forwards to activity.updateRedDot.
     */
    private final String taskTag = "MainTask";
    private final PortalActivity activity;
    private final int delay;
    private final boolean firstStart;
    private final LifecycleOwner lifecycleOwner;

    public MainTaskSettings(PortalActivity activity, LifecycleOwner owner, int delay, boolean isFirstStart) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
        this.firstStart = isFirstStart;
        lifecycleOwner = owner;
    }

    private void setupRedDot() {
        List<String> names = TaskTabPageManager.tabPageConfig.getTabNames();
        // Children are named after the tab page names, so only taskDots keys that equal a tab name
        // find a registered node to update.
        RedPointNode root = new RedPointNode(taskTag);
        for (String name : names) {
            root.addChild(new RedPointNode(name));
        }
        // The tree is registered before the observer and the initial post, so isRegistered and
        // getNode lookups can succeed on the first fetch.
        RedPointManager.register(root);
        // The observer is bound to lifecycleOwner, and each "H5RedDotRefresh" post starts a fresh
        // getRewardInfo call on the worker.
        LiveMirror.getInstance().observe(lifecycleOwner, "H5RedDotRefresh", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignore) {
                getWorker().submit(() -> DomainFacade.getInstance().getApi().getH5Business().getRewardInfo())
                        .onSuccess(taskDotModel -> applyTaskDots(taskDotModel))
                        .onError(e -> onFetchError(e))
                        .apply();
            }

            private void applyTaskDots(TaskDotModel taskDotModel) {
                // Each entry is applied by key as the node id; applyTaskDot skips null values and
                // ids that are not registered.
                for (Map.Entry<String, TaskDotModel.TaskDot> entry : taskDotModel.taskDots.entrySet()) {
                    applyTaskDot(entry.getValue(), entry.getKey());
                }
                // The root is refreshed once, after all children have been updated.
                RedPointManager.refreshNode(taskTag);
            }

            private void applyTaskDot(TaskDotModel.TaskDot value, String nodeId) {
                if (value == null) {
                    return;
                }
                if (RedPointManager.isRegistered(nodeId)) {
                    RedPointNode mNode = RedPointManager.getNode(nodeId);
                    // The setters are chained, so each one returns the node. Normal maps to the
                    // red dot count, num to the message count and countdownTime to the count time.
                    mNode
                            .setRedDotCount(
                                    value.getNormal()
                            )
                            .setMessageCount(
                                    value.getNum()
                            )
                            .setCountTime(
                                    value.getCountdownTime()
                            );
                }
            }

            // On a failed fetch no node changes and the root is not refreshed.
            private boolean onFetchError(Throwable ignore) {
                return false;
            }
        });
        if (RedPointManager.isRegistered(taskTag)) {
            RedPointManager.getNode(taskTag)
                    .setListener(activity::updateRedDot);
        }
        // This first post triggers the initial fetch through the observer registered just above.
        LiveMirror.getInstance().post("H5RedDotRefresh", true);
    }

    private void startMainTasks() {
        // In anonymity mode initConnector returns early, so no connector or red dots are set up,
        // but the tracking and the lifecycle observer below still run.
        initConnector();

        // 埋点：上报是否打开通知栏权限 条件：主页面第一次启动时触发
        if (firstStart) {
            int channelState = NotificationSettingsHelper.getChannelState(
                    activity, "ky_gt_push_channel_id");
            // Example: channel state 0 tracks the "open notification" element; any other value
            // tracks the "close notification" element.
            int stringResId = channelState == 0 ?
                    R.string.track_element_open_notification :
                    R.string.track_element_close_notification;
            TrackHelper.trackElementOnly(activity.getString(stringResId));
        }
        // 注册生命周期
        activity.getLifecycle().addObserver(new LifeCircleSetting(activity));
    }

    public void initConnector() {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }

        ConnectorManager.getInstance().registerDispatcher("IM", new IMMessageDispatcher());
        AppConfigPersistent persistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        // This persisted flag decides both the config's reconnect setting and whether to connect
        // straight away below.
        boolean isReconnect = persistent.isEnableConnector();
        ConnectorConfig config = new ConnectorConfig.Builder()
                .setHost("1")
                .setSecure(AppConfig.getInstance().isSecureEnabled())
                .setUserId(DeviceInfo.getAndroidId())
                .setAppId(DeviceInfo.getImei(activity))
                .setToken(DeviceInfo.getDeviceId(activity))
                .setGroupId(ChannelStore.resolveChannel())
                .setDeviceId(ChannelStore.getChannel())
                .setNickname(ChannelUtils.getChannel(activity))
                .setAvatar(KyIdManager.getInstance().getKyId())
                .setRegion(HostConfig.getInstance().getMainHost())
                .setProtocol(SchemeConfig.getInstance().getMainScheme())
                .setVersion(TrafficControlUtil.getTrafficVersion(activity))
                .setReconnect(isReconnect)
                .setChannel(AccountManager.getInstance2().getUserId())
                .build();
        // The config is stored even when isReconnect is false and no connection is made here.
        ConnectorManager.getInstance().initConfig(config);

        if (isReconnect) {
            ConnectorManager.getInstance().connectRemoteIfNeeded(config);
        }

        HeadsetHelper.checkHeadsetDisconnect(activity);

        // setupRedDot is only reached from here, so red dots depend on anonymity mode being off.
        setupRedDot();
    }

    public void scheduleStart() {
        // The delay is in the unit postDelayed takes; each call posts another startMainTasks.
        MainHandler.mainHandler.postDelayed(() -> startMainTasks(), delay);
    }
}
