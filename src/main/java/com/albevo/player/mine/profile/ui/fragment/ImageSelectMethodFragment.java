/*
 * Bottom-sheet style dialog that asks whether a new image should come from the camera or the
 * gallery. Each of the three buttons is wired in onCreateView; camera and gallery forward the
 * choice to the registered ImageSelectCallback, and every button then closes the dialog. It
 * creates no presenters.
 */
package com.albevo.player.mine.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ImageSelectMethodFragment extends BaseDialogFragment {
    
    /**
     * Optional; when it is never set, picking camera or gallery just closes the dialog with no
     * effect.
     */
    private ImageSelectCallback callback;
    
    public static ImageSelectMethodFragment newInstance() {
        return new ImageSelectMethodFragment();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.DanmuControlDialog);
    }
    
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment_image_select_method, container, false);
        bindClickListeners(view);
        return view;
    }
    
    private void bindClickListeners(View view) {
        view.findViewById(R.id.tvCamera).setOnClickListener(this::onCameraClicked);
        view.findViewById(R.id.tvGallery).setOnClickListener(this::onGalleryClicked);
        view.findViewById(R.id.tvCancel).setOnClickListener(this::onCancelClicked);
    }
    
    private void onCameraClicked(View v) {
        if (callback != null) {
            callback.onCameraSelected();
        }
        // Dismissing with state loss allowed avoids an exception if the click lands after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }
    
    private void onGalleryClicked(View v) {
        if (callback != null) {
            callback.onGallerySelected();
        }
        dismissAllowingStateLoss();
    }
    
    private void onCancelClicked(View v) {
        dismissAllowingStateLoss();
    }
    
    public void setCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }
    
    public interface ImageSelectCallback {
        void onGallerySelected();
        void onCameraSelected();
    }
    
    @Override
    protected MvpPresenter[] createPresenters() {
        // Null means this dialog registers no presenters with the base class.
        return null;
    }
    
    @Override
    protected String getFragmentName() {
        return "ImageSelectMethodFragment";
    }
}
