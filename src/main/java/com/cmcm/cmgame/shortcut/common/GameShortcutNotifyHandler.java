/*
 * Decides, per Activity and game id, whether to prompt the user to create a game shortcut, and
 * shows that prompt. checkShortcut must run first. It stamps the check time and, on a background
 * thread, loads whether a prompt was already recorded and whether launcher shortcut permissions
 * are held. shouldShowDialog combines those flags with the configured interval and the pending
 * shortcut config. acceptShortcut then shows the cached Credentials in an AdDialog and records the
 * prompt.
 */
package com.cmcm.cmgame.shortcut.common;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.shortcut.dialog.AdDialog;
import com.cmcm.cmgame.utils.ThreadUtils;

import ad.common.Credentials;
import ad.common.PendingTask;

/**
 * 游戏快捷方式的通知处理器
 */
public class GameShortcutNotifyHandler {

    private Activity activity;
    private String gameId;
    private AdDialog shortcutDialog;
    /**
     * Set by shouldShowDialog; acceptShortcut does nothing while it is null.
     */
    private Credentials pendingShortcut;
    /**
     * True once a stored prompt record exists or acceptShortcut has shown the dialog. It is
     * written by the background task in checkShortcut.
     */
    private boolean shortcutCreated;
    /**
     * Zero until checkShortcut runs, and zero makes shouldShowDialog return false.
     */
    private long lastCheckTime;
    /**
     * Written by the background task in checkShortcut and false until that task finishes.
     */
    boolean permissionGranted;

    public GameShortcutNotifyHandler(@NonNull Activity activity, @NonNull String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    /**
     * 展示快捷方式对话框
     */
    private void showShortcutDialog(Credentials shortcutInfo) {
        // The dialog is created on first use and reused for later prompts.
        if (shortcutDialog == null) {
            shortcutDialog = new AdDialog(activity);
        }
        shortcutDialog.showAd(shortcutInfo);
    }

    /**
     * 是否需要展示快捷方式对话框
     */
    public boolean shouldShowDialog() {
        // 校验之前是否有检查
        if (lastCheckTime <= 0) {
            return false;
        }
        // 如果没有快捷方式权限，则不需要展示通知
        if (!permissionGranted) {
            return false;
        }
        // 如果已经有提示记录，则不需要再显示了。
        if (shortcutCreated) {
            return false;
        }
        // 如果距离检查的时间没有超出配置的间隔，则不展示
        long configTime = getCheckInterval();
        // The prompt shows only strictly after the interval. For example, with config_time 3600
        // the interval is 3600000 ms, so a call exactly 3600000 ms after the check still returns
        // false.
        if (System.currentTimeMillis() - lastCheckTime <= configTime) {
            return false;
        }

        // 加载要创建快捷方式的信息，加载失败，则不展示通知
        pendingShortcut = loadPendingShortcut();
        if (!isValid(pendingShortcut)) {
            return false;
        }
        // 如果已经点击过创建快捷方式，则不展示
        return !isShortcutCreated(pendingShortcut);
    }

    /**
     * 接受创建快捷方式
     */
    public void acceptShortcut() {
        if (pendingShortcut == null) {
            return;
        }
        showShortcutDialog(pendingShortcut);
        // 记录当前已经展示过创建快捷方式窗口
        shortcutCreated = true;
        // Saved off the main thread under gameId, the same key that loadShortcutInfo reads, so
        // later checks see shortcutCreated as true.
        saveShortcutInfo();
    }


    public void dismissDialog() {
        // Safe to call before any dialog exists or after it has closed.
        if (shortcutDialog != null && shortcutDialog.isShowing()) {
            shortcutDialog.dismiss();
        }
    }

    public void checkShortcut() {
        // 记录检查时间，其余检测在后台线程执行
        lastCheckTime = System.currentTimeMillis();
        // The flags are set asynchronously, so a shouldShowDialog call made before this task
        // finishes sees the earlier values.
        ThreadUtils.execute(new ThreadUtils.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                // 检查是否已有提示创建快捷方式的记录
                PendingTask shortcutInfo = loadShortcutInfo();
                // Any stored record, whatever its time or count, marks the prompt as already done.
                shortcutCreated = shortcutInfo != null;

                // 记录当前是否有快捷方式权限
                permissionGranted = hasPermission(activity);
            }
        });
    }

    /**
     * 读取已提示创建快捷方式的记录
     */
    @WorkerThread
    private PendingTask loadShortcutInfo() {
        // A null result is taken by checkShortcut to mean no earlier prompt.
        return ShortcutCacheManager.getInstance().loadShortcutRecord(gameId);
    }

    /**
     * 保存已展示创建快捷方式的通知信息
     */
    private void saveShortcutInfo() {
        ThreadUtils.execute(new ThreadUtils.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutCacheManager.getInstance().saveShortcutRecord(gameId);
            }
        });
    }

    private boolean isValid(Credentials info) {
        // A null info and an info that fails its own isValid are both rejected.
        return info != null && info.isValid();
    }

    private long getCheckInterval() {
        return ShortcutConfigManager.getInstance().getConfigTime();
    }

    private Credentials loadPendingShortcut() {
        return ShortcutConfigManager.getInstance().getShortcutInfo(gameId);
    }

    /**
     * A null context counts as lacking permission rather than reaching the checker.
     */
    boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        return ShortcutPermissionChecker.hasShortcutPermission(context);
    }

    boolean isShortcutCreated(Credentials shortcutInfo) {
        // Looks up the token hash in the click store that GameShortcutCreateInvoker writes on each
        // create request. Once creation was attempted, the prompt is skipped.
        return new ShortcutClickRecorder().isShortcutRecorded(shortcutInfo.getTokenHash());
    }

}
