/*
 * A centered dialog fragment with a close button, an open button and a tip text, which reports
 * each button press to an optional listener. onCreateView uses the base class's view when it
 * provides one and otherwise inflates its own layout. onViewCreated then wires the buttons and
 * sets the tip. Only close dismisses the dialog itself, and onStart makes it non-cancelable, so
 * the back key and outside taps leave it open.
 */
package com.albevo.player.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * 授权弹窗
 */
public class LocationDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * This is set through setOnActionListener and is not saved in the arguments, so every use
     * checks it for null.
     */
    LocationDialogListener listener;
    private TextView tipView;
    private View rootView;




    public LocationDialog() {
    }

    public static LocationDialog newInstance() {
        Bundle args = new Bundle();
        LocationDialog fragment = new LocationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onCreateView has assigned rootView, which these lookups depend on.
     */
    private void bindViews() {
        rootView.findViewById(R.id.close)
                .setOnClickListener(this);
        rootView.findViewById(R.id.open)
                .setOnClickListener(this);
        tipView = rootView.findViewById(R.id.tv_tip);
        tipView.setText(getString(R.string.dialog_location_home_desc));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.close:
                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
                break;

            // Open only notifies the listener and leaves the dialog showing, so closing it is up
            // to the listener.
            case R.id.open:
                if (listener != null) {
                    listener.onOpenClick();
                }
                break;

        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_checkout_location, container, false);
        }
        return rootView;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is done in onStart because the fragment's dialog has been created by then.
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    public void setOnActionListener(LocationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    public interface LocationDialogListener {

        void onOpenClick();

        void onCloseClick();

    }

}
