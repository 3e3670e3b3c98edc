package com.albevo.player.ui.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.ui.app.mvp.MvpDialog;

/**
 * Base of the app's MVP dialogs. Subclasses shape the dialog window through the hooks below
 * (position, size, background, cancelling); {@link #onPageReset()} is their (re)load step.
 */
public class BaseDialogFragment extends MvpDialog {

    private final Runnable loadRunnable = () -> {
        if (isAlive()) {
            onPageReset();
        }
    };

    // ---- window shape

    /** Window gravity; by default {@link #getDialogGravity()}. */
    protected int getGravity() {
        return getDialogGravity();
    }

    private int dialogGravity = Gravity.BOTTOM;

    protected int getDialogGravity() {
        return dialogGravity;
    }

    /** Sets the window gravity; call before the dialog is shown. */
    protected void setDialogGravity(int gravity) {
        dialogGravity = gravity;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean shouldUseFullWidth() {
        return true;
    }

    /** Window height in pixels, or a ViewGroup.LayoutParams size. */
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isBottomSheet() {
        return false;
    }

    protected boolean isBottomSheetMode() {
        return isBottomSheet();
    }

    protected boolean isBottomDialog() {
        return isBottomSheetMode();
    }

    /** No dimming behind the dialog. */
    protected boolean isEmptyBackground() {
        return false;
    }

    /** The window shrinks above the soft keyboard. */
    protected boolean isAdjustResize() {
        return false;
    }

    /** Touches outside the dialog reach the page behind it. */
    protected boolean isAllowTouch() {
        return false;
    }

    protected boolean isDraggable() {
        return true;
    }

    /** The dialog is shown below the host's toolbar rather than over it. */
    protected boolean usesHostToolbar() {
        return false;
    }

    // ---- cancelling

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean isCancelableOutside() {
        return isCancelableOnTouchOutside();
    }

    protected boolean isTouchOutsideCancelable() {
        return isCancelableOutside();
    }

    protected boolean isDismissOnTouchOutside() {
        return isTouchOutsideCancelable();
    }

    protected boolean isAllowDismiss() {
        return isDismissOnTouchOutside();
    }

    /** Back cancels the dialog. */
    protected boolean canCancel() {
        return true;
    }

    protected boolean isBackCancelable() {
        return canCancel();
    }

    // ---- names

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected boolean shouldTrackPage() {
        return false;
    }

    protected String getTrackName() {
        return getPageName();
    }

    protected String getFragmentTag() {
        return getClass().getSimpleName();
    }

    protected String getFragmentName() {
        return getFragmentTag();
    }

    protected String getDialogTag() {
        return getFragmentTag();
    }

    protected String getLogTag() {
        return getFragmentTag();
    }

    // ---- loading

    /** Loads the dialog's content; called on view creation when {@link #isAutoLoad()}. */
    protected void onPageReset() {
    }

    /** Asks the dialog to reload its data; subclasses with data override it. */
    public void onRefresh() {
    }

    /** Receives the bundle a dialog reports back; nothing listens by default. */
    protected ResultListener resultListener = bundle -> {
    };

    public interface ResultListener {
        void onResult(Bundle bundle);
    }

    protected boolean isAutoLoad() {
        return false;
    }

    /** Runs {@link #onPageReset()} after delayMillis if the dialog is still shown then. */
    protected void delayLoad(int delayMillis) {
        MainHandler.mainHandler.removeCallbacks(loadRunnable);
        MainHandler.mainHandler.postDelayed(loadRunnable, delayMillis);
    }

    /** Shows the dialog over the activity of context, when that is a FragmentActivity. */
    public void show(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                show(activity.getSupportFragmentManager(), getFragmentTag());
            }
        }
    }

    public void showDialog(Context context) { show(context); }

    public WorkPoolAgent getWorkPoolAgent() {
        return getWorkerAgent();
    }

    // ---- state

    /** Added, not being removed, with a view and a live activity. */
    public boolean isAlive() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isRemoving() && !isDetached() && getView() != null
                && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isActive() { return isAlive(); }

    public boolean isViewAlive() { return isAlive(); }

    public boolean isUiAlive() { return isAlive(); }

    public boolean isViewAvailable() { return isAlive(); }

    public boolean isFragmentAvailable() { return isAlive(); }

    public boolean isPageReady() { return isAlive(); }

    public boolean isFragmentVisible() {
        return isAlive() && isVisible();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isAutoLoad()) {
            onPageReset();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        boolean bottom = isBottomDialog();
        params.gravity = bottom ? Gravity.BOTTOM : getGravity();
        params.width = isFullScreen() || bottom || shouldUseFullWidth()
                ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = isFullScreen() ? WindowManager.LayoutParams.MATCH_PARENT : getContentHeight();
        if (isEmptyBackground()) {
            params.dimAmount = 0f;
        }
        window.setAttributes(params);
        if (isAdjustResize()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (isAllowTouch()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        dialog.setCanceledOnTouchOutside(isAllowDismiss());
        dialog.setCancelable(isBackCancelable());
    }

    @Override
    public void onDestroyView() {
        MainHandler.mainHandler.removeCallbacks(loadRunnable);
        super.onDestroyView();
    }
}
