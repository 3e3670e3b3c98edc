// Stand-in for the Boxing media picker (com.bilibili.boxing): Boxing under its other short name.
package com.bilibili.boxing;

import android.content.Intent;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

public class d {
    /** Told when the user has finished picking. */
    public interface a {
        void Y4(Intent intent, List<BaseMedia> medias);
    }

    /** Boxing.get */
    public static Boxing a() {
        return Boxing.get();
    }
}
