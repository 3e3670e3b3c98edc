// Stand-in for the Boxing media picker (com.bilibili.boxing): draws thumbnails through the app's image loader.
package com.bilibili.boxing;

import android.widget.ImageView;

import app.picker.callback.ImageLoader;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private ImageLoader loader;

    public static f_2 d() {
        return INSTANCE;
    }

    public void f(ImageLoader loader) {
        this.loader = loader;
    }

    public void display(ImageView view, String path, int width, int height) {
        if (loader != null) {
            loader.load(view, path, width, height);
        }
    }
}
