package com.albevo.player.soloader;

import android.content.Context;

import java.io.File;

/**
 * The private folder the downloaded native libraries are kept in.
 */
public class SoLoaderDirs {

    public static File getLibDir(Context context) {
        return context.getDir("sos", Context.MODE_PRIVATE);
    }
}
