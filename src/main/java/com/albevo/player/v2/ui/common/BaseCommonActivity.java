package com.albevo.player.v2.ui.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of simple pages: onCreate sets the content view from getLayoutId() and then calls
 * setupViews(), so subclasses find their views right after super.onCreate.
 */
public abstract class BaseCommonActivity extends com.albevo.player.v2.uicore.BaseActivity {

    public abstract int getLayoutId();

    public abstract void setupViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }
}
