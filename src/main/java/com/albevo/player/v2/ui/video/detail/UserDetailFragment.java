/*
 * Profile detail fragment that starts with fixed arguments and, instead of closing itself, passes
 * the back action to an optional listener.
 */
package com.albevo.player.v2.ui.video.detail;

import android.os.Bundle;

import com.albevo.player.mine.profile.ui.fragment.ProfileDetailFragment;

public class UserDetailFragment extends ProfileDetailFragment {

    UserDetailFragmentListener listener;

    /**
     * Arguments are set in the constructor so they are in place before the fragment is attached.
     */
    public UserDetailFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", "");
        bundle.putBoolean("need_return", true);
        setArguments(bundle);
    }

    @Override
    protected void closeSelf() {
        // With no listener set, closeSelf does nothing and the fragment stays open.
        if (listener != null) {
            listener.onBack();
        }
    }

    protected String getPageName() {
        return "UserDetailFragment";
    }

    public void setListener(UserDetailFragmentListener listener) {
        this.listener = listener;
    }

    public interface UserDetailFragmentListener {
        void onBack();
    }
}
