package com.albevo.player.v2.ui.common;

import android.view.View;

import com.albevo.fm.R;

/**
 * A BaseActivity whose toolbar is the page's title bar. Its screens reload through onReload and
 * switch the loading and error states with the calls below.
 */
public abstract class TitleBarActivity extends BaseActivity {

    protected View titleBar;

    public abstract void onReload();

    @Override
    public void reload() {
        onReload();
    }

    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return showTitleBar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleBar = findViewById(R.id.toolbar);
    }

    protected void showLoadingView() {
        showLoadingAsync();
    }

    protected void hideLoadingView() {
        hideLoadingAsync();
    }

    protected void showErrorView(Throwable e) {
        showErrorAsync(e);
    }

    protected void showErrorMessage(String message) {
        postToastMessage(message);
    }
}
