package storage;

import util.StringUtils;

/**
 * Which main tabs draw under a transparent bottom bar: the full-screen video tabs.
 */
public class StorageUtils {

    public static boolean isTransparentModule(String module) {
        return StringUtils.equals(module, "video") || StringUtils.equals(module, "choice_video");
    }
}
