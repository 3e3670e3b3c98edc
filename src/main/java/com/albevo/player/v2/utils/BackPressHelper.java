package com.albevo.player.v2.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Gives the shown fragments, innermost first, the first chance to consume a back press.
 */
public class BackPressHelper {

    public interface BackPressListener {
        /**
         * Returns true when the fragment consumed the back press.
         */
        boolean onBackPressed();
    }

    public static boolean handleBack(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (handleBack(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
