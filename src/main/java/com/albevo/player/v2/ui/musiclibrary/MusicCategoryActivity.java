/*
 * Hosts a MusicFeedFragment for one music category. The sign, title and name come from intent
 * extras, and the toolbar shows the title.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;

@Route(locations = "/musicCategoryActivity")
public class MusicCategoryActivity extends BaseActivity {

    public static final String NAME_EXTRA = "name";
    public static final String TYPE_EXTRA = "type";
    public static final String SIGN_EXTRA = "sign";

    /**
     * The title argument is stored under NAME_EXTRA and the name argument under TYPE_EXTRA.
     * getTitleText and onCreate read them back under the same keys.
     */
    public static Intent newIntent(Context context, String sign, String title, String name) {
        Intent intent = new Intent(context, MusicCategoryActivity.class);
        intent.putExtra(NAME_EXTRA, title);
        intent.putExtra(TYPE_EXTRA, name);
        intent.putExtra(SIGN_EXTRA, sign);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_category;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra(NAME_EXTRA);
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
        String title = getIntent().getStringExtra(NAME_EXTRA);//标题
        // The fragment object is built on every creation, but it is only attached below when there
        // is no saved state.
        MusicFeedFragment simpleVideoFragment = MusicFeedFragment.newInstance(getIntent().getStringExtra(SIGN_EXTRA), title, getIntent().getStringExtra(TYPE_EXTRA));
        // After recreation the fragment manager restores the fragment it already holds. Adding
        // this new one as well would put a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, simpleVideoFragment).commitAllowingStateLoss();
        }
    }
}
