/*
 * Hosts a Boxing media picker as an abstract base activity. On creation it reads the already
 * selected media from the launching intent and asks the subclass to build the picker fragment for
 * them. It then attaches a PickerPresenter and the shared BoxingConfig to that fragment and hands
 * it to Boxing together with this activity, which is the finish listener. Swipe-back is turned off
 * and no MVP presenters are created.
 */
package com.albevo.player.v2.ui.publishv2.boxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;

public abstract class BaseBoxingActivity extends BaseActivity implements Boxing.OnBoxingFinishListener {

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list can be null when the intent carries no such extra, and it is passed to
        // createBoxingView unchanged.
        ArrayList<BaseMedia> selectedMedia = parseSelectedMedia(getIntent());
        AbsBoxingViewFragment boxingViewImpl = createBoxingView(selectedMedia);
        BoxingConfig boxingConfig = BoxingManager.getInstance().getBoxingConfig();
        // The presenter and the config are attached before setupFragment, so the fragment already
        // has both when Boxing receives it.
        boxingViewImpl.setPresenter(new PickerPresenter(boxingViewImpl));
        boxingViewImpl.setPickerConfig(boxingConfig);
        Boxing.get().setupFragment(boxingViewImpl, this);
    }

    /**
     * 解析已选中的媒体文件
     *
     * @param intent intent
     * @return 已选中的媒体文件列表
     */
    private ArrayList<BaseMedia> parseSelectedMedia(Intent intent) {
        // Returns the list stored under Boxing's selected-media extra key, or null if the intent
        // has none.
        return intent.getParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media");
    }
    /**
     * get boxing config
     *
     * @return config
     */
    public BoxingConfig getBoxingConfig() {
        // Reads the same singleton config that onCreate gives to the picker fragment.
        return BoxingManager.getInstance().getBoxingConfig();
    }

    @NonNull
    public abstract AbsBoxingViewFragment createBoxingView(ArrayList<BaseMedia> selectedMedia);

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
