package com.lanrenex.base.compass;

import androidx.fragment.app.FragmentManager;

/**
 * Starts routes from the request's fragment, so results come back to it.
 */
final class LifecycleHelper extends ActivityStarter {

    static final LifecycleHelper INSTANCE = new LifecycleHelper();

    @Override
    FragmentManager fragmentManager(CompassRequest request) {
        return request.getFragment().getChildFragmentManager();
    }
}
