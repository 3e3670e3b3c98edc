// Stand-in for the Boxing media picker (com.bilibili.boxing): the file helper under its short name.
package com.bilibili.boxing.utils;

import android.content.Context;

public class c_2 {
    public static String c(Context context) {
        return BoxingFileHelper.getCacheDir(context);
    }
}
