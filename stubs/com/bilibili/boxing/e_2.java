// Stand-in for the Boxing media picker (com.bilibili.boxing): crops through the app's crop launcher.
package com.bilibili.boxing;

import app.picker.callback.CropLauncher;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private CropLauncher launcher;

    public static e_2 c() {
        return INSTANCE;
    }

    public void d(CropLauncher launcher) {
        this.launcher = launcher;
    }

    CropLauncher launcher() {
        return launcher;
    }
}
