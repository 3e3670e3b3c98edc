/*
 * Static helpers that ask Android's media scanner to index files by path, so they show up in the
 * media store. Each path goes to MediaScannerConnection.scanFile with no MIME types and no
 * completion callback.
 */
package com.albevo.player.v2.utils.publish;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MediaScanner {

    /**
     * 通知媒体库更新指定文件集合
     */
    public static void scanFileList(Context cxt, List<String> filePathList) {
        Iterator<String> iterator = filePathList.iterator();

        while (iterator.hasNext()) {
            String path = iterator.next();
            // Each path is sent as its own scan request.
            scanPaths(cxt, path);
        }

    }

    /**
     * 通知媒体库更新指定文件
     */
    public static void scanFiles(Context cxt, File... files) {
        int length = files.length;

        for (int i = 0; i < length; ++i) {
            File file = files[i];
            scanPaths(cxt, file.getAbsolutePath());
        }

    }

    /**
     * 通知媒体库更新指定文件路径
     */
    public static void scanPaths(Context cxt, String... path) {
        // Uses the application context so the scan is not tied to the caller's lifetime; the call
        // returns before scanning finishes.
        MediaScannerConnection.scanFile(cxt.getApplicationContext(), path, null, null);
    }
}
