/*
 * Activity that shows only a toolbar frame: onCreate sets a white background, installs
 * activity_toolbar_only_frame and sizes the toolbar the same way BaseActivity does, but always
 * enables the up arrow and sets no elevation. Subclasses adjust it through getTitleText() and
 * getMenuResId(), and the first menu item's title is recolored as in BaseActivity. It supplies a
 * presenter array holding a single null entry.
 */
package com.albevo.player.v2.ui.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;

/**
 * A base activity
 */

@Deprecated
public class ToolbarOnlyActivity extends com.albevo.player.v2.uicore.BaseActivity {

    /**
     * Set in initToolbar when the toolbar has a toolbar_title view; setTitle writes to it only
     * when present.
     */
    TextView titleView;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The layout is fixed; unlike BaseActivity there is no hook for a subclass body layout.
        setContentView(R.layout.activity_toolbar_only_frame);
        initToolbar();
    }

    protected void initToolbar() {
        View toolbarLayout = findViewById(R.id.toolbar);
        // Without a toolbar in the layout, the action bar, title view and up arrow are all left
        // unset.
        if (toolbarLayout == null) {
            return;
        }
        Toolbar toolbar = (Toolbar) toolbarLayout;
        int topMargin = ScreenUtils.getSystemStatusBarHeight();
        int contentHeight = ScreenUtils.dpToPx(44.0F);
        toolbar.setPadding(0, topMargin, 0, 0);
        // Height grows by the status bar height and the top padding matches it, keeping 44dp of
        // content below the status bar.
        toolbar.getLayoutParams().height = contentHeight + topMargin;
        toolbar.setMinimumHeight(contentHeight);
        setSupportActionBar(toolbar);

        titleView = toolbarLayout.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(getTitleText());
        }

        Drawable upArrow = getDrawable(R.drawable.ic_search_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getItem(0) needs at least one item in the inflated menu.
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
            MenuItem item = menu.getItem(0);
            //改变第一个菜单项标题的颜色
            SpannableString str = new SpannableString(item.getTitle());
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FFFF2B3D)), 0, str.length(), 0);
            str.setSpan(new RelativeSizeSpan(1.0f), 0, str.length(), 0);
            item.setTitle(str);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Expects a color value, passed straight to setBackgroundColor.
     */
    protected void setPageBackground(int res) {
        getWindow().getDecorView().setBackgroundColor(res);
    }


    protected int getMenuResId() {
        return 0;
    }

    protected String getTitleText() {
        return "";
    }

    /**
     * One-element array whose only entry is null; this activity creates no presenter.
     */
    @Override
    protected MvpPresenter[] getPresenters() {
        return new MvpPresenter[]{null};
    }
}
