/*
 * Static entry points for loading the player's native libraries. Every overload funnels into
 * startLoad, which builds a fresh SoLoaderManager, registers the optional listener and starts the
 * load. It passes a callback that shows a non-cancelable SoLoadingDialog whenever the manager
 * decides a dialog is needed.
 */
package com.albevo.player.soloader;

import android.content.Context;

public class SoLoader {
    /**
     * @param context  context
     * @param sotypes  so类型
     * @param withDialog 是否有loading弹窗
     * @param listener 回调监听
     */
    public static void startLoad(final Context context, int[] sotypes, boolean withDialog, SoLoaderManager.SoLoadListener listener) {
        SoLoaderManager manager = new SoLoaderManager();
        // Registered before loading starts, so a load already in progress in another manager still
        // notifies this listener when it finishes.
        manager.addListener(listener);
        manager.loadWithDialog(context, sotypes, withDialog, new SoLoaderManager.LoadingDialogListener() {
            @Override
            public void onShow() {
                SoLoadingDialog soFragment = new SoLoadingDialog();
                soFragment.setCancelable(false);
                soFragment.showDialog(context);
            }
        });
    }

    public static void loadSos(Context context, int[] sotypes) {
        // The plain overloads always request the loading dialog.
        loadSosWithDialog(context, sotypes, true);
    }

    public static void loadSos(Context context, int sotype) {
        loadSos(context, new int[]{sotype});
    }

    public static void loadSosWithListener(Context context, int[] sotypes, SoLoaderManager.SoLoadListener listener) {
        startLoad(context, sotypes, true, listener);
    }

    public static void loadSosWithDialog(Context context, int[] sotypes, boolean withDialog) {
        // A null listener is dropped by addListener, so completion is then reported only through
        // the progress event.
        startLoad(context, sotypes, withDialog, null);
    }
}
