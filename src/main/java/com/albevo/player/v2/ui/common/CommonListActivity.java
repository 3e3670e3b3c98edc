/*
 * Hosts one list fragment in a shared layout, with optional header and footer views placed around
 * it. In onCreate, a header or footer is inflated only when a subclass returns a non-zero layout
 * id. The beforeAddFragment hook then runs. The body fragment from createFragment is added only if
 * no fragment already sits in R.id.body.
 */
package com.albevo.player.v2.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

@Deprecated
public abstract class CommonListActivity extends BaseActivity {

    public void initData() {

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The activity supplies no presenters of its own.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means no footer; inflating with attachToRoot true puts the footer straight into
        // llFooter.
        if (getFooterLayoutId() != 0) {
            ViewGroup llFooter = findViewById(R.id.llFooter);
            LayoutInflater.from(this).inflate(getFooterLayoutId(), llFooter, true);
        }
        if (getHeaderLayoutId() != 0) {
            ViewGroup llHeader = findViewById(R.id.llHeader);
            LayoutInflater.from(this).inflate(getHeaderLayoutId(), llHeader, true);
        }
        // This subclass hook runs after any header and footer exist and before the body fragment
        // is created or restored.
        beforeAddFragment();
        // When the activity is recreated, the fragment manager has already restored the old body
        // fragment, so this check keeps a second one from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.body) == null) {
            BaseRefreshFragment fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.body, fragment).commit();
        }
    }

    protected abstract BaseRefreshFragment createFragment();

    @Override
    public void reload() {

    }

    protected void beforeAddFragment() {

    }

    protected int getFooterLayoutId() {
        return 0;
    }

    protected int getHeaderLayoutId() {
        return 0;
    }
}
