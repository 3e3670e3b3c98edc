package com.albevo.player.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.ui.core.BaseDialogFragment;
import com.bumptech.glide.Glide;

/**
 * 图片预览弹窗: shows one image, loaded by url, over the whole screen; a tap closes it.
 */
public class ImagePreviewDialog extends BaseDialogFragment {

    private static final String KEY_IMAGE_URL = "imageUrl";

    public static ImagePreviewDialog newInstance(String imageUrl) {
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imageUrl = getArguments() == null ? null : getArguments().getString(KEY_IMAGE_URL);
        Glide.with(this).load(imageUrl).into((ImageView) view);
    }

    @Override
    protected String getPageName() {
        return "ImagePreviewDialog";
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
