/*
 * Shows musician levels as a snapping banner, with the selected level's privileges in a second
 * paged list, a level indicator, and a triangle marker placed under the current index. initViews
 * reads the level and join flag from the arguments, wires both lists, and asks MusicianPresenter
 * to loadLevels. showLevels fills the banner, scrolls to validLevel and selects it. Each banner
 * selection, whether from showLevels or from scrolling through PositionScrollListener, rebuilds
 * the privilege adapter and moves the indicator and triangle together. setBannerCallback takes
 * effect only if called before initViews, because the field is handed to the banner adapter once.
 */
package com.albevo.player.v2.ui.note.musician.frag;

import util.ListUtils;
import util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.MusicianGrade;
import com.albevo.player.v2.business.note.model.MusicianPrivileges;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.musician.MusicianGradeBannerAdapter;
import com.albevo.player.v2.ui.note.musician.MusicianPresenter;
import com.albevo.player.v2.ui.note.musician.MusicianView;
import com.albevo.player.v2.ui.note.musician.PrivilegeListAdapter;
import com.albevo.player.v2.ui.note.musician.widget.MusicianLevelIndicatorView;
import com.albevo.player.v2.ui.note.musician.widget.PositionScrollListener;
import com.albevo.player.v2.ui.note.musician.widget.SimpleIndicator;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.albevo.player.v2.widget.extract.BannerLayoutManager;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import app.color.ResourceUtilsKt;

import java.util.List;

public class MusicianGradeFragment extends BaseStateFragment implements MusicianView {

    private static final String PAGE_TITLE_KEY = "PAGE_TITLE";

    private static final String TAB_TITLE_KEY="TAB_TITLE";

    /**
     * The level is stored as a string and parsed in initViews with a default of 0.
     */
    public static final String LEVEL_KEY = "level";

    /**
     * When true, showLevels also shows a notice about the user's current level.
     */
    public static final String JOIN_WEB_PAGE_KEY = "isJoinWebPage";
    private RecyclerView bannerView;
    private MusicianGradeBannerAdapter bannerAdapter;
    private MusicianLevelIndicatorView levelIndicatorView;
    private TextView privilegeLevelText;
    private ImageView privilegeIconBg;
    private RecyclerView privilegesView;
    private SimpleIndicator indicator;
    private View triangleView;
    private boolean joinWebPage;
    /**
     * Read only when initViews builds the banner adapter, so setting it afterwards does not reach
     * that adapter.
     */
    private MusicianGradeBannerAdapter.UpgradeListener bannerCallback;
    private String pageTitle;
    private String tabTitle;

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musician_grade, null);
        initViews(view);
        return view;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MusicianPresenter(this)
        };
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    private void initViews(View view) {
        // Level 0 means no initial level, so the indicator and triangle wait until showLevels
        // selects one.
        int initLevel = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String initLevelString = arguments.getString(LEVEL_KEY);
            initLevel = StringUtils.parseInt(initLevelString, 0);
            joinWebPage = arguments.getBoolean(JOIN_WEB_PAGE_KEY);
        }
        privilegeLevelText = view.findViewById(R.id.privilegeLevel);
        privilegeIconBg = view.findViewById(R.id.privilegeIconBg);
        bannerView = view.findViewById(R.id.banner);
        bannerView.setClipToPadding(false);
        // Side padding is 35/375 of the screen width split over two sides, in integer math from
        // left to right. For a 1080 px screen: 1080*35 = 37800, /375 = 100, /2 = 50 px per side.
        // With clipToPadding off, the neighbouring banner items show in that space.
        int padding = ScreenUtils.getScreenWidth(view.getContext()) * 35/375/2;
        bannerView.setPadding(padding, 0, padding, 0);
        (new PagerSnapHelper()).attachToRecyclerView(bannerView);
        bannerAdapter = new MusicianGradeBannerAdapter(getContext(), bannerCallback);
        bannerView.setAdapter(bannerAdapter);
        // Reports the settled banner position to onBannerSelected, which keeps the privileges,
        // level text, indicator and triangle in step with the banner.
        bannerView.addOnScrollListener(new PositionScrollListener(bannerView, this::onBannerSelected));
        privilegesView = view.findViewById(R.id.privileges);
        privilegesView.setLayoutManager(new BannerLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        privilegesView.addOnScrollListener(new PositionScrollListener(privilegesView, this::updateIndicator));
        (new PagerSnapHelper()).attachToRecyclerView(privilegesView);
        indicator = view.findViewById(R.id.indicator);
        triangleView = view.findViewById(R.id.triangle);
        levelIndicatorView = view.findViewById(R.id.lvIndicator);
        // Places the indicator and triangle from the argument before any levels have loaded.
        if (initLevel > 0) {
            levelIndicatorView.setCurrentIndicatorIndex(initLevel);
            updateTriangle(initLevel);
        }
        bannerView.setLayoutManager(new BannerLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        view.findViewById(R.id.tv_see_more).setOnClickListener(v -> openGradeDetail(v));
        // Sends the initial level along, and the result returns through showLevels or showError.
        findPresenter(MusicianPresenter.class).loadLevels(initLevel);
    }

    private void openGradeDetail(View view) {
        new RouteBuilder(view.getContext(), "/musicianGrade").navigate();
        String musicianPageTitle = ResourceUtilsKt.getStringRes(R.string.track_new_person_task_title_more_click);
        TrackHelper.trackElementClickFull(musicianPageTitle, pageTitle, tabTitle, tabTitle);
    }

    /**
     * The level is taken as a string to match how initViews parses LEVEL_KEY.
     */
    public static MusicianGradeFragment newInstance(String level, boolean joinWebPage,String pageTitle,String tabTitle) {

        MusicianGradeFragment fragment = new MusicianGradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TITLE_KEY, pageTitle);
        bundle.putString(TAB_TITLE_KEY, tabTitle);
        bundle.putString(LEVEL_KEY, level);
        bundle.putBoolean(JOIN_WEB_PAGE_KEY, joinWebPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateTriangle(int level) {
        float offset;
        // Levels of 0 or below hide the marker with INVISIBLE, which keeps its layout space.
        if (level <= 0) {
            triangleView.setVisibility(View.INVISIBLE);
        } else {
            triangleView.setVisibility(View.VISIBLE);
            // Example at density 2 with the indicator at x=200 px: offset = 200 - 30 = 170, and
            // the left margin below becomes 170 - 20 = 150 px.
            offset = levelIndicatorView.getIndicatorX(level) - (float) ScreenUtils.dpToPx(15.0F);
            ViewGroup.LayoutParams lp = triangleView.getLayoutParams();
            int triangleLength = ScreenUtils.dpToPx(10.0F);
            // Params without margins are replaced by new 20dp by 10dp margin params so that
            // leftMargin can be set.
            if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
                lp = new ViewGroup.MarginLayoutParams(ScreenUtils.dpToPx(20.0F), triangleLength);
            }

            ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) (offset - (float) triangleLength);
            triangleView.setLayoutParams(lp);
        }

    }

    private void showPrivileges(MusicianPrivileges model) {
        // A new adapter is built on every selection and replaces the previous one on
        // privilegesView.
        PrivilegeListAdapter privilegeAdapter = new PrivilegeListAdapter(getContext());
        privilegeAdapter.setItems(model.splitPrivileges(8));
        privilegesView.setAdapter(privilegeAdapter);
        // The indicator's size follows the item count produced by splitPrivileges(8).
        indicator.setSize(privilegeAdapter.getItemCount());
        // The indicator is hidden when there is at most one item to page through.
        indicator.setVisibility(privilegeAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void onBannerSelected(int position) {
        // position indexes the banner list directly, so it must be within the list's bounds.
        MusicianGrade selectGrade = bannerAdapter.getItems().get(position);
        showPrivileges(selectGrade.getMusicianGradeDetail());
        // The presenter fills the level text and the icon background for the selected level.
        findPresenter(MusicianPresenter.class).showLevel(selectGrade.getLevel(), privilegeLevelText, privilegeIconBg);
        levelIndicatorView.setCurrentIndicatorIndex(selectGrade.getLevel());
        updateTriangle(selectGrade.getLevel());
    }

    @Override
    public void showLevels(List<MusicianGrade> models, int validLevel) {
        // A null or empty list returns early without switching to the content state.
        if (ListUtils.isEmpty(models)) {
            return;
        }

        if (joinWebPage) {
            if (validLevel > 0) {
                // validLevel is shown plus one, so validLevel 2 appears as 3 in the notice.
                ToastUtils.showNotice(getContext(), getString(R.string.toast_current_musician_level,
                        validLevel + 1));
            } else {
                // With no valid level, the notice uses the first grade's works count and is
                // skipped when that count is 0.
                MusicianGrade gradeData = models.get(0);
                if (gradeData.getWorksNum() > 0) {
                    ToastUtils.showNotice(getContext(), getString(R.string.toast_not_musician_level, gradeData.getWorksNum()));
                }
            }
        }
        bannerAdapter.setItems(models);
        // validLevel serves as both the banner index and the level, so it must be smaller than
        // models.size().
        bannerView.scrollToPosition(validLevel);
        // Selection is applied directly here rather than left to the scroll listener.
        onBannerSelected(validLevel);
        switchState(STATE_CONTENT);
    }

    @Override
    public void showError(Throwable e) {
        // Switches to content first so the page is not left in another state. ApiException
        // messages are shown as they are, and any other error shows the no-connection text.
        switchState(STATE_CONTENT);
        if (e instanceof ApiException) {
            ToastUtils.showToast(getContext(), e.getMessage());
        } else {
            ToastUtils.showToastRes(getContext(), R.string.net_no_connect);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same defaults as in the exchange page, overridden by the arguments when present,
        // including when a key is missing or null.
        this.pageTitle=ResourceUtilsKt.getStringRes(R.string.creator_center);
        this.tabTitle=ResourceUtilsKt.getStringRes(R.string.level_privilege);

        Bundle arguments = getArguments();
        if (arguments != null) {
            pageTitle = arguments.getString(PAGE_TITLE_KEY, pageTitle);
            tabTitle = arguments.getString(TAB_TITLE_KEY, tabTitle);
        }
    }

    private void updateIndicator(int position) {
        // Moves the page dots to the privilege page the list settled on.
        indicator.setPosition(position);
    }

    public void setBannerCallback(MusicianGradeBannerAdapter.UpgradeListener callback) {
        this.bannerCallback = callback;
    }
}
