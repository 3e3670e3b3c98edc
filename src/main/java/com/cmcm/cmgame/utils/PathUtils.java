package com.cmcm.cmgame.utils;

import java.io.File;

/**
 * Path string helpers.
 */
public class PathUtils {
    public static String appendSeparator(String path) {
        if (path == null) {
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
