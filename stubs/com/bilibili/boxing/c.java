// Stand-in for the Boxing media picker (com.bilibili.boxing): AbsBoxingViewFragment with its short-named calls.
package com.bilibili.boxing;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;

import java.util.ArrayList;

public abstract class c extends AbsBoxingViewFragment {
    /** setPresenter */
    public void M5(PickerPresenter presenter) {
        setPresenter(presenter);
    }

    /** setPickerConfig */
    public void S4(BoxingConfig config) {
        setPickerConfig(config);
    }

    /** setSelectedBundle */
    public c x7(ArrayList<BaseMedia> selected) {
        setSelectedBundle(selected);
        return this;
    }
}
