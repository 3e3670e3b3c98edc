/*
 * Serves four routes with one screen. It places a MusicLibraryFragment in the container and passes
 * along the ROUTER_PATH extra.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;

@PageName(name = "乐库")
@Route(locations = {"/melvanix/category", "/melvanix/rank", "/melvanix/songlist", "/melvanix/musician"})
public class MusicLibraryActivity extends BaseActivity {

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_fragment_replace);

        // The path is handed over unchanged. It is null when the intent carries no ROUTER_PATH
        // extra.
        String path = getIntent().getStringExtra("ROUTER_PATH");
        MusicLibraryFragment fragment = MusicLibraryFragment.newInstance(path);

        // The fragment is added only on first creation, so a restored activity keeps its restored
        // fragment instead of stacking a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
