/*
 * Opens another user's profile at /profile with the uid taken from the intent, using
 * OtherProfileFragment inside the shared replace layout. An empty uid shows a toast and closes the
 * activity before any fragment work is done. The activity has no presenters of its own.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.fragment.OtherProfileFragment;
import com.albevo.player.mine.profile.ui.fragment.OtherProfileFragment2;
import com.albevo.player.v2.uicore.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;
import util.StringUtils;

@Route(
        locations = {
                "/profile",
        }
)
public class ProfileDetailActivity extends BaseActivity {

    // Holds the fragment this activity added itself. It stays null when an existing fragment is
    // shown instead.
    protected Fragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_replace);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String uid = getIntent().getStringExtra("uid");
        // The activity finishes right away when the uid is missing or empty. The transaction begun
        // above is never committed.
        if (StringUtils.isEmpty(uid)) {
            ToastUtils.show(this, getString(R.string.user_id_is_empty));
            finish();
            return;
        }


        // An existing fragment is looked up by the OtherProfileFragment tag. A new fragment is
        // added under its own class name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OtherProfileFragment.class.getName());
        if (fragment == null) {
            fragment = OtherProfileFragment.newInstance(uid);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The fragment kept in currentFragment and added is this new instance for the uid. Its
            // tag is taken from its runtime class name.
            currentFragment = OtherProfileFragment.newInstance(uid);
            transaction.add(R.id.container, currentFragment,
                    currentFragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }



    // Starts the activity with a direct intent rather than through the router, so no route
    // interceptors run. The uid is put under the same "uid" key that onCreate reads.
    public static void startActivity(Context context,String uid){
        Intent intent = new Intent(context,ProfileDetailActivity.class);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }

}
