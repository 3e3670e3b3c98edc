/*
 * Connects the main red-packet controller to app events. The constructor registers LiveMirror
 * observers for open, refresh, login and logout events and a lifecycle observer on the owner, plus
 * a volume listener when the "0_volume_no_reward_ab" switch is on. Each handler looks up
 * RedPacketScheduler's main controller at call time and does nothing when there is none. The
 * latest volume is kept in redPacketNum and passed with each player status to the controller;
 * updateVisibility hides the widget on the "live" and "momo_live" tabs.
 */
package com.albevo.player.v2.ui.main.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.widget.redpacket.RedPacketController;
import com.albevo.player.v2.widget.redpacket.RedPacketScheduler;
import com.albevo.player.v2.widget.redpacket.utils.VolumeObserver;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import media.player.PlayerEvent;
import util.StringUtils;

public class RedPacketHelper {
    /**
     * Last status given to updatePlayerStatus, replayed whenever the volume changes.
     */
    private PlayerEvent playerStatus;
    /**
     * Latest volume reading; stays null until VolumeObserver reports one, and always when the
     * switch is off and the listener is never added.
     */
    private Integer redPacketNum = null;

    // 红包类事件通知注册
    Observer<String> openRedPacketObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            if (controller != null) {
                // Fired by "openGreatRedPacket"; the posted string is ignored.
                controller.fetchRedPacket(false, false);
            }
        }
    };

    Observer<String> refreshRedPacketObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            if (controller != null) {
                // Fired by "refershStateGreatRedPacket" and only reloads the dot tips.
                controller.loadDotTips();
            }
        }
    };
    Observer<Boolean> loginObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // 重置红包提现金额
            PersistentManager.getInstance().get(AppConfigPersistent.class).setRedPacketWithDraw(0L);
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            if (controller != null) {
                controller.fetchRedPacket(false, true);
            }
        }
    };
    Observer<Boolean> logoutObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // Logout resets the same amount, then only notifies the controller of the user change.
            PersistentManager.getInstance().get(AppConfigPersistent.class).setRedPacketWithDraw(0L);
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            if (controller != null) {
                controller.onUserStateChanged();
            }
        }
    };
    LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            if (controller != null) {
                controller.onPageShown();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
            // 音量未知或大于0时才刷新
            if (controller != null && (redPacketNum == null || redPacketNum > 0)) {
                controller.refreshWidget();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            // Removes the volume listener when the owner is destroyed, whether or not it was
            // added.
            VolumeObserver.getInstance().removeListener(volumeListener);
        }
    };
    private final VolumeObserver.VolumeListener volumeListener = new VolumeObserver.VolumeListener() {
        @Override
        public void onVolumeChanged(int volume) {
            // Re-sending the last status lets the controller see the new volume; before any status
            // arrives, nothing is sent.
            redPacketNum = volume;
            if (playerStatus != null) {
                updatePlayerStatus(playerStatus);
            }
        }

        @Override
        public void onVolumeInit(int volume) {
            // The first reading is stored without notifying the controller.
            redPacketNum = volume;
        }
    };

    public RedPacketHelper(LifecycleOwner owner) {
        LiveMirror.getInstance().observe(owner, "openGreatRedPacket", String.class, openRedPacketObserver);

        LiveMirror.getInstance().observe(owner, "refershStateGreatRedPacket", String.class, refreshRedPacketObserver);

        // Both login and logout observers take Boolean payloads and ignore the value.
        LiveMirror.getInstance().observe(owner, "user_login", Boolean.TYPE, loginObserver);
        LiveMirror.getInstance().observe(owner, "user_logout", Boolean.TYPE, logoutObserver);
        // 添加监听Activity生命周期
        owner.getLifecycle().addObserver(lifecycleObserver);

        if (AbSwitchManager.getInstance().isSwitchOn("0_volume_no_reward_ab")) {
            VolumeObserver.getInstance().addListener(volumeListener);
        }
    }

    public void updatePlayerStatus(PlayerEvent kyPlayerStatus) {
        this.playerStatus = kyPlayerStatus;
        RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
        if (controller != null) {
            controller.onPlayerStatusChanged(redPacketNum, kyPlayerStatus);
        }
    }


    public void updateVisibility(String module) {
        // "live" or "momo_live" gives setVisibleByTab(false); every other module, including null,
        // gives true.
        boolean moduleLive = StringUtils.equals(module, "live");
        RedPacketController controller = RedPacketScheduler.INSTANCE.getMainController();
        boolean moduleMomoLive = StringUtils.equals(module, "momo_live");
        if (controller != null) {
            controller.setVisibleByTab(!(moduleLive || moduleMomoLive));
        }
    }
}
