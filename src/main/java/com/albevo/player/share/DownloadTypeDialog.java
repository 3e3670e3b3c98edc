/*
 * A dialog that lets the user choose between downloading video or audio and reports the choice
 * through a DownTypeListener. onCreateView uses the view from the base class when it gives one and
 * otherwise inflates dialog_down_type. onViewCreated then wires the cancel view and the two
 * buttons, so setCallback only needs to run before the user taps.
 */
package com.albevo.player.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class DownloadTypeDialog extends BaseDialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView videoButton;
    private ImageView audioButton;

    /**
     * May be null: a tap then still dismisses the dialog but reports nothing.
     */
    DownTypeListener callback;

    protected void initViews() {
        rootView.findViewById(R.id.v_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        videoButton = rootView.findViewById(R.id.downloadVideo);
        audioButton = rootView.findViewById(R.id.downloadAudio);
        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadAudio:
                dismiss();
                if (callback != null) {
                    callback.onTypeSelected("download_audio");
                }
                break;
            case R.id.downloadVideo:
                dismiss();
                if (callback != null) {
                    callback.onTypeSelected("download_video");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set here because initViews finds the buttons through it, which is why
        // onCreateView has to run before onViewCreated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_down_type, container, false);
        }
        return rootView;
    }

    public static DownloadTypeDialog newInstance() {
        return new DownloadTypeDialog();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getPageName() {
        return "DownTypeFragment";
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    public interface DownTypeListener {
        void onTypeSelected(String type);
    }

    public void setCallback(DownTypeListener callBack) {
        callback = callBack;
    }
}
