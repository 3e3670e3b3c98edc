package com.albevo.player.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file in an app that can view its type, found from the file extension.
 */
public final class FileOpenUtils {

    private FileOpenUtils() {
    }

    /**
     * True when the file has a known type and some installed app views that type.
     */
    public static boolean canOpen(Context context, String path) {
        String mimeType = mimeTypeOf(path);
        if (mimeType == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType(mimeType);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void open(Context context, File file) {
        String mimeType = mimeTypeOf(file.getPath());
        // Shared through the app's file provider, the same one the APK installer intent uses.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String mimeTypeOf(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
