/*
 * Records which vids have been clipped in the "clip" preferences, using each vid string itself as
 * the key and passing a boolean to c or d.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class ClipSpPersistent extends AbsSpPersistent {

    private static final String SP_NAME = "clip";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public boolean isClipped(String vid) {
        return d(vid, false);
    }

    public void markClipped(String vid) {
        c(vid, true);
    }
}
