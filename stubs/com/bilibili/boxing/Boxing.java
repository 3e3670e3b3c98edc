// Stand-in for the Boxing media picker (com.bilibili.boxing): starts the picker and reads its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class Boxing {
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";

    private static final Boxing INSTANCE = new Boxing(null);
    private Intent intent;

    /** Told when the user has finished picking. */
    public interface OnBoxingFinishListener {
        void onBoxingFinish(Intent intent, List<BaseMedia> medias);
    }

    protected Boxing(BoxingConfig config) {
        if (config != null) {
            BoxingManager.getInstance().setBoxingConfig(config);
        }
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public static Boxing get() {
        return INSTANCE;
    }

    /** The picked media in a picker result, or null. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Hands the finished pick of this picker fragment to the listener. */
    public void setupFragment(AbsBoxingViewFragment fragment, OnBoxingFinishListener listener) {
        fragment.setOnFinishListener(listener);
    }

    /** withIntent, under its short name. */
    public Boxing o(Context context, Class<?> cls) {
        return withIntent(context, cls);
    }

    /** start, under its short name. */
    public void i(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    /** setupFragment, under its short name. */
    public void g(AbsBoxingViewFragment fragment, d.a listener) {
        setupFragment(fragment, listener::Y4);
    }
}
