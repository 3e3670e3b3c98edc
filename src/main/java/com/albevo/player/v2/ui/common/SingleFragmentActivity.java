/*
 * Hosts the single fragment returned by createFragment in the container of activity_base_fragment.
 * It is added only on first creation. After recreation, the fragment manager restores the earlier
 * fragment instead.
 */
package com.albevo.player.v2.ui.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albevo.fm.R;
import com.lanrenex.ui.app.mvp.MvpPresenter;

@Deprecated
public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = createFragment();
        // A non-null bundle means the fragment manager has already restored the fragment, so
        // adding it again would put two in the container.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, at the cost of possibly losing it on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    protected abstract Fragment createFragment();

    @Override
    public void reload() {

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }
}
