/*
 * Screen for the recently played list, reachable at "/recent" behind LoginRequiredInterceptor.
 * onCreate attaches or reuses a RecentPlayListFragment and keeps a reference to it. The toolbar's
 * folder item opens RecentBottomListFragment; its clear action checks connectivity, then asks that
 * fragment to clear the list. onCreate must have set the reference before a clear can reach the
 * fragment.
 */
package com.albevo.player.mine.song.recent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import router.Route;

@Route(
        locations = "/recent",
        interceptors = {
                LoginRequiredInterceptor.class
        }
)
public class RecentPlayListActivity extends BaseActivity {

    // Set in onCreate; clearRecentList does nothing while it is null.
    private RecentPlayListFragment playListFragment;

    private void clearRecentList() {
        if (playListFragment != null) {
            playListFragment.clearRecentList();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recent_list_page_title);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_folder;
    }

    // Does nothing on this screen.
    @Override
    public void reload() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent_play_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle extras = new Bundle();

        // After recreation the fragment manager may already hold the fragment under its class-name
        // tag, so it is reused instead of adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RecentPlayListFragment.class.getName());

        if (fragment == null) {
            // The extras bundle is empty, so a new fragment starts with no arguments.
            fragment = RecentPlayListFragment.newInstance(extras);
        }

        playListFragment = ((RecentPlayListFragment) fragment);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, playListFragment, RecentPlayListFragment.class.getName());
        }

        // Committing now attaches the fragment before onCreate returns, and allowing state loss
        // avoids an exception if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_folder) {
            RecentBottomListFragment bottomListFragment = RecentBottomListFragment.newInstance();
            bottomListFragment.setListener(new RecentBottomListFragment.RecentBottomListListener() {
                @Override
                public void onClear() {
                    // Offline, the clear is refused with a toast and the list stays as it is.
                    if (!NetworkUtils.isConnected(RecentPlayListActivity.this)) {
                        ToastUtils.show(RecentPlayListActivity.this, R.string.http_operate_failed);
                        return;
                    }
                    clearRecentList();
                }
            });
            // The listener is set before the dialog is shown, so clear is wired by the time the
            // user can tap it.
            bottomListFragment.showDialog(this);

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RecentPlayListActivity.class);
    }

}
