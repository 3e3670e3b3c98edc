package com.albevo.player.main.songsheet.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.ui.fragment.SongSheetSquareFragment;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * The "/songSquare" page: the song sheet square on its own, with the recommended category first as
 * on the home tab.
 */
public class SongSheetSquareActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_replace);
        // A recreated activity keeps the restored fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SongSheetSquareFragment.class.getName());
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SongSheetSquareFragment.newInstance("reco", false), SongSheetSquareFragment.class.getName())
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * A click on one of the square's category tabs (SongSheetSquareTabSelector): tracked under the
     * tab's title.
     */
    public static void onTabClick(int position, int value, String text) {
        TrackHelper.trackElementOnly(text);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
