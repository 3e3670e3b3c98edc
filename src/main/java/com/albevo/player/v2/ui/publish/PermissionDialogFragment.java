/*
 * Shows a full-width, non-cancelable dialog with a close icon and an open button, and reports the
 * user's choice through OnActionListener. Close and the back key both dismiss the dialog and
 * report onCancel. The open button only reports onConfirm and leaves the dialog showing, so the
 * caller decides when to dismiss it.
 */
package com.albevo.player.v2.ui.publish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class PermissionDialogFragment extends BaseDialogFragment3
        implements View.OnClickListener,  DialogInterface.OnKeyListener {
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private ImageView closeView;
    private TextView openButton;

    /**
     * Package-private; set through setOnActionListener. While null, close and back still dismiss,
     * and open does nothing.
     */
    OnActionListener listener;

    public static PermissionDialogFragment newInstance() {
        Bundle args = new Bundle();
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Close dismisses before notifying; open only notifies.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_open) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.AudioDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_request, container);
        initViews(view);
        return view;
    }

    /**
     * The back key is handled like close and consumed by returning true; other keys pass through.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the key listener and turns off outside-touch and standard cancel, so close and
     * back are the only ways out; the window spans the full width with content height.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(this);
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null
                && dialog.getWindow() != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected String getLogTag() {
        return "PermissionDialogFragment";
    }

    /**
     * The dialog has no presenters.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    /**
     * Title, description and image views are only looked up here; their content comes from the
     * layout.
     */
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        imageView = view.findViewById(R.id.iv_ep);
        closeView = view.findViewById(R.id.iv_close);
        openButton = view.findViewById(R.id.tv_open);
        openButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }
}
