// Stand-in for the Boxing media picker (com.bilibili.boxing): PickerPresenter under its short name.
package com.bilibili.boxing.presenter;

import com.bilibili.boxing.AbsBoxingViewFragment;

public class b extends PickerPresenter {
    public b(AbsBoxingViewFragment view) {
        super(view);
    }
}
