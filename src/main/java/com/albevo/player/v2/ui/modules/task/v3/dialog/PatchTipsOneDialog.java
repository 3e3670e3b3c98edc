/*
 * Shows a tip dialog placed relative to an anchor view, with an optional callback run after it is
 * dismissed. While more than one global window view exists, showing is put off by 4 seconds and
 * checked again. Opening the dialog records a tracking event. Its window is pinned to the
 * top-right and offset from the anchor.
 */
package com.albevo.player.v2.ui.modules.task.v3.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import callback.Action;

import com.albevo.fm.R;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.WindowViewFinder;
import com.albevo.player.v2.utils.MainHandler;

import app.util4.ScreenUtils;

import kotlin.Unit;

public class PatchTipsOneDialog extends LocationDialog {
    private Action<Unit> dismissCallback;

    public static void show(Context context, View view, Action<Unit> dismissCallback) {
        // Each postponement calls show again, so the check repeats every 4000 ms for as long as
        // more than one window is present.
        if (WindowViewFinder.INSTANCE.getGlobalWindowViews2().size() > 1) {
            Logger.log("Tips", "show tips delay because of window > 1");
            MainHandler.mainHandler.postDelayed(() -> showDelayed(context, view, dismissCallback), 4000);
        } else {
            PatchTipsOneDialog dialog = create(context, view);
            if (dialog != null) {
                dialog.setDismissCallback(dismissCallback);
            }
        }
    }

    private static void showDelayed(Context context, View view, Action<Unit> dismissCallback) {
        show(context, view, dismissCallback);
    }

    public static PatchTipsOneDialog create(Context context, View view) {
        return null;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_task_patch_tips1;
    }

    public PatchTipsOneDialog(View view) {
        super(view);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one exposure event each time the dialog is created, with an empty third
        // argument.
        TrackHelper.trackPageElement(
                getString(R.string.track_element_patch_tips1),
                getString(R.string.track_page_title_patch),
                ""
        );
    }

    public void setDismissCallback(Action<Unit> dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is optional; with none set, dismissal has no extra effect.
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    @Override
    void applyLayoutParams(WindowManager.LayoutParams lp) {
        // Without a context, the layout params are left unchanged.
        if (getContext() == null) {
            return;
        }
        lp.gravity = Gravity.TOP | Gravity.END;

        // With END gravity, x is measured from the right edge. Half the screen width minus half of
        // 140dp centers a 140dp-wide window; for example, a 1080px screen at 3x density gives 540
        // - 210 = 330px.
        lp.x = ScreenUtils.getScreenWidth(getContext()) / 2- ScreenUtils.dpToPx(140) / 2;
        // Places the window 56dp plus the anchor's height above the anchor's recorded vertical
        // position.
        lp.y = location[1] - ScreenUtils.dpToPx(56) - locationView.getHeight();
    }
}
