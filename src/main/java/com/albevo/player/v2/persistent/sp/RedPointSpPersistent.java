/*
 * Saves and restores TipsUtils.TipsModel objects as JSON in the "red_point_sp" preferences, keyed
 * by each model's getId value.
 */
package com.albevo.player.v2.persistent.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.TipsUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class RedPointSpPersistent extends AbsSpPersistent {

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    private static final String SP_NAME = "red_point_sp";

    private static final String KEY_RED_POINT_PERSISTENT = "RedPointPersistent";

    public void saveTips(@NonNull TipsUtils.TipsModel tipsModel) {
        // Saving a model whose id is already stored overwrites the earlier entry.
        putString(tipsModel.getId(), JsonUtils.toJson(tipsModel));
    }

    @Nullable
    public TipsUtils.TipsModel getTips(@NonNull TipsUtils.TipsModel tipsModel) {
        // Only the argument's id is used for the lookup and its other fields are ignored. The
        // stored copy is returned, or null on a JsonSyntaxException.
        String tipsJson = getString(tipsModel.getId(), "");
        try {
            return JsonUtils.fromJson(tipsJson, TipsUtils.TipsModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
