// Stand-in for the hpmusic audio engine (com.hpmusic.media): file path helpers.
package com.hpmusic.media.recorder.utils;

import java.io.File;

public class PathUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
