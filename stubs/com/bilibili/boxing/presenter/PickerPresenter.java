// Stand-in for the Boxing media picker (com.bilibili.boxing): loads pages of media for a picker view.
package com.bilibili.boxing.presenter;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.select.MediaSelectCallback;

public class PickerPresenter {
    private final AbsBoxingViewFragment view;

    public PickerPresenter(AbsBoxingViewFragment view) {
        this.view = view;
    }

    /** Loads one page of images; missing files and the gallery's videos are left out. */
    public void loadMedias(int page) {
        if (view.getContext() == null) {
            return;
        }
        BoxingManager.getInstance().loadMedia(view.getContext().getContentResolver(), page, "",
                new MediaSelectCallback<BaseMedia>() {
                    @Override
                    public void onMediaLoaded(List<BaseMedia> medias, int count) {
                        List<BaseMedia> images = new ArrayList<>();
                        for (BaseMedia media : medias) {
                            if (media instanceof ImageMedia) {
                                images.add(media);
                            }
                        }
                        view.showMedia(images, count);
                    }

                    @Override
                    public boolean canSelect(String path) {
                        return path == null || !new File(path).exists();
                    }
                });
    }
}
