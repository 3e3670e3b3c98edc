package com.albevo.player.v2.ui.modules.detailstyle2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;

/**
 * One-off tip bubble of the detail page, pointing at the collect action. It is placed from the
 * anchor's screen location: under it when below is true, above it otherwise. Touches go through
 * to the page, and a tap on the bubble closes it.
 */
public class TipDialog extends BaseDialogFragment {

    private static final String ARG_BELOW = "below";
    private static final String ARG_LOCATION = "location";

    public static TipDialog create(boolean below, int[] location) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_BELOW, below);
        args.putIntArray(ARG_LOCATION, location);
        TipDialog dialog = new TipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_detail_tip, container, false);
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected boolean shouldUseFullWidth() {
        return false;
    }

    @Override
    protected boolean isEmptyBackground() {
        return true;
    }

    @Override
    protected boolean isAllowTouch() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        int[] location = getArguments() == null ? null : getArguments().getIntArray(ARG_LOCATION);
        if (window == null || location == null || getView() == null) {
            return;
        }
        getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = location[0];
        params.y = getArguments().getBoolean(ARG_BELOW) ? location[1] : location[1] - getView().getMeasuredHeight();
        window.setAttributes(params);
    }
}
