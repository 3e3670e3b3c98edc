package storage;

import util.StringUtils;

/**
 * Which main tabs draw under a transparent bottom bar: the video tab, whose page runs under the bar and keeps the
 * bar's room black (StorageHelper.isTabBarHidden). The chosen-videos page stops above the bar, so its bar stays white.
 */
public class StorageUtils {

    public static boolean isTransparentModule(String module) {
        return StringUtils.equals(module, "video");
    }
}
