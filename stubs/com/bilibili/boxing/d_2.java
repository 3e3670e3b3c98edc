// Stand-in for the Boxing media picker (com.bilibili.boxing): Boxing under its short name.
package com.bilibili.boxing;

import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class d_2 {
    /** Boxing.of */
    public static Boxing f(BoxingConfig config) {
        return Boxing.of(config);
    }

    /** Boxing.getResult */
    public static ArrayList<BaseMedia> c(Intent data) {
        return Boxing.getResult(data);
    }
}
