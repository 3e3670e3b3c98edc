package com.albevo.player.v2.ui.feedrelate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * /feedByCodes: the songs related to a feed song, by the codes its card hands over (title,
 * pageTitle, channel, musicCodes, playCode).
 */
public class FeedByCodesActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_category;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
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
        FeedByCodesFragment fragment = FeedByCodesFragment.create(getIntent().getStringExtra("pageTitle"),
                getIntent().getStringExtra("channel"), getIntent().getStringExtra("musicCodes"),
                getIntent().getStringExtra("playCode"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
