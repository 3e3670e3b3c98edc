/*
 * Reads routing data that the launching Intent carries as string extras, and otherwise defers to
 * PlayerStatusActivity. It reports the current and previous scheme, and it names itself as the
 * routing target.
 */
package com.albevo.player.v2.uicore;

import android.content.Intent;

import util.StringUtils;

@Deprecated
public abstract class BaseRouterActivity extends PlayerStatusActivity {
    public String getCurrentScheme() {
        String scheme = getIntent().getStringExtra("ROUTER_CURRENT_SCHEME");
        // The current scheme falls back to the simple class name when the extra is absent or
        // empty, so a plainly started activity still reports a usable scheme.
        return StringUtils.isEmpty(scheme) ? getClass().getSimpleName() : scheme;
    }

    public String getLastScheme() {
        // This returns null when no previous scheme was put in the Intent.
        return getIntent().getStringExtra("ROUTER_LAST_SCHEME");
    }

    public Object getRouterTarget() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
