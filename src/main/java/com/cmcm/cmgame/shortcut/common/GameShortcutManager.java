/*
 * Singleton that tracks shortcuts whose creation was requested and reacts to ShortcutCore results.
 * registerPendingShortcut registers the shared callback and adds the token hash to an in-memory
 * set. On a failed create, the callback removes the shortcut and shows a failure toast. When an
 * added shortcut's hash is pending, it drops the hash, toasts success and reports the game id.
 */
package com.cmcm.cmgame.shortcut.common;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.SingletonHolder;
import com.cmcm.shortcut.core.ShortcutCallback;
import com.cmcm.shortcut.core.ShortcutCallbackAdapter;
import com.cmcm.shortcut.core.ShortcutCore;

import java.util.HashSet;
import java.util.Set;

/**
 * 游戏快捷方式管理器
 */
public class GameShortcutManager {
    /**
     * getInstance returns what this holder's get yields; create is the only place a
     * GameShortcutManager is built.
     */
    private static final SingletonHolder<GameShortcutManager> instanceHolder =
            new SingletonHolder<GameShortcutManager>() {
                @Override
                protected GameShortcutManager create() {
                    return new GameShortcutManager();
                }
            };

    /*
     * 等待创建快捷方式的标识
     */
    private Set<String> pendingGameIds = new HashSet<>();

    private GameShortcutManager() {
    }

    public static GameShortcutManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * The same callback object is passed to ShortcutCore on every registration.
     */
    private ShortcutCallback shortcutCallback = new ShortcutCallbackAdapter() {
        @Override
        public void onCreateResult(boolean result) {
            // result为false表示快捷方式没有创建成功
            if (!result) {
                // Uses the application context from LoginUtils, because the callback holds no
                // Activity.
                Context context = LoginUtils.getAppContext();
                ShortcutCore.getInstance().removeShortcut(context);
                Toast.makeText(context, R.string.shortcut_create_failed, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onShortcutAdded(String tokenHash, String gameId, String packageName) {
            // 快捷方式已添加，且是此前登记过的
            if (pendingGameIds.remove(tokenHash)) {
                // remove returns true only for a hash still in the set. Each pending hash
                // therefore triggers the toast and report at most once, and an add for an
                // unregistered hash is ignored.
                Toast.makeText(LoginUtils.getAppContext(), R.string.shortcut_created, Toast.LENGTH_SHORT)
                        .show();
                reportShortcutCreated(gameId);
            }
        }
    };

    /**
     * Sends a ReportTracker event carrying the game id from the callback and action 26.
     */
    private void reportShortcutCreated(String gameId) {
        new ReportTracker()
                .setGameId(gameId)
                .setAction(26)
                .report();
    }

    /**
     * 登记待创建的快捷方式，并注册创建结果的回调。
     *
     * @param tokenHash 快捷方式的标识
     */
    public void registerPendingShortcut(String tokenHash) {
        // The callback is registered on every call, before the hash is added, so a result that
        // arrives later can match it.
        registerCallback();
        // Adding the same hash twice keeps a single entry, and one matching onShortcutAdded clears
        // it.
        pendingGameIds.add(tokenHash);
    }

    private void registerCallback() {
        ShortcutCore.getInstance().registerCallback(this.shortcutCallback);
    }
}
