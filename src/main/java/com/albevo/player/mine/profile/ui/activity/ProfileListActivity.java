/*
 * Hosts one profile list fragment chosen by the "type" and "uid" extras. An empty uid falls back
 * to the logged-in user's id, and an empty type falls back to "works". The type also picks the
 * toolbar title. When the uid is the normally logged-in user's own, an editable
 * ProfileDetailSubFragment is shown; otherwise ProfileFeedFragment shows the other user's feed.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.ui.fragment.ProfileDetailSubFragment;
import com.albevo.player.mine.profile.ui.fragment.ProfileFeedFragment;
import com.albevo.player.v2.compass.UidLoginInterceptor;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.StringUtils;
import router.Route;

@Route(locations = "/profileList", interceptors = UidLoginInterceptor.class)
public class ProfileListActivity extends BaseActivity {

    public static final String KEY_TYPE = "type";
    public static final String KEY_UID = "uid";

    protected Fragment fragment;

    @Override
    public void reload() {

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_replace;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra(KEY_UID);
        String type = getIntent().getStringExtra(KEY_TYPE);
        if (StringUtils.isEmpty(uid)) {
            uid = AccountManager.getInstance2().getUserId();
        }
        if (StringUtils.isEmpty(type)) {
            type = "works";
        }
        // Types other than the three listed leave the title as it is, but are still passed on to
        // the fragment.
        switch (type) {
            case "works":
                setTitle(getString(R.string.profile_music_title));
                break;
            case "like":
                setTitle(getString(R.string.profile_like_title));
                break;
            case "download":
                setTitle(getString(R.string.gdt_btn_download));
                break;
            default:
                break;
        }
        // currentUid stays null unless the login is normal and the requested uid equals the user's
        // own. For example, opening another user's uid while logged in gives null, and that
        // selects the feed fragment below.
        String currentUid = null;
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
            String myUid = AccountManager.getInstance2().getUserId();
            if (StringUtils.isEqual(myUid, uid)) {
                currentUid = myUid;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with the class name, so after recreation the fragment restored by
        // the manager is found here and shown instead of being added a second time.
        Fragment localFragment = getSupportFragmentManager().findFragmentByTag(ProfileListActivity.class.getName());
        if (localFragment == null) {
            if (StringUtils.isEmpty(currentUid)) {// another user's list, or not logged in
                localFragment = ProfileFeedFragment.newInstance("", uid, type, false);
            } else {
                MenuModel menuModel = new MenuModel();
                menuModel.setType(type);
                localFragment = ProfileDetailSubFragment.newInstanceWithDel(menuModel, true);
            }
        }
        if (localFragment.isAdded()) {
            transaction.show(localFragment);
        } else {
            transaction.add(R.id.container, localFragment, ProfileListActivity.class.getName());
        }
        // Allowing state loss keeps a commit made after the state is saved from throwing, at the
        // cost that such a commit can be lost.
        transaction.commitAllowingStateLoss();
    }


}
