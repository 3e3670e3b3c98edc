/*
 * Note-centre screen, reached at "/musicalNoteCenter" behind a login interceptor, that shows the
 * user's profile, note balance and a paged list of exchange goods. createPresenters builds one
 * NoteCenterPresenter. onCreate asks it to refresh the notes and shows a shimmer, onResume reloads
 * the user info, and the NoteView and ListPageView methods here render what comes back. Two fields
 * carry state between callbacks: userInfo, null until showHistory, gates the grade page, and
 * exchangeRuleLink, set by showStateModel, gates the rule page. The adapter also holds the
 * presenter, so exchanges start from list items and end in showGift or onItemError.
 */
package com.albevo.player.v2.ui.note;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import util.ListUtils;
import util.StringUtils;
import router.Route;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.panel.StatusBarHelper;
import com.albevo.player.v2.business.note.model.ExchangeGoods;
import com.albevo.player.v2.business.note.model.ExchangeInfo;
import com.albevo.player.v2.business.note.model.MusicianProfile;
import com.albevo.player.v2.business.note.model.PurchaseOrder;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.framework.widget.shimmer.CommonSimmerLayout;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.note.adapter.MusicalNoteExchangeAdapter;
import com.albevo.player.v2.ui.note.presenter.ListPageView;
import com.albevo.player.v2.ui.note.presenter.NoteCenterPresenter;
import com.albevo.player.v2.ui.note.presenter.NoteView;
import com.albevo.player.v2.ui.note.view.MusicalNoteValueAreaView;
import com.albevo.player.v2.uicore.BaseActivity;
import com.albevo.player.v2.utils.ActivityUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;

import java.util.List;

/**
 * 音符中心
 *
 */
@Route(locations = "/musicalNoteCenter", interceptors = LoginRequiredInterceptor.class)
public class MusicalNoteCenterActivity extends BaseActivity implements
        NoteView, LoadMoreListener, ListPageView<ExchangeGoods> {

    private static final int INITIAL_PAGE = 1;
    private CommonSimmerLayout loadingLayout;
    private RecyclerView recyclerView;
    private MusicalNoteExchangeAdapter adapter;
    private TextView userNameText;
    private ImageView userAvatar;
    private TextView userLevelText;
    private TextView noteDescText;
    private MusicalNoteValueAreaView valueAreaView;
    private LinearLayout exchangeContainer;
    // 等级标签背景渐变色
    private int[] gradientColors = {Color.parseColor("#FFFFE5BE"), Color.parseColor("#FFFFBC38")};
    private ImageView avatarFrameView;
    /**
     * Null until showStateModel runs. The rule-description click does nothing but track while it
     * is empty.
     */
    private String exchangeRuleLink;
    /**
     * Set by every showHistory call, including with null. It supplies the tracked balance and the
     * level for the grade page.
     */
    private MusicianProfile userInfo;


    /**
     * runOnUiThread runs immediately on the main thread and posts otherwise, so these helpers can
     * be called from any thread.
     */
    protected void hideLoadingOnUiThread() {
        runOnUiThread(this::hideLoading);
    }

    private void hideLoading() {

        loadingLayout.setVisibility(View.GONE);
        // The shimmer animation is stopped once hidden; showLoading restarts it.
        loadingLayout.stopShimmer();

    }

    protected void showLoadingOnUiThread() {
        runOnUiThread(this::showLoading);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startShimmer();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The single presenter is later fetched by its class through getPresenter.
        return new MvpPresenter[]{new NoteCenterPresenter(this)};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        ActivityUtils.setStatusBarColor(this, getResources().getColor(R.color.color_f34747), 0);

        // 初始化控件和展示
        setContentView(R.layout.activity_musical_note_center);
        recyclerView = findViewById(R.id.rl_musical_note_value_exchange);
        loadingLayout = findViewById(R.id.shimmerLayout);
        exchangeContainer = findViewById(R.id.ll_note_exchange);
        valueAreaView = findViewById(R.id.musical_note_value_area);
        avatarFrameView = findViewById(R.id.v_user_avatar_frag);
        // The adapter must exist before refreshNotes, because showStateModel and the list
        // callbacks write to it.
        initRecyclerView();
        initNavBar();
        initUserViews();
        getPresenter(NoteCenterPresenter.class).refreshNotes();
        showLoadingOnUiThread();
        valueAreaView.setMusicalNoteClick(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // The balance is tracked as an empty string until the profile has arrived. The
                // click then asks the presenter for statistics.
                String musicalNoteBalance = userInfo == null ? "" : userInfo.getMusicalNoteBalanceStr();
                TrackHelper.trackPageElement(getResources().getString(R.string.track_element_musical_note),
                        getResources().getString(R.string.track_element_musical_note_center_page), musicalNoteBalance);
                getPresenter(NoteCenterPresenter.class).loadStatistics();
            }
        });

    }

    private void initNavBar() {
        View rootView = findViewById(android.R.id.content);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);// 获取状态栏高度
        // 设置根视图的顶部内边距为状态栏高度
        rootView.setPadding(0, statusBarHeight, 0, 0);
        TextView titleText = findViewById(R.id.nav_top_title);
        titleText.setText(R.string.musical_note_center);
        titleText.setTextColor(Color.WHITE);
        // 设置右侧文本
        TextView descriptionText = findViewById(R.id.nav_top_right);
        descriptionText.setTextColor(getResources().getColor(R.color.color_ccffffff));
        descriptionText.setText(getString(R.string.track_element_rule_description));
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                TrackHelper.trackPageElement(getString(R.string.track_element_rule_description),
                        getString(R.string.track_element_musical_note_center_page), "");
                // Navigates to the web route only when a rule link has arrived; otherwise the
                // click is just tracked.
                if (StringUtils.isNotEmpty(exchangeRuleLink)) {
                    new RouteBuilder(MusicalNoteCenterActivity.this, "/web")
                            .withString("url", exchangeRuleLink).navigate();
                }

            }
        });
        ImageView backButton = findViewById(R.id.nav_top_left);
        backButton.setOnClickListener(this::onBackClicked);
        backButton.setBackground(new ShapeBuilder.Builder(GradientDrawable.OVAL)
                .solidColor(getResources().getColor(R.color.color_2ef7f8fa))
                .build());
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 初始化音符交换列表的 RecyclerView。
     * 设置适配器和加载更多监听器。
     */
    private void initRecyclerView() {
        // 创建并设置 RecyclerView 的适配器。
        adapter = new MusicalNoteExchangeAdapter(this, getPresenter(NoteCenterPresenter.class));
        recyclerView.setAdapter(adapter);
        // 添加加载更多监听。
        adapter.setLoadMoreListener(this);
    }

    private void initUserViews() {
        userAvatar = findViewById(R.id.iv_user_avatar);
        // The avatar comes from the account manager at once, not from the profile that showHistory
        // delivers later.
        GlideImageHelper.loadAvatarWithColor(userAvatar, AccountManager.getInstance2().getAvatar());
        userNameText = findViewById(R.id.tv_user_name);
        noteDescText = findViewById(R.id.tv_musical_note_des);
        noteDescText.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                openMusicianGrade();
            }
        });
        userLevelText = findViewById(R.id.tv_user_level);
        // The level tag gets a gradient background with 10dp rounded corners built from
        // gradientColors.
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .corners(ScreenUtils.dpToPxContext(this, 10))
                .orientation(0)
                .colors(gradientColors);
        userLevelText.setBackground(shapeBuilder.build());
        userLevelText.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                openMusicianGrade();
            }
        });
    }

    private void openMusicianGrade() {
        // Does nothing before a profile has arrived, because the musician level comes from
        // userInfo.
        if (userInfo == null) {
            return;
        }
        TrackHelper.trackPageElement(getString(R.string.level_mark),
                getString(R.string.track_element_musical_note_center_page), "");
        new RouteBuilder(this, "/musicianGrade")
                .withString("level", String.valueOf(userInfo.getMusicianLevel()))
                .navigate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the profile, balance and pendant are reloaded
        // each time.
        getPresenter(NoteCenterPresenter.class).loadUserInfo();
    }

    @Override
    public void showStateModel(ExchangeInfo model) {
        // The shimmer is hidden first, so it also goes away when the model is null.
        hideLoadingOnUiThread();
        if (model == null) {
            return;
        }
        exchangeRuleLink = model.getExchangeRuleLink();
        valueAreaView.setExchangeRuleLink(exchangeRuleLink);
        // Missing goods data counts as an empty list.
        List<ExchangeGoods> goodsList=model.getGoodsData() != null ? model.getGoodsData().getGoodsList() : null;
        boolean notEmpty = ListUtils.isNotEmpty(goodsList);
        // An empty list hides the exchange section, detaches load-more and sets End. A non-empty
        // list sets IDLE but does not reattach a listener removed by an earlier empty result.
        if (!notEmpty){
            exchangeContainer.setVisibility(View.GONE);
            adapter.setLoadMoreListener(null);
        }else {
            exchangeContainer.setVisibility(View.VISIBLE);
        }
        adapter.setLoadMoreState(notEmpty?LoadMoreState.IDLE:LoadMoreState.End);
        adapter.setItems(goodsList);

    }

    @Override
    public void showGift(PurchaseOrder result, ExchangeGoods dto) {
        // The adapter shows the exchange result dialog for the purchased goods.
        adapter.showExchangeDialog(result, dto);
    }

    @Override
    public void onItemError(ExchangeGoods dto, Throwable throwable) {
        // Clears the item's processing flag, shows the error message and tracks the failure with
        // the goods id.
        dto.setProcessing(false);
        ToastUtils.show(this, throwable.getMessage());
        // 兑换失败埋点
        TrackHelper.trackPageElement(getString(R.string.etrack_element_xchange_fail),
                getString(R.string.track_element_musical_note_center_page), dto.getGoodsId());
    }

    @Override
    public void showLoadingState(boolean isFromTop) {
        // Sets the load-more footer to ERROR only when the list already has content and the call
        // is not from the top; top-level calls change nothing here.
        if (adapter.getContentItemCount() > 0 && !isFromTop) {
            adapter.setLoadMoreState(LoadMoreState.ERROR);
        }
    }

    @Override
    public void showSignState(SignResult data) {
        // Shows the sign dialog; the SignResult itself is not read.
        NoteSignDialog.newInstanceWithButton(getResources().getString(R.string.track_element_musical_note_center), getResources().getString(R.string.send_note_for_love_musical))
                .showDialog(this);
    }

    @Override
    public void showCodeMessage(int pendantId, String url) {
        // 通知头像框已更新并刷新用户信息
        LiveMirror.get().post("avatar_pendant_updated", url);
        getPresenter(NoteCenterPresenter.class).loadUserInfo();
    }

    @Override
    public void appendList(int count, List<ExchangeGoods> list, boolean hasMore) {
        // Appends the page and sets the footer to IDLE while more pages exist, End otherwise.
        // showList below does the same but replaces the items.
        adapter.addItems(list);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void showList(int count, List<ExchangeGoods> list, boolean hasMore) {
        adapter.setItems(list);
        adapter.setLoadMoreState(hasMore ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    public void showHistory(MusicianProfile userInfoModel) {
        // userInfo and the value area are updated even with null; the early return only skips the
        // name, level, balance and pendant views.
        userInfo = userInfoModel;
        valueAreaView.setData(userInfoModel);
        if (userInfoModel == null) {
            return;
        }
        userNameText.setText(userInfoModel.getNickname());
        // Musicians get the completion hint and a level string; others get the become-a-musician
        // hint and the not-musician label.
        String noteLevelDescTxt = getString(userInfoModel.isMusician() ? R.string.how_to_complete : R.string.how_to_become_musician);
        noteDescText.setText(noteLevelDescTxt);
        if (userInfoModel.isMusician()) {
            userLevelText.setText(getString(R.string.musical_person_level, userInfoModel.getMusicianLevel()));
        } else {
            userLevelText.setText(getString(R.string.not_musician));
        }
        String avatarPendant = userInfoModel.getAvatarPendant();
        // The adapter is given the spendable note balance and the musician level.
        adapter.setUserBalance(userInfoModel.getMusicalNoteBalance(), userInfoModel.getMusicianLevel());
        // The name's layout params must be RelativeLayout params. Its start margin is 12dp when a
        // pendant frame is shown and 6dp when there is none.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userNameText.getLayoutParams();
        if (StringUtils.isNotEmpty(avatarPendant)) {
            avatarFrameView.setVisibility(View.VISIBLE);
            GlideImageHelper.loadSkipMemoryCache(avatarFrameView, avatarPendant);
            layoutParams.setMarginStart(ScreenUtils.dpToPxContext(this, 12));
        } else {
            avatarFrameView.setVisibility(View.GONE);
            layoutParams.setMarginStart(ScreenUtils.dpToPxContext(this, 6));
        }
        userNameText.setLayoutParams(layoutParams);
    }

    @Override
    public void onHistoryError(Throwable throwable) {
        // The profile load error is shown as a toast with the throwable's message.
        ToastUtils.show(this, throwable.getMessage());
    }

    /**
     * 处理接口错误响应。
     * 根据错误码进行特定处理。
     */
    @Override
    public void onError(Throwable throwable) {

        if ((throwable instanceof ApiException)) {
            ApiException apiException = (ApiException) throwable;
            // Only an ApiException with code 2 leads to the sign dialog; every other error is
            // ignored here.
            if (apiException.getCode() == 2) {
                NoteSignDialog.newInstanceWithButton(getResources().getString(R.string.track_element_musical_note_center), getResources().getString(R.string.send_note_for_love_musical)).showDialog(this);
            }
        }

    }

    @Override
    public void onLoadMore() {
        // Paging goes through the presenter, and the result comes back via appendList.
        getPresenter(NoteCenterPresenter.class).loadMoreNotes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the activity as load-more listener so the adapter no longer calls it after
        // destruction.
        if (adapter != null) {
            adapter.setLoadMoreListener(null);
        }

    }
}
