package com.albevo.combine.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sorts the asked permissions into granted and denied ones and tells the callback the outcome.
 */
public class PermissionHelper {
    public final List<String> permissions;
    public List<String> grantedPermissions;
    public List<String> deniedPermissions;
    public PermissionCallback callback;

    public PermissionHelper(String[] permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(AppContext2.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onAllGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * Asks again for the denied permissions. There is no activity here to show the system
     * dialog, so the ones still not granted end as denied.
     */
    public void requestPermissions() {
        if (deniedPermissions == null) {
            deniedPermissions = new ArrayList<>(permissions);
        }
        if (grantedPermissions == null) {
            grantedPermissions = new ArrayList<>();
        }
        deniedPermissions.removeIf(permission -> {
            if (!isGranted(permission)) {
                return false;
            }
            grantedPermissions.add(permission);
            return true;
        });
        if (deniedPermissions.isEmpty()) {
            onAllGranted();
        } else if (callback != null) {
            callback.onDenied();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
