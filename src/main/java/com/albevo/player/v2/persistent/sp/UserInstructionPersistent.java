package com.albevo.player.v2.persistent.sp;

import com.albevo.player.v2.business.config.model.ConfirmDialogModel;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * The stored notice that the user agreement was updated (the dialog model, as JSON) and whether
 * that notice was already shown.
 */
public class UserInstructionPersistent extends AbsSpPersistent {

    private static final String SP_NAME = "user_instruction_sp";
    private static final String KEY_UPGRADE_MODEL = "upgrade_model";
    private static final String KEY_UPGRADE_SHOWN = "upgrade_shown";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public ConfirmDialogModel getUpgradeModel() {
        return JsonUtils.fromJson(getString(KEY_UPGRADE_MODEL, null), ConfirmDialogModel.class);
    }

    /**
     * True while a stored notice has not been shown yet.
     */
    public boolean isUpgradeNeedShow() {
        return !d(KEY_UPGRADE_SHOWN, false) && getString(KEY_UPGRADE_MODEL, null) != null;
    }

    public void setUpgradeShown(boolean shown) {
        c(KEY_UPGRADE_SHOWN, shown);
    }
}
