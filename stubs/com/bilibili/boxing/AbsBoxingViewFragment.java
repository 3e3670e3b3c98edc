// Stand-in for the Boxing media picker (com.bilibili.boxing): base of picker fragments; ends a pick, cropping a single image when asked.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.presenter.PickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.picker.callback.CropLauncher;

public abstract class AbsBoxingViewFragment extends Fragment {
    private static final int REQUEST_CROP = 0x1234;

    protected PickerPresenter presenter;
    private BoxingConfig config;
    private Boxing.OnBoxingFinishListener finishListener;

    public void setPresenter(PickerPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPickerConfig(BoxingConfig config) {
        this.config = config;
    }

    public BoxingConfig getPickerConfig() {
        return config != null ? config : BoxingManager.getInstance().getBoxingConfig();
    }

    void setOnFinishListener(Boxing.OnBoxingFinishListener listener) {
        this.finishListener = listener;
    }

    /** Puts the already picked media in this fragment's arguments. */
    public AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selected) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, selected);
        setArguments(args);
        return this;
    }

    protected ArrayList<BaseMedia> getSelectedBundle() {
        ArrayList<BaseMedia> list = getArguments() == null ? null
                : getArguments().getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
        return list != null ? list : new ArrayList<>();
    }

    /** A page of media has been loaded; count is the number of rows read for it. */
    public abstract void showMedia(List<BaseMedia> medias, int count);

    /** Ends the pick with these media, cropping first when a single image is to be cropped. */
    public void onFinish(List<BaseMedia> medias) {
        BoxingConfig cfg = getPickerConfig();
        CropLauncher launcher = e_2.c().launcher();
        if (!cfg.isMultiImage() && cfg.getCropOption() != null && launcher != null && !medias.isEmpty()) {
            launcher.startCrop(requireContext(), this, cfg.getCropOption(), medias.get(0).c(), REQUEST_CROP);
            return;
        }
        deliver(new ArrayList<>(medias));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CROP || resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri output = e_2.c().launcher().parseCropResult(resultCode, data);
        if (output != null && output.getPath() != null) {
            File file = new File(output.getPath());
            deliver(new ArrayList<>(Collections.singletonList(
                    new ImageMedia(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath(), file.length()))));
        }
    }

    private void deliver(ArrayList<BaseMedia> medias) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
        if (finishListener != null) {
            finishListener.onBoxingFinish(result, medias);
        }
    }
}
