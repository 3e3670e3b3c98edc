package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.services.base.AnonymityIdManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

/**
 * Tells the user, once the main screen is ready, that the app runs in the basic (anonymous)
 * permission mode.
 */
public class PermissionSettings extends BaseSetting {

    private final Activity activity;

    public PermissionSettings(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns true when the tip was shown; the caller then holds its popups back.
     */
    public boolean showPermissionModeTip() {
        if (!AnonymityIdManager.getInstance().isEnabled()) {
            return false;
        }
        ToastUtils.showTipToast(activity, activity.getString(R.string.permission_mode));
        return true;
    }
}
