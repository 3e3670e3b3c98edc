package com.albevo.player.v2.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Pair;

import java.util.List;

/**
 * Tells which process of the app this is.
 */
public class ProcessUtils {

    /**
     * @return the process name, and whether it is the main process (named after the package)
     */
    public static Pair<String, Boolean> getProcessInfo(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null) {
            name = context.getPackageName();
        }
        return new Pair<>(name, name.equals(context.getPackageName()));
    }
}
