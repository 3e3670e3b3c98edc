/*
 * Shows the follow list screen, reachable at /follow only after the login interceptor passes. It
 * places a FeedFragment created with the "follow" source into the container from the shared
 * replace layout, under a title taken from resources. The activity itself has no presenters and
 * does nothing when asked to reload.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.fragment.ProfileFollowFragment;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.TitleBarActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.FeedFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import router.Route;

@Route(
        locations = {
                "/follow",
        },
        interceptors = {
                LoginRequiredInterceptor.class
        }
)
public class FollowsActivity extends TitleBarActivity {




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The lookup and the add both use ProfileFollowFragment's class name as the tag. So after
        // recreation the restored FeedFragment is found under that tag and shown, instead of a
        // second one being added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProfileFollowFragment.class.getName());
        if (fragment == null) {
            fragment = FeedFragment.newInstance("follow", 0, false);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment, ProfileFollowFragment.class.getName());
        }
        // The commit runs at once rather than being queued, and it still goes ahead after the
        // state has been saved, at the risk of that change being lost.
        transaction.commitNowAllowingStateLoss();
    }



    @Override
    protected String getTitleText() {
        return getString(R.string.follow_list_page_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_replace;
    }

    @Override
    public void onReload() {

    }

    @Nullable
    @Override
    protected MvpPresenter[] createPresenters() {
        // Returning null means the base class gets no presenters for this screen.
        return null;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FollowsActivity.class);
    }

}
