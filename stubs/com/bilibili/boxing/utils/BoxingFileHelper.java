// Stand-in for the Boxing media picker (com.bilibili.boxing): where picker files are kept.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {
    /** A writable "boxing" folder in the app's cache, or "" when there is none. */
    public static String getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        if (base == null) {
            return "";
        }
        File dir = new File(base, "boxing");
        return (dir.isDirectory() || dir.mkdirs()) ? dir.getAbsolutePath() : "";
    }
}
