/*
 * Shows musician levels as a horizontally snapping banner, with a level indicator, a pointer
 * triangle, a paged privileges list and a web description below them. onCreate wires all views and
 * asks MusicianPresenter to load levels for the level passed in the intent, and the presenter
 * answers through showLevels or showError. When the banner settles on a card, that grade's
 * privileges, label, indicator and pointer are refreshed. A card's upgrade click scrolls the outer
 * scroll view to the description card. The header background follows the outer scroll position.
 */
package com.albevo.player.v2.ui.note.musician;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;
import app.player.exceptions.ApiException;
import router.Route;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.musician.widget.KyNestedScrollView;
import com.albevo.player.v2.ui.note.musician.widget.MusicianLevelIndicatorView;
import com.albevo.player.v2.ui.note.musician.widget.SimpleIndicator;
import com.albevo.player.v2.ui.note.musician.widget.VisiblePositionListener;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.albevo.player.v2.widget.webview.WebViewHelper;
import com.albevo.player.web.WebBridge;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import util.ListUtils;
import util.NumberUtils;

import java.util.List;

@Route(locations = "/musicianGrade", interceptors = LoginRequiredInterceptor.class)
public class MusicianGradeActivity
        extends BaseActivity
        implements MusicianView {

    public static final String LEVEL_EXTRA = "level";
    private static final String LOG_TAG = "MusicianGradeActivity";
    private RecyclerView privilegesView;
    private RecyclerView bannerView;
    private MusicianGradeBannerAdapter bannerAdapter;
    private SimpleIndicator indicator;
    private MusicianLevelIndicatorView levelIndicator;
    private WebView descriptionWeb;
    private View descriptionCard;
    private View headerView;
    /**
     * Vertical gap left above the description card when scrolling to it: 59 dp plus the status bar
     * height, computed in onCreate.
     */
    private int scrollOffset;
    private View triangleView;
    /**
     * True when the intent extra isJoinWebPage parses to 1; it enables the level toasts in
     * showLevels.
     */
    private boolean joinWebPage;

    /**
     * Opens the screen through the router rather than an explicit intent, then records a click
     * event tagged with the caller's page name.
     */
    public static void start(Context context, String prePage) {
        UrlRouter.open(context, "/musicianGrade");
        TrackHelper.trackPageElement(ResourceUtilsKt.getStringRes(R.string.track_element_click_musician_level), prePage, "");
    }

    /**
     * Pushes the banner below the header by setting its top margin to the header's bottom edge.
     * onCreate runs this through post because the header's bottom is 0 until the header has been
     * laid out.
     */
    private void alignBannerToHeader() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerView.getLayoutParams();
        layoutParams.topMargin = headerView.getBottom();
        bannerView.requestLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_grade);
        // 介绍
        descriptionWeb = findViewById(R.id.description);
        WebViewHelper.getInstance().setup(descriptionWeb, getApplicationContext());
        descriptionWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        descriptionWeb.addJavascriptInterface(new WebBridge(descriptionWeb), "bridge");
        descriptionCard = findViewById(R.id.descriptionCard);
        scrollOffset = ScreenUtils.dpToPx(59.0f);
        // 状态栏
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        scrollOffset += statusBarHeight;
        // 默认等级
        int level = NumberUtils.stringToInteger(getIntent().getStringExtra(LEVEL_EXTRA), 0);
        joinWebPage = NumberUtils.stringToInteger(getIntent().getStringExtra("isJoinWebPage"), 0) == 1;
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // head
        headerView = findViewById(R.id.header);
        KyNestedScrollView scrollView = findViewById(com.kwad.sdk.R.id.scrollView);
        scrollView.setChangeListener(this::onBannerScrolled);
        // banner
        bannerView = findViewById(R.id.banner);
        bannerView.setClipToPadding(false);
        // Side padding is half of 35/375 of the screen width, so neighbouring cards show at the
        // edges. For example, a 1080 px screen gives 1080*35/375 = 100, halved to 50 px on each
        // side. Turning clip-to-padding off lets cards draw into that padding.
        int decorator = (ScreenUtils.getScreenWidth(this) * 35 / 375) / 2;
        bannerView.setPadding(decorator, 0, decorator, 0);
        new PagerSnapHelper().attachToRecyclerView(bannerView);
        bannerView.post(this::alignBannerToHeader);
        bannerAdapter = new MusicianGradeBannerAdapter(this, () -> scrollToDescription(scrollView));
        bannerView.setAdapter(bannerAdapter);
        // The list reports its first item from inside its layout pass: the level text and the privileges
        // are set after it, else the level's row keeps its empty width.
        bannerView.addOnScrollListener(new VisiblePositionListener(bannerView, position -> bannerView.post(() -> showPrivilegeAt(position))));
        // pendant
        privilegesView = findViewById(R.id.privileges);
        privilegesView.setLayoutManager(new BannerLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The privileges list only moves the page dots; it never changes the selected level.
        privilegesView.addOnScrollListener(new VisiblePositionListener(privilegesView, this::onPrivilegeScrolled));
        new PagerSnapHelper().attachToRecyclerView(privilegesView);
        indicator = findViewById(R.id.indicator);
        // levels
        triangleView = findViewById(R.id.triangle);
        levelIndicator = findViewById(R.id.lvIndicator);
        // Shows the requested level before the network answer arrives; showLevels later overwrites
        // it with the current level it receives.
        if (level > 0) {
            levelIndicator.setCurrentIndicatorIndex(level);
            updateTrianglePosition(level);
        }
        descriptionWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Loading starts only after every view and listener above is set up, because showLevels
        // uses them.
        getPresenter(MusicianPresenter.class).loadLevels(level);
        descriptionWeb.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MusicianPresenter(this)};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        descriptionWeb.destroy();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * A level of 0 or below hides the pointer. Otherwise its left margin is the indicator's x for
     * that level minus 15 dp, minus a further 10 dp. For example, at 3x density an x of 300 px
     * gives 300 - 45 - 30 = 225 px. If the view has no margin params, new ones of 20 dp by 10 dp
     * are created first.
     */
    private void updateTrianglePosition(int position) {
        if (position <= 0) {
            triangleView.setVisibility(View.INVISIBLE);
        } else {
            triangleView.setVisibility(View.VISIBLE);
            float x = levelIndicator.getIndicatorX(position) - ScreenUtils.dpToPx(15.0f);
            ViewGroup.LayoutParams layoutParams = triangleView.getLayoutParams();
            int width = ScreenUtils.dpToPx(10.0f);
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                layoutParams = new ViewGroup.MarginLayoutParams(ScreenUtils.dpToPx(20.0f), width);
            }
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = (int) (x - width);
            triangleView.setLayoutParams(layoutParams);
        }
    }

    private void onBannerScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At 10 dp of scroll or less the header is transparent; any further scroll gives it a
        // solid background.
        headerView.setBackgroundColor(scrollY > ScreenUtils.dpToPx(10.0f) ? Color.parseColor("#333333") : Color.TRANSPARENT);
    }

    private void scrollToDescription(KyNestedScrollView scrollView) {
        // Scrolls so that scrollOffset pixels (59 dp plus the status bar) remain above the
        // description card's top.
        scrollView.scrollTo(0, descriptionCard.getTop() - scrollOffset);
    }

    private void onPrivilegeScrolled(int index) {
        indicator.setPosition(index);
    }

    /**
     * Builds a fresh adapter each time a level is shown. splitPrivileges(8) produces the items,
     * and the indicator gets one dot per item. The dots are hidden when there are fewer than two
     * items.
     */
    private void setupPrivileges(MusicianPrivileges privileges) {
        PrivilegeListAdapter privilegeListAdapter = new PrivilegeListAdapter(this);
        privilegeListAdapter.setItems(privileges.splitPrivileges(8));
        privilegesView.setAdapter(privilegeListAdapter);
        indicator.setSize(privilegeListAdapter.getItemCount());
        indicator.setVisibility(privilegeListAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void showPrivilegeAt(int position) {
        // position indexes the banner's item list, while the indicator and triangle take the
        // grade's own getLevel value rather than the position.
        MusicianGrade level = bannerAdapter.getItems().get(position);
        setupPrivileges(level.getMusicianGradeDetail());
        TextView levelText = findViewById(R.id.privilegeLevel);
        ImageView iconBgView = findViewById(R.id.privilegeIconBg);
        getPresenter(MusicianPresenter.class).showLevel(level.getLevel(), levelText, iconBgView);
        levelIndicator.setCurrentIndicatorIndex(level.getLevel());
        updateTrianglePosition(level.getLevel());

    }

    @Override
    public void showError(Throwable throwable) {
        // ApiException messages are shown as they are; any other failure shows the generic
        // no-connection text.
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(this, throwable.getMessage());
        } else {
            ToastUtils.showToastRes(this, R.string.net_no_connect);
        }
    }

    @Override
    public void showLevels(List<MusicianGrade> levels, int currentLevel) {
        // Null or empty data is only logged; the banner, indicator and description keep their
        // current state.
        if (ListUtils.isEmpty(levels)) {
            Logger.warn(LOG_TAG, "data empty!");
            return;
        }
        // The description page always comes from the first grade in the list.
        descriptionWeb.loadUrl(levels.get(0).getGradeDescriptionUrl());
        if (joinWebPage) {
            // With a positive current level the toast shows currentLevel + 1, so level 2 is
            // announced as 3. At level 0 a toast appears only if the first grade requires a
            // positive number of works.
            if (currentLevel > 0) {
                ToastUtils.showToastMessage(this, getString(R.string.toast_current_musician_level, currentLevel + 1));
            } else {
                MusicianGrade musicianGrade = levels.get(0);
                if (musicianGrade.getWorksNum() > 0) {
                    ToastUtils.showToastMessage(this, getString(R.string.toast_not_musician_level, musicianGrade.getWorksNum()));
                }
            }
        }
        bannerAdapter.setItems(levels);
        // Privileges are not set here; they follow from the banner's position listener. The
        // indicator and triangle are set directly, with currentLevel used as the level.
        bannerView.smoothScrollToPosition(currentLevel);
        levelIndicator.setCurrentIndicatorIndex(currentLevel);
        updateTrianglePosition(currentLevel);
    }

}
