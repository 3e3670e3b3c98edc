/*
 * Screen for the signed-in user's tao ge topic list, opened through the "/myTaoGeCategoryList"
 * route behind a login interceptor, which embeds a TaoGeListFragment and adds a top bar with back
 * and sort controls. The sort popup passes a sort code to that fragment, while the custom button
 * opens a tag picker whose choices go as JSON to TaoGeSearchPresenter. A search result opens
 * "/TaoGeList" for the found playlist and reloads the embedded list. The tag list the picker
 * reports is cached in this activity and handed back each time the picker reopens.
 */
package com.albevo.player.v2.ui.taoge;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.taoge.vp.TaoGeView;
import com.albevo.player.v2.ui.taoge.vp.TaoGeSearchPresenter;
import com.albevo.player.v2.ui.taoge.vp.TaoGeViewHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.widget.common.AnimatedPopupWindow;
import com.albevo.player.v2.widget.common.TagSelectDialog;
import com.albevo.player.v2.widget.common.TagSelectListenerHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.shape.Shapes;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.ListUtils;
import app.util4.ScreenUtils;
import androidx.annotation.NonNull;
import app.playlist.model.PlaylistPage;
import app.playlist.model.SeekInfo;
import router.Route;

import java.util.List;

/**
 * 我的
 * 淘歌话题分类
 */
@Route(locations = "/myTaoGeCategoryList", interceptors = {LoginRequiredInterceptor.class})
public class MyTaoGeCategoryListActivity extends BaseActivity implements TaoGeView {

    // Despite its name, this holds the embedded list fragment, not an MVP presenter; it is created
    // with the activity and receives sort, reload and remove calls.
    private final TaoGeListFragment presenter = new TaoGeListFragment();

    // Null until the tag picker reports its list through its view callback, so the first picker
    // opening is given null.
    private List<TagSelectDialog.TagModel> categories;

    // Created on first use and then reused, so the popup's click wiring is set only once.
    private AnimatedPopupWindow sortPopup;

    private void showSortPopup(View anchor) {
        if (sortPopup == null) {
            // The layout's time_sort entry sends sort code 1 and play_num_sort sends code 2 to the
            // list fragment; either click also closes the popup.
            sortPopup = new AnimatedPopupWindow(this, R.layout.pop_tao_ge_sort) {
                @Override
                public void onContentViewAttached(@NonNull View contentView) {
                    contentView.findViewById(R.id.time_sort).setOnClickListener(this::onTimeSortClick);
                    contentView.findViewById(R.id.play_num_sort).setOnClickListener(this::onPlayNumSortClick);
                }

                private void onTimeSortClick(View v) {
                    presenter.sortBy(1);
                    dismiss();
                }

                private void onPlayNumSortClick(View v) {
                    presenter.sortBy(2);
                    dismiss();
                }
            };
        }
        // A second tap while the popup is open does nothing rather than showing it again.
        if (sortPopup.isShowing()) {
            return;
        }
        // The negative y offset lifts the popup 10dp, so it overlaps the bottom of the anchor
        // instead of sitting fully below it.
        sortPopup.showAsDropDown(anchor, 0, -ScreenUtils.dpToPx(10.0F));
    }

    private void initCustomTaoGeButton() {
        TextView tvCustomTaoGe = findViewById(R.id.tv_custom_tao_ge);
        tvCustomTaoGe.setBackground(new Shapes.Builder(0).solidColor(getResources().getColor(R.color.color_F7F8FA)).radius(ScreenUtils.dpToPx(6.0F)).build());
        tvCustomTaoGe.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                String currentPage = getResources().getString(R.string.track_title_my_tao_ge);
                // Each tap logs a tracking event under the my-tao-ge page title before the picker
                // opens; ThrottledClickListener filters rapid repeat taps.
                TrackHelper.trackPageElement(getResources().getString(R.string.track_element_custom_tao_ge), currentPage, "");
                showTagSelector();
            }
        });
    }

    private void initTopBar() {
        // Top padding equal to the status bar height keeps the content out from under the status
        // bar.
        findViewById(android.R.id.content).setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        TextView barTitle = findViewById(R.id.nav_top_title);
        barTitle.setText(R.string.my_tao_ge_song);
        barTitle.setTextColor(getResources().getColor(R.color.color_1A1A1A));

        ImageView barLeft = findViewById(R.id.nav_top_left);
        barLeft.setBackground(new Shapes.Builder(1).solidColor(getResources().getColor(R.color.color_F7F8FA)).build());
        barLeft.setImageResource(R.drawable.in_mic_back);
        barLeft.setOnClickListener(this::onBackClick);

        TextView barRight = findViewById(R.id.nav_top_right);
        barRight.setVisibility(View.VISIBLE);
        barRight.setTextColor(getResources().getColor(R.color.color_1A1A1A));
        barRight.setText(getString(R.string.sort));
        barRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The sort icon goes at the start edge of the text, with 6dp between icon and label.
        barRight.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_sort), null, null, null);
        barRight.setCompoundDrawablePadding(ScreenUtils.dpToPx(6.0F));
        barRight.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                String currentPage = getResources().getString(R.string.track_title_my_tao_ge);
                TrackHelper.trackPageElement(getResources().getString(R.string.track_element_tao_ge_list_), currentPage, "");
                showSortPopup(v);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The search presenter gets this activity as its view, so search results and errors come
        // back to showSearchResult and showSearchError here; showTagSelector fetches it again
        // through findPresenter.
        return new MvpPresenter[]{new TaoGeSearchPresenter(this)};
    }

    @Override
    public void showList(List<TagSelectDialog.TagModel> list) {
        TaoGeViewHelper.showList(this, list);
    }

    @Override
    public void showListError(Throwable throwable) {
        TaoGeViewHelper.showListError(this, throwable);
    }

    // A new picker fragment is built on every call, with two callbacks: the listener sends the
    // chosen tags to a search, and the view stores any tag list the picker loads.
    public void showTagSelector() {
        TaoGeTagFragment tagFragment = new TaoGeTagFragment();
        tagFragment.setListener(new TagSelectDialog.TagSelectListener() {
            @Override
            public void onTagsSelected(List<TagSelectDialog.TagModel> tags) {
                // the first tag is skipped, the rest are sent as the search query
                List<TagSelectDialog.TagModel> subTags = tags.subList(1, ListUtils.size(tags));
                // For example, with three tags chosen, subList(1, 3) keeps the second and third,
                // and only those two are serialised as the search query.
                String reqTags = JsonUtils.toJson(subTags);
                ((TaoGeSearchPresenter) findPresenter(TaoGeSearchPresenter.class)).search(reqTags);
            }

            @Override
            public void onCancel() {
                TagSelectListenerHelper.notifyCancelled(this);
            }
        });
        tagFragment.setSongFormView(new TaoGeView() {
            @Override
            public void showList(List<TagSelectDialog.TagModel> list) {
                // Storing the list here lets the next showTagSelector call pass it to
                // showWithTags.
                MyTaoGeCategoryListActivity.this.categories = list;
            }

            @Override
            public void showListError(Throwable throwable) {
                TaoGeViewHelper.showListError(this, throwable);
            }

            @Override
            public void showSearchResult(SeekInfo seekInfo) {
                TaoGeViewHelper.showSearchResult(this, seekInfo);
            }

            @Override
            public void showSearchError(Throwable throwable) {
                TaoGeViewHelper.showSearchError(this, throwable);
            }
        });
        // Passes the cached categories, which are null on the first opening.
        tagFragment.showWithTags(this, categories);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.activity_my_taoge_category_list);
        initTopBar();
        initCustomTaoGeButton();
        // Must follow setContentView, because R.id.container only exists once the layout is
        // inflated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, presenter).commit();
    }

    @Override
    public void showSearchError(Throwable throwable) {
        // A null error shows no toast.
        if (throwable != null)
            ToastUtils.show(this, throwable.getMessage());
    }

    @Override
    public void showSearchResult(SeekInfo data) {
        // isPlay is true only when TaoGeModeUtils.isNeitherMode() is false and the player is not
        // currently playing; the found playlist id is passed as a string.
        new RouteBuilder(this, "/TaoGeList")
                .putBoolean("isPlay", !TaoGeModeUtils.isNeitherMode() && !PlayerFacade.getInstance().isPlaying())
                .putString("id", String.valueOf(data.getSeekPlaylistId()))
                .navigate();
        // The embedded list is reloaded after navigating, so it is up to date when the user comes
        // back.
        presenter.reloadTaoGeList();
    }

    // Removes the given playlist entry from the embedded list fragment.
    public void onSortItemSelected(PlaylistPage.PlaylistInfo item) {
        presenter.removeItem(item);
    }
}
