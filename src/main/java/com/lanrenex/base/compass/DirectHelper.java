package com.lanrenex.base.compass;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts routes from the request's context.
 */
final class DirectHelper extends ActivityStarter {

    static final DirectHelper INSTANCE = new DirectHelper();

    @Override
    FragmentManager fragmentManager(CompassRequest request) {
        if (request.getContext() instanceof FragmentActivity) {
            return ((FragmentActivity) request.getContext()).getSupportFragmentManager();
        }
        return null;
    }
}
