/*
 * Shows one music ranking. The id, title and play flag arrive as intent extras and are handed to a
 * MusicLibraryFragment2 in the container, while the activity owns the collapsing header. An
 * AppBarLayout offset listener cross-fades that header as it collapses. The toolbar title fades in
 * while the update time and description fade out. bindRankInfo fills those same views from a
 * ChannelDetail.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albevo.fm.R;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model2.ChannelDetail;

public class MusicRankActivity extends BaseActivity {

    private static final String IS_PLAY_EXTRA = "isPlay";
    private static final String ID_EXTRA = "id";
    private static final String TITLE_EXTRA = "title";
    private static final String TAG = "MusicRankActiviy";

    private TextView titleView;
    private TextView updateTimeView;
    private TextView updateDesView;
    private String rankId = "";
    private String rankTitle = "";

    private ImageView topBackground;
    private boolean playFlag;

    public static Intent newIntent(Context context, String id, String title, boolean isPlay) {
        Intent intent = new Intent(context, MusicRankActivity.class);
        intent.putExtra(ID_EXTRA, id);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(IS_PLAY_EXTRA, isPlay);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_music;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void reload() {

    }

    /**
     * The fade fraction is the absolute offset divided by the total scroll range. With a range of
     * 200 and an offset of -50, the title gets alpha 0.25 and the two update texts 0.75. At -200
     * the title is fully shown and the texts are hidden.
     */
    private void updateToolbarAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            titleView.setAlpha(0);

            updateTimeView.setAlpha(1);
            updateDesView.setAlpha(1);
        } else {
            // Offsets beyond the range fall back to the expanded look. That includes any nonzero
            // offset when the range is 0, so the division never runs with a zero range.
            if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
                titleView.setAlpha(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());

                updateTimeView.setAlpha(1 - Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());
                updateDesView.setAlpha(1 - Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());


            } else {
                titleView.setAlpha(0);

                updateTimeView.setAlpha(1);
                updateDesView.setAlpha(1);
            }
        }
    }

    /**
     * A null detail is ignored. Otherwise the title taken from the intent is overwritten, and the
     * cover is loaded into the header background through loadAvatar.
     */
    public void bindRankInfo(ChannelDetail rankInfo) {
        if (null != rankInfo) {
            titleView.setText(rankInfo.getTitle());
            updateDesView.setText(rankInfo.getDescription());
            updateTimeView.setText(rankInfo.getUpdateTime());
            GlideImageHelper.loadAvatar(topBackground, rankInfo.getCover());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves rankId and rankTitle null rather than their empty-string
        // defaults. playFlag defaults to false.
        rankId = getIntent().getStringExtra(ID_EXTRA);
        rankTitle = getIntent().getStringExtra(TITLE_EXTRA);
        playFlag = getIntent().getBooleanExtra(IS_PLAY_EXTRA, false);
        findViewById(R.id.back).setOnClickListener(v -> onBackClicked(v));

        titleView = findViewById(R.id.title);
        updateTimeView = findViewById(R.id.updateTime);
        updateDesView = findViewById(R.id.updateDes);
        topBackground = findViewById(R.id.topBackground);
        titleView.setText(rankTitle);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // Colour 0 is fully transparent, so the collapsing layout's own titles never show. The
        // header text comes only from titleView and the two faded views.
        collapsingToolbarLayout.setCollapsedTitleTextColor(0);
        collapsingToolbarLayout.setExpandedTitleColor(0);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.setBackgroundColor(0);
        // The listener reads the view fields, so they must be found above before any offset change
        // arrives.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> updateToolbarAlpha(appBarLayout1, verticalOffset));

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would duplicate it.
        if (savedInstanceState == null) {
            MusicLibraryFragment2 fragment = MusicLibraryFragment2.newInstance(rankId, rankTitle, playFlag);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
