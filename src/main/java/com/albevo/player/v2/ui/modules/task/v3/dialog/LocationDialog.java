package com.albevo.player.v2.ui.modules.task.v3.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A tip dialog placed next to an anchor view. The anchor's place on screen is taken when the
 * dialog is made (location, with the anchor in locationView); subclasses give the layout and set
 * the window position from them in applyLayoutParams.
 */
public abstract class LocationDialog extends DialogFragment {

    protected final int[] location = new int[2];
    protected final View locationView;

    public LocationDialog(View view) {
        locationView = view;
        view.getLocationOnScreen(location);
    }

    abstract int getLayoutId();

    abstract void applyLayoutParams(WindowManager.LayoutParams lp);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        applyLayoutParams(lp);
        window.setAttributes(lp);
    }
}
