/*
 * Shows a centered loading dialog that cannot be dismissed and does not dim the background,
 * inflated from its own layout. It has a tip label that can be set once the view exists.
 * Cancellation is blocked in two ways: setCancelable(false) in onCreate, and an isCancelable
 * override that always returns false.
 */
package com.albevo.player.v2.widget.loading;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * Loading对话框
 */
public class LoadingDialog extends BaseDialogFragment {

    private TextView tipView;

    public static LoadingDialog newInstance() {
        // Attaches an empty argument Bundle, so no options are passed.
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.AudioDialog);
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 不变暗
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, which is why both
        // null checks are needed.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0);
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // tipView is bound only here, so a setTip call before this point has no effect.
        bindViews(view);
    }

    private void bindViews(View view) {
        tipView = view.findViewById(R.id.tv_tip);
    }

    @Nullable
    @Override
    protected MvpPresenter[] createPresenters() {
        // Supplies no presenters.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_http_loading, container, false);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    /**
     * 设置提示文案
     *
     * @param tip 文案
     */
    public void setTip(String tip) {
        // The tip is not stored, so a call made before the view exists is dropped rather than
        // applied later.
        if (null != tipView) {
            tipView.setText(tip);
        }
    }

}
