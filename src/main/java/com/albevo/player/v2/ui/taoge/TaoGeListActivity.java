/*
 * Shows one playlist as a header (cover, blurred background, date and keyword line) over a list
 * fragment, with a collapsing app bar whose scroll fraction drives the toolbar, status bar and
 * icon colors. Data arrives in one of two ways. Detail is loaded directly for the id in the
 * intent. For the intelligent source with no id, a keyword search runs first, and its result id
 * then triggers the detail load. LiveMirror events connect the screen to the list fragment and
 * other screens for play-all, add-to-playlist, scroll and delete-success. When the like status is
 * "0", a like/dislike bar appears and a 5-second CountDownTimer hides it; feedbackShown decides
 * whether the More popup offers to reopen that bar.
 */
package com.albevo.player.v2.ui.taoge;

import util.ListUtils;
import util.StringUtils;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.albevo.fm.R;
import com.albevo.player.dialog.AudioFocusAlertDialog;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.taoge.vp.TaoGeSearchPresenter;
import com.albevo.player.v2.ui.taoge.vp.TaoGeView;
import com.albevo.player.v2.ui.taoge.vp.TaoGeViewHelper;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ColorBlender;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.ViewUtils2;
import com.bumptech.glide.RequestBuilder;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.glide.transform.CornerTransform;
import com.albevo.player.v2.widget.common.AnimatedPopupWindow;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import app.util4.ScreenUtils;
import app.player.exceptions.ApiException;
import feed.FeedPage;
import app.playlist.model.PlaylistDetail;
import app.playlist.model.SeekInfo;
import router.Route;
import app.playlist.store.PlayListIndexEntity;

import java.util.List;

/**
 * 歌单列表页
 */
@Route(
        locations = "/TaoGeList",
        interceptors = {LoginRequiredInterceptor.class}
)
public class TaoGeListActivity extends BaseActivity implements TaoGeListView, TaoGeView {

    // Intent keys read in onCreate; "id" and "isPlay" are also the literal keys showPlaylistPicker
    // uses when it routes to a new instance of this screen.
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_IS_PLAY = "isPlay";
    public static final String EXTRA_SOURCE = "source";
    // Source value that sends loadData to keyword search when no id is given, selects the
    // two-argument keyword text in showDetail and changes what the "tao more" button does.
    public static final String SOURCE_INTELLIGENT_TAO_GE = "intelligent_tao_ge";
    public static final String EXTRA_KEYWORDS = "keywords";

    private ImageView backgroundView;
    private ImageView thumbView;
    // Started by showDetail when the like status is "0"; trackLikeFeedback and showFeedbackRemakes
    // cancel it and set it to null, so onFinish fires only if no like decision or reopen happened
    // within 5 seconds.
    private CountDownTimer feedbackTimer;
    // Set by showDetail when the like status is "0" and cleared by onLiked; while true, the More
    // popup shows its evaluate entry and tapping it reopens the feedback bar.
    private boolean feedbackShown;// 是否反馈

    private String trackPage;
    // Starts as the intent id, may be null, and is replaced by showSearchResult; every presenter
    // call and most tracking calls use the current value.
    private String taoGeId;

    private String source;
    private String keywords;

    private TaoGeListFragment2 listFragment;

    private View backView;
    private View likeLayout; // 喜欢/不喜欢按钮
    private TextView taoMoreView;
    private ImageView moreView;
    private Toolbar toolbar;
    private ImageView backIconView;
    private AppBarLayout appBarLayout;
    private TextView titleView;
    private TextView backTitleView;
    private View dateBgView;
    private TextView dateView;
    private TextView keywordsView;
    // Resolved once in onCreate and used as the interpolation endpoints in updateTopBar and
    // applyTint.
    private int colorTransparent;
    private int colorWhite;
    private int colorBlack;
    private int colorBackground;
    private int colorBackgroundAlpha;

    @Override
    public boolean isStatusBarImmersive() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Flags are applied before super.onCreate and setContentView, so the window carries them
        // before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ge_list);
        // Page name reused by every tracking call here and handed to the list fragment.
        trackPage = getString(R.string.track_page_tao_ge_list);
        int dp8 = ScreenUtils.dpToPx(8);
        int dp10 = ScreenUtils.dpToPx(10);
        int dp12 = ScreenUtils.dpToPx(12);
        int dp16 = ScreenUtils.dpToPx(16);
        colorTransparent = getResources().getColor(R.color.transparent_white);
        colorWhite = getResources().getColor(R.color.white);
        colorBlack = getResources().getColor(R.color.black);
        colorBackground = getResources().getColor(R.color.color_F7F8FA);
        colorBackgroundAlpha = getResources().getColor(R.color.color_2ef7f8fa);

        backView = findViewById(R.id.llBack);
        // applyTint later casts this background and moreView's background to GradientDrawable and
        // recolors them, so what the builder returns must stay of that type.
        backView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(colorBackgroundAlpha)
                .cornerRadius(dp16)
                .build());
        backView.setOnClickListener(this::onBackClick);
        moreView = findViewById(R.id.ivMore);
        moreView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(colorBackgroundAlpha)
                .cornerRadius(dp16)
                .build());
        moreView.setOnClickListener(this::onMoreClick);
        taoMoreView = findViewById(R.id.tvTaoMore);
        taoMoreView.setBackground(new ShapeBuilder.Builder(0)
                .stroke(ScreenUtils.dpToPx(1), colorWhite, 0, 0)
                .cornerRadius(dp16)
                .build());
        taoMoreView.setOnClickListener(this::onTaoMoreClick);
        View playButton = findViewById(R.id.ivPlayAll);
        playButton.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(ContextCompat.getColor(this, R.color.color_FFFF2B3D))
                .cornerRadius(dp10)
                .build());
        View thumbDecorate = findViewById(R.id.ivThumbDecorate);
        thumbDecorate.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(ContextCompat.getColor(this, R.color.color_33ffffff))
                .cornerRadius(dp8)
                .build());
        View likeView = findViewById(R.id.tvLiked);
        likeView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(ContextCompat.getColor(this, R.color.color_14FF2B3D))
                .cornerRadius(dp12)
                .build());
        likeView.setOnClickListener(this::onLikeClick);
        View notLikeView = findViewById(R.id.tvNotLiked);
        notLikeView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(ContextCompat.getColor(this, R.color.color_14FF2B3D))
                .cornerRadius(dp12)
                .build());
        notLikeView.setOnClickListener(this::onNotLikeClick);
        likeLayout = findViewById(R.id.flLike);
        dateBgView = findViewById(R.id.dateBg);
        // Vertical gradient behind the date text, with 8dp radii on two corners to line up with
        // the cover's rounded corners.
        dateBgView.setBackground(new ShapeBuilder.Builder(0)
                .gradientColors(new int[]{Color.parseColor("#00000000"), Color.parseColor("#40000000")})
                .gradientAngle(270)
                .gradientRadius(0, 0, ScreenUtils.dpToPxContext(this, 8), ScreenUtils.dpToPxContext(this, 8))
                .build());
        // 背景图
        backgroundView = findViewById(R.id.ivBg);
        // 封面
        thumbView = findViewById(R.id.ivThumb);
        ViewUtils2.setRoundCorners(thumbView, 8f);
        // 顶部栏
        toolbar = findViewById(R.id.toolbar);
        backIconView = findViewById(R.id.ivBackIcon);
        // 标题栏滚动部分
        appBarLayout = findViewById(R.id.appbarLayout);
        titleView = findViewById(R.id.tvTitle);
        backTitleView = findViewById(R.id.tvBackTitle);
        dateView = findViewById(R.id.tvDate);
        keywordsView = findViewById(R.id.tvKeywords);

        setSupportActionBar(toolbar);
        // The cast picks the OnOffsetChangedListener overload, because the method reference would
        // otherwise be ambiguous between AppBarLayout's listener overloads.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        taoGeId = getIntent().getStringExtra(EXTRA_ID);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        keywords = getIntent().getStringExtra(EXTRA_KEYWORDS);
        // Defaults to false when absent; it is only passed on to the fragment.
        boolean isPlay = getIntent().getBooleanExtra(EXTRA_IS_PLAY, false);
        // 页面列表
        listFragment = TaoGeListFragment2.newInstance(taoGeId, trackPage, isPlay);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer, listFragment);
        // Commits synchronously, so the fragment exists before loadData runs; state loss is
        // allowed, so a commit after state is saved does not throw.
        ft.commitNowAllowingStateLoss();

        // 设置封面背景图高度
        View headContent = findViewById(R.id.headContent);
        // Runs once: the background takes the header's laid-out height (for example, top 0 and
        // bottom 600 give 600), then the listener removes itself so later layouts leave it alone.
        headContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                backgroundView.getLayoutParams().height = bottom - top;
                headContent.removeOnLayoutChangeListener(this);
            }
        });

        // Any integer posted on "tao_ge_scroll_to" collapses the app bar; collapseAppBar ignores
        // the value itself.
        LiveMirror.getInstance().observe(this, "tao_ge_scroll_to", Integer.class, this::collapseAppBar);

        // The icon and its label post the same "tao_ge_play_all" event. Both handlers are static
        // because they need no activity state.
        playButton.setOnClickListener(TaoGeListActivity::onPlayAllClick);
        findViewById(R.id.tvPlayAll).setOnClickListener(TaoGeListActivity::onPlayAllTextClick);

        // Called last because presenter callbacks write into the views and the fragment set up
        // above.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only while the bar is visible. After trackLikeFeedback or onFinish has hidden
        // the bar, the timer is already null or finished.
        if (feedbackTimer != null && likeLayout.getVisibility() == View.VISIBLE) {
            feedbackTimer.cancel();
        }
    }

    public void loadData() {
        // An intelligent source with no id runs a keyword search, and its result reaches
        // showSearchResult, which loads the detail. Otherwise the detail is requested directly
        // with whatever id the intent carried.
        if (StringUtils.equals(SOURCE_INTELLIGENT_TAO_GE, source) && StringUtils.isEmpty(taoGeId)) {
            searchSongsByKeywords();
        } else {
            getPresenter(TaoGeListPresenter.class).loadDetail(taoGeId);
        }
    }

    @Override
    protected com.lanrenex.ui.app.mvp.MvpPresenter[] createPresenters() {
        return new com.lanrenex.ui.app.mvp.MvpPresenter[]{
                new TaoGeListPresenter(this),
                new TaoGeSearchPresenter(this)
        };
    }

    private void onLikeClick(View v) {
        trackLikeFeedback(true);
    }

    private void onNotLikeClick(View v) {
        trackLikeFeedback(false);
    }

    private static void onPlayAllClick(View v) {
        LiveMirror.getInstance().post("tao_ge_play_all", true);
    }

    private static void onPlayAllTextClick(View v) {
        LiveMirror.getInstance().post("tao_ge_play_all", true);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onMoreClick(View view) {
        showMorePopup(view);
    }

    private void onTaoMoreClick(View view) {
        // With the intelligent source and an id, a search with an empty keyword runs, and its
        // result reloads this same screen through showSearchResult. Otherwise the tag picker
        // opens, which starts a new list screen and finishes this one.
        if (StringUtils.equals(SOURCE_INTELLIGENT_TAO_GE, source) && StringUtils.isNotEmpty(taoGeId)) {
            getPresenter(TaoGeSearchPresenter.class).search("");
        } else {
            showPlaylistPicker();
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit (system back, the back view and onUnfollowed) goes through here. It brings
        // MyTaoGeCategoryListActivity forward with CLEAR_TOP and SINGLE_TOP, so an existing
        // instance is reused and the activities above it are cleared, then it tracks and finishes.
        Intent intent = new Intent(this, MyTaoGeCategoryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_list_back), trackPage, "");
        super.onBackPressed();
    }

    private void onFeedbackSureClick(View view) {

    }

    // Bound as the second listener of the dialog that onLiked(false) opens; it opens the tag
    // picker and tracks with the current id.
    private void onFeedbackCancelClick(View view) {
        showPlaylistPicker();

        TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_list_feedback_tg), trackPage, taoGeId);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and grows negative while collapsing. With a
        // range of 400, -100 gives 0.25 and -400 gives 1. Offsets past the range give 0, and a
        // zero range with a nonzero offset also lands on 0, so there is no division by zero.
        if (verticalOffset == 0) {
            updateTopBar(0);
        } else {
            if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
                updateTopBar(Math.abs(verticalOffset) * 1f / appBarLayout.getTotalScrollRange());
            } else {
                updateTopBar(0);
            }
        }
    }

    // Sends the choice to the presenter, hides the bar and stops the timer, so its onFinish cannot
    // also log a close event; it then tracks like or not-like with the id.
    private void trackLikeFeedback(boolean likeOrNot) {
        // 喜欢/不喜欢点击
        getPresenter(TaoGeListPresenter.class).setLiked(taoGeId, likeOrNot);
        likeLayout.setVisibility(View.GONE);
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
            feedbackTimer = null;
        }
        TrackHelper.trackPageElement(
                getString(likeOrNot ? R.string.track_element_tao_ge_list_feedback_like : R.string.track_element_tao_ge_list_feedback_not_like),
                trackPage, taoGeId);
    }

    private void loadBlurBackground(String url, ImageView imageView) {
        // The bundled placeholder is shown as a thumbnail until the url loads, with the same
        // corner transform so the swap does not change the shape.
        RequestBuilder<Drawable> thumbnailRequest = GlideUtils.withFragmentActivity(this)
                .load(R.drawable.icon_tao_ge_bg)
                .transform(new CornerTransform(8, true, true));

        GlideUtils.withFragmentActivity(this)
                .load(url)
                .thumbnail(thumbnailRequest)
                .transform(new CornerTransform(8, true, true))
                .into(imageView);
    }

    private void loadThumb(String url, ImageView imageView) {
        // Same placeholder-then-url pattern as loadBlurBackground, but center-cropped for the
        // cover view.
        RequestBuilder<Drawable> thumbnailRequest = GlideUtils.withFragmentActivity(this)
                .load(R.drawable.icon_tao_ge_bg)
                .transform(new CenterCrop());

        GlideUtils.withFragmentActivity(this)
                .load(url)
                .thumbnail(thumbnailRequest)
                .transform(new CenterCrop())
                .into(imageView);
    }

    @Override
    public void onLiked(boolean liked) {
        // Clearing feedbackShown hides the evaluate entry the next time the popup opens. A like
        // shows a toast, and a dislike opens a dialog whose second button leads to the tag picker.
        feedbackShown = false;
        if (liked) {
            ToastUtils.showTipToast(this, getString(R.string.tao_ge_tao_liked_hint));
        } else {
            AudioFocusAlertDialog dialog = new AudioFocusAlertDialog(this,
                    this::onFeedbackSureClick,
                    this::onFeedbackCancelClick);
            dialog.setContentNeedCenter(true);
            dialog.setData(getString(R.string.tao_ge_tao_dialog_title),
                    getString(R.string.tao_ge_tao_dialog_message),
                    getString(R.string.dialog_cancel),
                    getString(R.string.tao_ge_tao_dialog_sure));
            dialog.show();
        }
    }

    @Override
    public void showDetail(PlaylistDetail detailModel) {
        // Keywords are joined with " + " and no trailing separator, so ["a","b","c"] becomes "a +
        // b + c". When ListUtils reports the list empty, the text stays empty.
        dateView.setText(detailModel.getCreateDate());
        String keywordsText = "";
        if (ListUtils.isNotEmpty(detailModel.getKeywords())) {
            for (int i = 0; i < detailModel.getKeywords().size(); i++) {
                String k = detailModel.getKeywords().get(i);
                keywordsText = String.format("%s%s", keywordsText, k);
                keywordsText = keywordsText + (i == detailModel.getKeywords().size() - 1 ? "" : " + ");
            }
        }
        String playlistName = detailModel.getPlaylistName();
        // Only the intelligent source with a non-empty playlist name uses the format that also
        // takes the name.
        if (StringUtils.equals(source, SOURCE_INTELLIGENT_TAO_GE) && StringUtils.isNotEmpty(playlistName)) {
            keywordsView.setText(getString(R.string.tao_ge_list_keywords1, keywordsText, playlistName));
        } else {
            keywordsView.setText(getString(R.string.tao_ge_list_keywords, keywordsText));
        }
        loadThumb(detailModel.getCover(), thumbView);
        loadBlurBackground(detailModel.getCover(), backgroundView);
        // showFeedbackRemakes runs before the new timer is created, so a timer left from an
        // earlier showDetail (for example, after a search reload) is cancelled first. The timer
        // runs 5000 ms with an empty 1000 ms tick.
        if (StringUtils.equals(detailModel.getLikeStatus(), "0")) {
            feedbackShown = true;
            showFeedbackRemakes(true);
            feedbackTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (likeLayout.getVisibility() == View.VISIBLE) {
                        likeLayout.setVisibility(View.GONE);
                        TrackHelper.trackPageElement(
                                getString(R.string.track_element_tao_ge_list_feedback_close),
                                trackPage,
                                "");
                    }
                }
            }.start();
        }
    }

    // simple is true for the automatic display from showDetail and false when reopened from the
    // popup, and it selects a different tracking remark.
    private void showFeedbackRemakes(boolean simple) {
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
            feedbackTimer = null;
        }
        likeLayout.setVisibility(View.VISIBLE);
        // 反馈条展示
        TrackHelper.trackPageElement(
                getString(R.string.track_element_tao_ge_list_feedback),
                trackPage,
                getString(simple ? R.string.track_element_tao_ge_list_feedback_remakes_auto : R.string.track_element_tao_ge_list_feedback_remakes_click));
    }

    private void showMorePopup(View anchor) {
        trackMore("");
        // Inside this anonymous popup subclass, this means the popup, so tracking goes through the
        // static trackMoreElement with the outer activity.
        AnimatedPopupWindow mAnimatedPopupWindow = new AnimatedPopupWindow(this, R.layout.pop_tao_ge_list_more) {
            @Override
            public void onContentViewAttached(@NonNull View contentView) {
                TextView tvEvaluate = contentView.findViewById(R.id.tvEvaluate);
                // The evaluate entry is shown only while the feedback is pending.
                tvEvaluate.setVisibility(feedbackShown ? View.VISIBLE : View.GONE);
                tvEvaluate.setOnClickListener(this::onEvaluateClick);
                contentView.findViewById(R.id.tvAddPlaylist).setOnClickListener(this::onAddToPlaylistClick);
                contentView.findViewById(R.id.tvDelete).setOnClickListener(this::onDeleteClick);
            }

            private void onEvaluateClick(View v) {
                trackMoreElement(TaoGeListActivity.this, getString(R.string.track_element_tao_ge_evaluate));
                if (feedbackShown) {
                    showFeedbackRemakes(false);
                }
                dismiss();
            }

            private void onAddToPlaylistClick(View v) {
                LiveMirror.getInstance().post("tao_ge_add_to_playlist", true);
                trackMoreElement(TaoGeListActivity.this, getString(R.string.track_element_tao_ge_add));
                dismiss();
            }

            private void onDeleteClick(View v) {
                // The confirm dialog is opened before the popup is dismissed.
                openDeleteConfirm();
                trackMoreElement(TaoGeListActivity.this, getString(R.string.track_element_tao_ge_delete_form));
                dismiss();
            }
        };
        // Dropped below the anchor and raised 10dp.
        mAnimatedPopupWindow.showAsDropDown(anchor, 0, -ScreenUtils.dpToPx(10));
    }

    private void showPlaylistPicker() {
        // Picker whose callbacks are handled by the anonymous view below rather than by this
        // activity.
        TaoGeTagFragment fragmentSeek = new TaoGeTagFragment(1);
        fragmentSeek.setImmediatelyCloseDialog(false);
        fragmentSeek.setSongFormView(new TaoGeView() {
            @Override
            public void showSearchResult(SeekInfo result) {
                LiveMirror.getInstance().post("tao_ge_list_success", result);
                // The result posts "tao_ge_list_success", then opens a fresh list screen for the
                // new id with isPlay true and finishes this one. Error and list callbacks go to
                // TaoGeViewHelper.
                String seekPlaylistId = String.valueOf(result.getSeekPlaylistId());
                fragmentSeek.dismissAllowingStateLoss();
                new RouteBuilder(TaoGeListActivity.this, "/TaoGeList")
                        .putString("id", seekPlaylistId)
                        .putBoolean("isPlay", true)
                        .start();

                // 页面关闭
                TaoGeListActivity.this.finish();
            }

            @Override
            public void showSearchError(Throwable error) {
                TaoGeViewHelper.showSearchError(this, error);
            }

            @Override
            public void showList(List data) {
                TaoGeViewHelper.showList(this, data);

            }

            @Override
            public void showListError(Throwable error) {
                TaoGeViewHelper.showListError(this, error);
            }
        });
        // 显示标签选择界面
        fragmentSeek.show(this);
        TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_again), trackPage, "");
    }

    private static void trackMoreElement(TaoGeListActivity activity, String remarks) {
        activity.trackMore(remarks);
    }

    private void trackMore(String remarks) {
        TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_list_more), trackPage, remarks);
    }

    private void openDeleteConfirm() {
        // The first listener passed is the static onDeleteConfirmClick and the second is
        // onDeleteCancelClick, which carries the unfollow request.
        SimpleAlertDialog dialog = new SimpleAlertDialog(this, TaoGeListActivity::onDeleteConfirmClick, this::onDeleteCancelClick);
        dialog.setTexts(getString(R.string.sure_del_song_sheet_title), getString(R.string.dialog_cancel), getString(R.string.dialog_ok));
        dialog.show();
    }

    private static void onDeleteConfirmClick(View v) {

    }

    // Asks the presenter to unfollow the current id. Its success arrives in onUnfollowed, which
    // posts delete-success and leaves the screen.
    private void onDeleteCancelClick(View v) {
        getPresenter(TaoGeListPresenter.class).unfollow(taoGeId);
    }

    // A fraction of 0 gives white icons and text over the translucent button fill, and 1 gives
    // black over the solid background color. The casts require both icons to be BitmapDrawables.
    private void applyTint(float percent) {
        ColorStateList colorStateList = ColorStateList.valueOf(ColorBlender.interpolateColor(
                percent, colorWhite, colorBlack));

        ((BitmapDrawable) backIconView.getDrawable()).setTintList(colorStateList);
        titleView.setTextColor(colorStateList);
        backTitleView.setTextColor(colorStateList);
        ((BitmapDrawable) moreView.getDrawable()).setTintList(colorStateList);
        int color = ColorBlender.interpolateColor(
                percent, colorBackgroundAlpha, colorBackground);
        ((GradientDrawable) backView.getBackground()).setColor(color);
        ((GradientDrawable) moreView.getBackground()).setColor(color);
    }

    private void updateTopBar(float percent) {
        // The toolbar fades from transparent to white, and setStatusBarDark receives true while
        // the fraction is below 0.5 (0.3 gives true, 0.6 gives false).
        toolbar.setBackgroundColor(ColorBlender.interpolateColor(percent, colorTransparent, colorWhite));
        setStatusBarDark(percent < 0.5);

        applyTint(percent);
    }

    @Override
    public void showSearchResult(SeekInfo result) {
        // Unlike the picker path, this stays on the same activity: it swaps the id, reloads the
        // header detail and tells the fragment the new id.
        taoGeId = String.valueOf(result.getSeekPlaylistId());
        getPresenter(TaoGeListPresenter.class).loadDetail(taoGeId);
        listFragment.setTaoGeId(taoGeId);
    }

    @Override
    public void showSongs(PlayListIndexEntity songEntities) {
        // These view callbacks have no screen-specific behavior and forward to the shared default
        // handlers.
        TaoGeViewDefaults.showSongs(this, songEntities);
    }

    @Override
    public void finishRefresh(boolean success) {
        TaoGeViewDefaults.finishRefresh(this, success);
    }

    @Override
    public void showList(List data) {
        TaoGeViewHelper.showList(this, data);
    }

    @Override
    public void showFeed(FeedPage feedPage, boolean append) {
        TaoGeViewDefaults.showFeed(this, feedPage, append);
    }

    @Override
    public void onUnfollowed() {
        // Posts delete-success for other screens, then leaves through the same path as back.
        LiveMirror.getInstance().post("tao_ge_list_delete_success", true);
        onBackPressed();
    }

    // The position is ignored; the bar always collapses with animation.
    public void collapseAppBar(int position) {
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showTipToast(this, msg);
    }

    @Override
    public void showSearchError(Throwable error) {
        // Only ApiException messages are shown as a toast; other errors produce no message.
        if (error instanceof ApiException) {
            com.lanrenex.toolkits.android.toast.ToastUtils.showToast(this, error.getMessage());
        }
    }

    @Override
    public void showListError(Throwable error) {
        TaoGeViewHelper.showListError(this, error);
    }

    private void searchSongsByKeywords() {
        // keywords comes straight from the intent extra and may be null.
        getPresenter(TaoGeSearchPresenter.class).search(keywords);
    }
}
