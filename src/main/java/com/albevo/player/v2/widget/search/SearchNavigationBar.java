/*
 * Inflates a navigation bar layout into this ConstraintLayout, looks up its child views once and
 * hands them out through getters. The bar holds no logic of its own, so callers set click
 * handlers, badges and animations on the returned views.
 */
package com.albevo.player.v2.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.widget.TabLayout;

/**
 * 搜索和消消息 view
 */
public class SearchNavigationBar extends ConstraintLayout {

    private ImageView searchView;
    private TabLayout tabLayout;
    private ImageView messageView;
    private TextView messageIndicator;
    private LottieAnimationView loginTipView;
    private ImageView userProfileView;

    public SearchNavigationBar(Context context) {
        super(context);
        initViews(context);
    }

    public SearchNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this. Because inflate attaches the layout to this view, the later
     * findViewById lookups can find the children, and they must run after inflate. A view whose id
     * is absent from the layout stays null.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this);
        searchView = findViewById(R.id.nav_search);
        messageView = findViewById(R.id.nav_message);
        messageIndicator = findViewById(R.id.nav_message_indicator);
        userProfileView = findViewById(R.id.nav_user_profile);
        loginTipView = findViewById(R.id.nav_user_profile_login_tip);
        tabLayout = findViewById(R.id.nav_tab_layout);
    }

    /**
     * Returns the view found during initViews. Callers configure it directly, and this class never
     * resets those changes.
     */
    public ImageView getMessageView() {
        return messageView;
    }

    public TextView getMessageIndicator() {
        return messageIndicator;
    }

    public ImageView getSearchView() {
        return searchView;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public LottieAnimationView getLoginTipView() {
        return loginTipView;
    }

    public ImageView getUserProfileView() {
        return userProfileView;
    }
}
