/*
 * Reuses the generic feed screen unchanged, only supplying its own fragment name.
 */
package com.albevo.player.mine.profile.ui.fragment;

import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;

public class ProfileFollowFragment extends FeedFragment {

    @Override
    protected String getFragmentName() {
        return "ProfileFollowFragment";
    }
}
