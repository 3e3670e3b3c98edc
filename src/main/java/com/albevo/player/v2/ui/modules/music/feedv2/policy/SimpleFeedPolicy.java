/*
 * BaseFeedPolicy loading with isNavEnabled false, so loadFeed skips its login-type gate.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

public class SimpleFeedPolicy extends BaseFeedPolicy {

    @Override
    protected boolean isNavEnabled() {
        return false;
    }
}
