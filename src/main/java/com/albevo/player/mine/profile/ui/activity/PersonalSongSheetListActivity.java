/*
 * Shows a user's song sheet list inside the title-bar layout. Access passes through the uid/login
 * interceptor. The uid comes from the intent, or falls back to the signed-in user's id when the
 * extra is empty. The page is treated as the user's own only when a normal login matches that uid,
 * and the resulting mode is passed along when the fragment is built.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.profile.ui.fragment.OtherProfileFragment2;
import com.albevo.player.mine.song.songsheet.ui.fragment.PersonalSongSheetFragment;
import com.albevo.player.v2.compass.UidLoginInterceptor;
import com.albevo.player.v2.ui.common.TitleBarActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.constants.SongSheetRouteKt;
import router.Route;
import util.StringUtils;

@Route(
        locations = {
                "/songSheetList",
        },
        interceptors = {
                UidLoginInterceptor.class,
        }
)
public class PersonalSongSheetListActivity extends TitleBarActivity {

    // These are the mode values handed to SongSheetRouteKt.createFragment as its state argument.
    public static final int MODE_OWN = 0;
    public static final int MODE_OTHER = 1;

    public static final String KEY_UID = "uid";

    protected PersonalSongSheetFragment songSheetFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no uid extra, the signed-in user's id is used. So a normal login with no extra
        // always ends in MODE_OWN.
        String uid = getIntent().getStringExtra(KEY_UID);
        if (StringUtils.isEmpty(uid)) {
            uid = AccountManager.getInstance2().getUserId();
        }

        int state;
        // For example, a normal login as "u1" viewing uid "u2" gives MODE_OTHER, and the same
        // login viewing "u1" gives MODE_OWN. A login that is not normal always gives MODE_OTHER.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL &&
                StringUtils.equals(AccountManager.getInstance2().getUserId(), uid)) {
            state = MODE_OWN;
        } else {
            state = MODE_OTHER;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment already held under this activity's class name tag is shown again. Otherwise
        // SongSheetRouteKt builds one for this uid and mode, and it is added under this activity's
        // class name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PersonalSongSheetListActivity.class.getName());
        if (fragment == null) {
            fragment = SongSheetRouteKt.createFragment(uid, state);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment, PersonalSongSheetListActivity.class.getName());
        }
        // The commit is queued rather than run at once, and it still goes ahead after the state
        // has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.music_bill);
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_songsheet_list;
    }

    @Override
    public void onReload() {
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returning null means the base class gets no presenters for this screen.
        return null;
    }
}
