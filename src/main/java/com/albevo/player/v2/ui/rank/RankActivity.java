/*
 * Ranking screen with a collapsing header. The intent title picks which ranking is loaded and
 * which tab pages are built. RankPresenter fetches the header info and hands it back through
 * showRankInfo. onCreate must look up the views and colors before setupTabs runs and before the
 * offset listener fires, since both use them. Each scroll offset becomes a 0 to 1 fraction that
 * drives the toolbar color, title alpha, tab strip corner radius and back icon colors together.
 */
package com.albevo.player.v2.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.RankInfoModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.ui.rank.fragment.RankFragment;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ColorBlender;
import com.albevo.player.v2.utils.ColorUtils2;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.util4.ScreenUtils;
import router.Route;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(locations = "/rankActivity")
public class RankActivity extends BaseActivity implements RankView {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PLAY = "play";
    public static final String EXTRA_IS_PLAY = "isPlay";
    public static final String RANKING_MUSIC = "musical_ranking_music";
    public static final String RANKING_PRODUCER = "musical_ranking_producer";
    public static final String RANKING_RICH = "musical_ranking_rich";
    private String[] tabTitles;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private Toolbar toolbar;
    private ImageView backIcon;
    private ImageView headerBg;
    private TextView titleView;
    private TextView dateView;
    private TextView introView;
    private AppBarLayout appBarLayout;
    /**
     * Colors resolved once in onCreate and blended by scroll fraction.
     */
    int transparentWhiteColor;
    int whiteColor;
    int blackColor;
    int grayF9Color;
    int titleColor;
    private RecyclerTabLayout tabLayout;
    private int cornerRadius;
    private GradientDrawable background;
    /**
     * Eight values, an x and y radius per corner in top-left, top-right, bottom-right, bottom-left
     * order. Only the first four are written, so the top corners change and the bottom corners
     * stay 0.
     */
    float[] cornerRadii = new float[8];
    private String title = "";
    private boolean autoPlay = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_fold);
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        // The string extra, when non-empty, overrides the boolean one. Boolean.parseBoolean is
        // true only for "true" in any letter case, so "yes" sets autoPlay to false.
        autoPlay = intent.getBooleanExtra(EXTRA_PLAY, false);
        String isPlay = intent.getStringExtra(EXTRA_IS_PLAY);
        if (StringUtils.isNotEmpty(isPlay)) {
            autoPlay = Boolean.parseBoolean(isPlay);
        }
        tabTitles = getResources().getStringArray(R.array.rank_banner_titles);

        tabLayout = findViewById(R.id.indicator);
        cornerRadius = ScreenUtils.dpToPx(12f);
        // The tab strip background must be a GradientDrawable for this cast, and it is changed on
        // every scroll step.
        background = (GradientDrawable) tabLayout.getBackground();
        dateView = findViewById(R.id.titleDate);
        introView = findViewById(R.id.titleIntroduce);
        headerBg = findViewById(R.id.ivBg);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        backIcon = findViewById(R.id.ivBackIcon);
        titleView = findViewById(R.id.tvTitle);
        appBarLayout = findViewById(R.id.appbarLayout);
        setSupportActionBar(toolbar);
        titleView.setText(title);
        backIcon.setOnClickListener(this::onBackClick);
        transparentWhiteColor = getResources().getColor(R.color.transparent_white);
        whiteColor = getResources().getColor(R.color.white);
        blackColor = getResources().getColor(R.color.black);
        grayF9Color = getResources().getColor(R.color.colorF9);
        // Back icon circle color while the header is expanded: color87 at 30% alpha.
        titleColor = ColorUtils2.withAlpha(getResources().getColor(R.color.color87), 0.3f);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        // 初始化tabs
        setupTabs();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Turns the offset into a fraction of the total scroll range; for example, offset -150 with
     * range 300 gives 0.5. Offset 0, or a magnitude beyond the range, gives 0. A range of 0 with a
     * nonzero offset also lands on 0, so no division by zero happens.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            applyScrollFraction(0f);
        } else {
            if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
                applyScrollFraction(1f * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
            } else {
                applyScrollFraction(0f);
            }
        }
    }

    /**
     * 设置标题栏滑动进度
     */
    private void applyScrollFraction(float fraction) {
        toolbar.setBackgroundColor(ColorBlender.interpolateColor(fraction, transparentWhiteColor, whiteColor));
        titleView.setAlpha(fraction);
        // The radius shrinks linearly as the header collapses: 12dp at fraction 0, 6dp at 0.5, 0
        // at 1.
        float radius = cornerRadius * (1f - fraction);
        for (int i = 0; i < 4; i++) {
            cornerRadii[i] = radius;
        }
        background.setCornerRadii(cornerRadii);
        updateIconTint(fraction);
    }




    /**
     * 标题图标在不同滑动进度下的颜色渐变
     */
    private void updateIconTint(float fraction) {
        // Expects the back icon to be a LayerDrawable with at least two layers; a layer of another
        // class is left unchanged. Layer 0 goes from the translucent gray to colorF9, and layer 1
        // is tinted from white to black as the header collapses.
        LayerDrawable d = (LayerDrawable) backIcon.getDrawable();

        Drawable layer0 = d.getDrawable(0);
        if (layer0 instanceof GradientDrawable) {
            ((GradientDrawable) layer0).setColor(ColorBlender.interpolateColor(fraction, titleColor, grayF9Color));
        }

        Drawable layer1 = d.getDrawable(1);
        if (layer1 instanceof BitmapDrawable) {
            int color = ColorBlender.interpolateColor(fraction, whiteColor, blackColor);
            layer1.setTintList(ColorStateList.valueOf(color));
        }
    }



    @Override
    public void showRankInfo(RankInfoModel rankInfoModel) {
        dateView.setText(rankInfoModel.getTitleDate());
        introView.setText(rankInfoModel.getTitleIntroduce());
        GlideImageHelper.loadCircleWithPlaceholder(headerBg, rankInfoModel.getBgUrl(), R.drawable.rank_header_default);
    }

    /**
     * 初始化tabs
     */
    private void setupTabs() {
        // The title is compared with entries 1 and 2 of rank_page_title to choose the producer or
        // rich ranking. Any other title, null included, falls back to the music ranking. Each
        // branch loads the matching header info and builds daily, week and total pages, which
        // differ only in the index 0, 1 or 2 passed to RankFragment.
        fragments = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.rank_page_title);
        trackRewardRank();
        if (StringUtils.equals(title, titles[1])) {
            findPresenter(RankPresenter.class).loadRankInfo(RANKING_PRODUCER);
            fragments.add(RankFragment.newInstance("daily", "daily", 1 , title));
            fragments.add(RankFragment.newInstance("week", "daily", 1, title));
            fragments.add(RankFragment.newInstance("total", "daily", 1, title));
        } else if (StringUtils.equals(title, titles[2])) {
            findPresenter(RankPresenter.class).loadRankInfo(RANKING_RICH);
            fragments.add(RankFragment.newInstance("daily", "daily", 2, title));
            fragments.add(RankFragment.newInstance("week", "daily", 2, title));
            fragments.add(RankFragment.newInstance("total", "daily", 2, title));
        } else {
            findPresenter(RankPresenter.class).loadRankInfo(RANKING_MUSIC);
            fragments.add(RankFragment.newInstance("daily", "daily", 0, title));
            fragments.add(RankFragment.newInstance("week", "daily", 0, title));
            fragments.add(RankFragment.newInstance("total", "daily", 0, title));
        }
        // Tab labels come from rank_banner_titles, not from the array used to match the title.
        FragmentListAdapter fa = new FragmentListAdapter(fragments, new ArrayList<>(Arrays.asList(tabTitles)), getSupportFragmentManager());
        viewPager.setAdapter(fa);
        viewPager.setCurrentItem(0);
        tabLayout.setUpWithViewPager(viewPager);
    }



    /**
     * Passes only the title, so autoPlay stays false.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    private void trackRewardRank() {
        // Skips tracking when the title is null or empty.
        if (StringUtils.isNotEmpty(title)) {
            TrackHelper.track(getResources().getString(R.string.track_element_reward_rank_open), title);
        }
    }

    /**
     * Reflects the play and isPlay extras as resolved in onCreate.
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new RankPresenter(this)};
    }
}
