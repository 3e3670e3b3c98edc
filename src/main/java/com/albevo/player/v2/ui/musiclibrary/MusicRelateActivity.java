/*
 * Shows songs similar to one track by placing a RelateMusicFragment in the container. The code and
 * name come from intent extras.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;

public class MusicRelateActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_category;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.play_more_like_this_title);
    }


    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        String name = getIntent().getStringExtra("name");
        // At least one of code or name must be non-empty. Otherwise the user gets an error toast
        // and the activity closes, and the return stops the fragment from being built with nothing
        // to look up.
        if (StringUtils.isEmpty(code) && StringUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.video_push_error);
            finish();
            return;
        }

        // Either value may still be null here; only the case where both are empty was rejected.
        RelateMusicFragment fragment = RelateMusicFragment.newInstance(code, name);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
