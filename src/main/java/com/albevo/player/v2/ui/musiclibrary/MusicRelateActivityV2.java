/*
 * Shows music related to one track as swipeable tabs under a header with the track's cover and
 * title. With a code, MusicDetailPresenter loads the track detail first. Without one,
 * showMusicDetail runs at once with null. showMusicDetail sets the cover and title, then starts
 * requestData. requestData fetches a RelatedMusicModel, and onRelatedLoaded turns its items into
 * tab fragments. The shimmer shown in onCreate is hidden when that related request succeeds or
 * fails. tabTitles is shared by the tab builder, the pager adapter and the page listener.
 */
package com.albevo.player.v2.ui.musiclibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.RelatedMusicModel;
import com.albevo.player.v2.framework.widget.shimmer.CommonSimmerLayout;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.adapter.FragmentListAdapter;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import app.songlist.MusicDetailPresenter;
import app.songlist.MusicDetailView;
import app.util4.ScreenUtils;
import feed.FeedPage;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicRelateActivityV2 extends BaseActivity implements MusicDetailView {

    private String musicCode;
    /**
     * Starts as the intent's name. It may be replaced by the title from the loaded detail before
     * the related tabs are built.
     */
    private String musicName;

    private TextView titleView;
    /**
     * Cleared and refilled on each related result. The same list goes to the adapter and is read
     * when a page is selected, so titles and fragments stay index-aligned.
     */
    private List<String> tabTitles = new ArrayList<>(2);
    private ViewPager viewPager;
    private RecyclerTabLayout tabLayout;
    private ImageView bgImage;
    private CommonSimmerLayout loadingLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_category_v2);

        musicCode = getIntent().getStringExtra("code");
        musicName = getIntent().getStringExtra("name");

        // This check runs before any view is looked up. The early return therefore leaves the
        // fields null, and none of the later methods are reached.
        if (StringUtils.isEmpty(musicCode) && StringUtils.isEmpty(musicName)) {
            ToastUtils.showToast(this, R.string.video_push_error);
            finish();
            return;
        }

        tabLayout = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        bgImage = findViewById(R.id.iv_bg);
        loadingLayout = findViewById(R.id.shimmerLayout);

        // The white content panel gets 12dp rounded top corners and square bottom corners.
        findViewById(R.id.ll_fragment).setBackground(new ShapeBuilder
                .Builder(0)
                .solidColor(Color.WHITE)
                .corners(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), 0, 0)
                .build());

        titleView = findViewById(R.id.nav_top_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setMaxLines(1);
        // The title stays on one line, ellipsized in the middle, inside 47dp of padding on each
        // side.
        titleView.setPadding(ScreenUtils.dpToPx(47), 0, ScreenUtils.dpToPx(47), 0);
        titleView.setMaxEms(10000);

        ImageView backView = findViewById(R.id.nav_top_left);
        backView.setOnClickListener(this::onBackClicked);
        backView.setBackground(new ShapeBuilder
                .Builder(1)
                .solidColor(getResources().getColor(R.color.color_2ef7f8fa))
                .build());

        viewPager.setOffscreenPageLimit(1);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index check skips positions that have no matching title, so a page change
                // never reads past the list.
                if (ListUtils.isIndexValid(MusicRelateActivityV2.this.tabTitles, position)) {
                    trackChannelSelect(tabTitles.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showLoadingView();
        // With no code, the detail step is skipped. The title then comes from the intent name
        // alone, and the cover stays unset.
        if (StringUtils.isEmpty(musicCode)) {
            //没有code用名称查找
            showMusicDetail(null);
        } else {
            findPresenter(MusicDetailPresenter.class).loadMusicDetail(musicCode);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MusicDetailPresenter(this)};
    }

    private void requestData() {
        // The related request takes no arguments from this activity. The code, name and each
        // item's rule are passed to the tab fragments instead.
        getWorkerAgent().task(MusicRelateActivityV2::requestRelated)
                .onSuccess(this::onRelatedLoaded)
                .onError(this::handleLoadError)
                .apply();
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopShimmer();
    }

    /**
     * The loading view is hidden on any failure. Only an ApiException shows its message, and no
     * tabs are built.
     */
    private boolean handleLoadError(Throwable e) {
        hideLoadingView();
        if (e instanceof ApiException) {
            ToastUtils.showToast(this, e.getMessage());
        }
        return false;
    }

    private void onRelatedLoaded(RelatedMusicModel model) {
        hideLoadingView();
        // A null model or an empty item list hides the loading view but sets no adapter, so the
        // pager stays empty.
        if (null != model && ListUtils.isNotEmpty(model.getItems())) {
            List<Fragment> fragments = new ArrayList<>(2);
            tabTitles.clear();
            // Tabs follow the order of the items. Only the types musicRelate and otherVersions
            // produce a tab, and any other type is skipped. For example, items [otherVersions,
            // musicRelate] give the more-version tab first.
            for (RelatedMusicModel.RelatedItem item : model.getItems()) {
                if (StringUtils.isEqual("musicRelate", item.getType())) {
                    String title = getString(R.string.relate_music);
                    Fragment fragment = RelateMusicFragment.RelateMusicContainerFragment.newInstance(
                            musicCode, musicName, title, item.getRule()
                    );
                    tabTitles.add(title);
                    fragments.add(fragment);
                } else if (StringUtils.isEqual("otherVersions", item.getType())) {
                    String title = getString(R.string.more_version);
                    RelateMusicFragment fragment = RelateMusicFragment.newInstanceWithTitle(
                            musicCode, musicName, title
                    );
                    // The other-versions fragment is told not to request on its own. Its rule is
                    // set after creation.
                    fragment.withRequestImmediately(false);
                    tabTitles.add(title);
                    fragments.add(fragment);
                    fragment.setRule(item.getRule());
                }
            }

            // With fewer than two fragments the tab strip is hidden. The adapter is still
            // attached, even when the list has no fragments at all.
            if (fragments.size() < 2) {
                tabLayout.setVisibility(View.GONE);
            }
            FragmentListAdapter adapter = new FragmentListAdapter(fragments, tabTitles, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setUpWithViewPager(viewPager);
        }
    }

    private void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startShimmer();
    }

    private static RelatedMusicModel requestRelated() {
        return DomainFacade.getInstance().getRepository().getMediaApi().getRelatedMusic();
    }

    private void trackChannelSelect(String title) {
        // The tracking event sends the element and page titles from resources, the selected tab
        // title, and an empty last field.
        String elementTitle = getString(R.string.track_element_resemblance_music_channel_select);
        String pageTitle = getString(R.string.track_element_resemblance_music_page);
        TrackHelper.trackElementClickFull(elementTitle, pageTitle, title, "");
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void showMusicDetail(FeedPage data) {
        // The header is filled only when the first feed's source is a MusicItem. Otherwise the
        // cover stays unset and musicName keeps its current value.
        if (null != data
                && ListUtils.isNotEmpty(data.getFeeds())
                && data.getFeeds().get(0).getSource() instanceof MusicItem) {
            MusicItem musicModel = (MusicItem) data.getFeeds().get(0).getSource();
            if (StringUtils.isNotEmpty(musicModel.getFeedCover())) {
                GlideImageHelper.loadWithPlaceholderId(bgImage, musicModel.getFeedCover(), R.drawable.icon_header_default_cover);
            }
            if (StringUtils.isNotEmpty(musicModel.getTitle())) {
                musicName = musicModel.getTitle();
            }
        }

        // An empty name, or the literal text null in any letter case, gives the generic title. Any
        // other name is formatted into the titled string, so NULL counts as missing.
        if (StringUtils.isEmpty(musicName) || StringUtils.isEqualIgnoreCase(musicName, "null")){
            titleView.setText(getResources().getString(R.string.according_this_song_recommend));
        }else{
            titleView.setText(getResources().getString(R.string.according_this_recommend, musicName));
        }

        // The related request always starts here, after the title is set. With a code it therefore
        // waits for the detail result; without one it starts from onCreate.
        requestData();
    }
}
