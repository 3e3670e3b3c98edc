package com.albevo.player.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.albevo.player.services.base.AppContext2;

/** Soft keyboard show / hide / height tracking through InputMethodManager and the visible frame. */
public final class KeyboardUtils {

    public interface KeyboardListener {
        void onHeightChanged(int keyboardHeight);
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        showSoftInput(view);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void showKeyboard(Activity activity) {
        showSoftInput(activity);
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /** Without a window at hand the shown keyboard is toggled off. */
    public static void hideSoftInput() {
        imm(AppContext2.getContext()).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void toggleSoftInput(Activity activity) {
        imm(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** Height the keyboard takes from the bottom of the activity's window, 0 when closed. */
    private static int keyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int diff = decor.getRootView().getHeight() - frame.bottom;
        return diff > decor.getRootView().getHeight() / 5 ? diff : 0;
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return activity != null && keyboardHeight(activity) > 0;
    }

    public static void registerKeyboardListener(Activity activity, KeyboardListener listener) {
        final View decor = activity.getWindow().getDecorView();
        final int[] last = {keyboardHeight(activity)};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int height = keyboardHeight(activity);
            if (height != last[0]) {
                last[0] = height;
                listener.onHeightChanged(height);
            }
        });
    }

    public static void addKeyboardListener(Activity activity, OnKeyboardHeightListener listener) {
        registerKeyboardListener(activity, listener::onKeyboardHeightChanged);
    }

    /**
     * With a full-screen window adjustResize does not shrink the content, so the content's child is
     * resized to the visible frame whenever the keyboard opens or closes.
     */
    public static void fixLayout(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        final int[] lastUsable = {0};
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                child.getWindowVisibleDisplayFrame(frame);
                int usable = frame.bottom;
                if (usable != lastUsable[0]) {
                    int full = child.getRootView().getHeight();
                    params.height = full - usable > full / 5 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    lastUsable[0] = usable;
                }
            }
        });
    }

    public static void attach(Activity activity) {
        fixLayout(activity);
    }

    public static void attachActivity(Activity activity) {
        fixLayout(activity);
    }
}
