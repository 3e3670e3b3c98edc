/*
 * Shows a second tip dialog placed relative to an anchor view. It uses the same 4-second
 * postponement while more than one window view exists. Creation records a tracking event, and the
 * window is pinned top-left beside the anchor.
 */
package com.albevo.player.v2.ui.modules.task.v3.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.WindowViewFinder;
import com.albevo.player.v2.utils.MainHandler;

import app.util4.ScreenUtils;

public class PatchTipsTwoDialog extends LocationDialog {

    public static void show(Context context, View view) {
        if (WindowViewFinder.INSTANCE.getGlobalWindowViews2().size() > 1) {
            Logger.log("Tips", "show tips delay because of window > 1");
            // Each postponement calls show again, so the window count is rechecked every 4000 ms.
            MainHandler.mainHandler.postDelayed(() -> showDelayed(context, view), 4000);
        } else {
            create(context, view);
        }
    }

    private static void showDelayed(Context context, View view) {
        show(context, view);
    }

    private static void create(Context context, View view) {
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_task_patch_tips2;
    }

    public PatchTipsTwoDialog(View view) {
        super(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one exposure event per dialog creation.
        TrackHelper.trackPageElement(
                getString(R.string.track_element_patch_tips2),
                getString(R.string.track_page_title_patch),
                ""
        );
    }

    @Override
    void applyLayoutParams(WindowManager.LayoutParams lp) {
        if (getContext() == null) {
            return;
        }
        // Without a context, the layout params are left unchanged.
        lp.gravity = Gravity.TOP | Gravity.START;

        // 图标位于控件左边,需要补齐内容宽度
        lp.x = location[0] - ScreenUtils.dpToPx(140);
        // Centers a 50dp-tall window on the anchor's height, then subtracts the status bar height.
        // Example: a 150px window over a 90px anchor moves up 30px from the anchor top, then up by
        // the status bar height.
        lp.y = location[1] - (ScreenUtils.dpToPx(50) - locationView.getHeight()) / 2 - ScreenUtils.getSystemStatusBarHeight();
    }

}
