/*
 * Shows a user's medal wall: avatar, nickname, medal counts per tier, the medal list, banners, and
 * for the signed-in owner the reward rules. onCreate binds the views and asks UserProfilePresenter
 * to load the uid taken from the intent. The presenter calls back through the ProfileView methods:
 * showProfile fills the page, showProfileUpdate opens a medal's detail dialog, and the loading and
 * error methods switch the base class's loading and error states. The owner test, a normal login
 * whose user id equals the viewed uid, appears in several places and decides the tracking page
 * name, which buttons show, and whether medal details are fetched first.
 */
package com.albevo.player.mine.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.presenter.UserProfilePresenter;
import com.albevo.player.mine.profile.business.model.BannerWrapper;
import com.albevo.player.mine.profile.business.model.ProfileData;
import com.albevo.player.mine.profile.ui.adapter.MedalDetailAdapter;
import com.albevo.player.mine.profile.ui.widget.MedalDetailDialog;
import com.albevo.player.mine.profile.ui.widget.NewMedalDialog;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.PageNameProvider;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.TitleBarActivity;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.widget.banner.Banner;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import profile.ProfileView;
import router.Route;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Route(
        locations = {
                "/medal/center",
        }
)
public class MedalCenterActivity extends TitleBarActivity implements ProfileView, PageNameProvider {

    public static final String KEY_UID = "uid";

    // The viewed user's id, from the KEY_UID extra. It is null when the extra is missing, and then
    // none of the owner checks pass.
    private String uid;

    private TextView tvTop;
    private TextView tvWatchMyMedals;
    private TextView tvFlauntMyMedals;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvMedalSum;
    private TextView tvMedalBronzeCount;
    private TextView tvMedalSilverCount;
    private TextView tvMedalGoldCount;
    private View rlMedalCount;
    private View llRewardRule;
    private View rlBanner;
    private Banner bannerMedal;
    private RecyclerView rvMedalDetail;
    private ImageView ivMedalEmpty;
    private TextView tvRuleDetail;

    private MedalDetailAdapter medalDetailAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.f3f3f3_color));

        uid = getIntent().getStringExtra(KEY_UID);
        // Only when the owner opens their own page is the new-medal dialog's shown flag cleared
        // and the medal-center visit recorded.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL &&
                StringUtils.equals(uid, AccountManager.getInstance2().getUserId())) {
            NewMedalDialog.setHasShown(false);
            PersistentManager.getInstance().get(AppConfigPersistent.class).setMedalCenterEntered();
        }

        tvTop = findViewById(R.id.tvTop);

        tvWatchMyMedals = findViewById(R.id.tvWatchMyMedals);
        tvWatchMyMedals.setOnClickListener(this::onWatchMyMedalsClick);

        tvFlauntMyMedals = findViewById(R.id.tvFlauntMyMedals);
        tvFlauntMyMedals.setOnClickListener(this::onFlauntClick);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvMedalSum = findViewById(R.id.tvMedalSum);
        tvMedalBronzeCount = findViewById(R.id.tvMedalBronzeCount);
        tvMedalSilverCount = findViewById(R.id.tvMedalSilverCount);
        tvMedalGoldCount = findViewById(R.id.tvMedalGoldCount);
        rlMedalCount = findViewById(R.id.rlMedalCount);
        llRewardRule = findViewById(R.id.llRewardRule);
        rlBanner = findViewById(R.id.rlBanner);

        bannerMedal = findViewById(R.id.bannerMedal);
        // dpToPx turns the 6dp radius into pixels, so the banner corners look the same at any
        // screen density.
        bannerMedal.setRoundCorner(ScreenUtils.dpToPx(6.0F));
        bannerMedal.setOnBannerClickListener(this::onBannerClick);

        rvMedalDetail = findViewById(R.id.rvMedalDetail);
        ivMedalEmpty = findViewById(R.id.ivMedalEmpty);
        tvRuleDetail = findViewById(R.id.tvRuleDetail);

        titleBar.setBackgroundColor(Color.WHITE);

        // Loading is asynchronous. Results arrive later through showProfile or showLoadError, and
        // onReload repeats this same call.
        findPresenter(UserProfilePresenter.class).loadUser(uid);
    }

    @Override
    public void showProfile(ProfileData profile) {
        hideLoadingView();

        tvTop.setText(profile.getTipsTop());
        GlideImageHelper.loadWithDefaultPlaceholder(ivAvatar, profile.getAvatar());
        tvNickname.setText(profile.getNickname());

        // The total is the sum of the three tier counts, for example 4 bronze + 2 silver + 1 gold
        // = 7. Each tier count is then formatted on its own by buildMedalCountText.
        int medalSum = profile.getBronzeCount() + profile.getSilverCount() + profile.getGoldCount();
        tvMedalSum.setText(getString(R.string.medal_sum, medalSum));
        tvMedalGoldCount.setText(buildMedalCountText(profile.getGoldCount()));
        tvMedalSilverCount.setText(buildMedalCountText(profile.getSilverCount()));
        tvMedalBronzeCount.setText(buildMedalCountText(profile.getBronzeCount()));
        rlMedalCount.setVisibility(View.VISIBLE);
        rlMedalCount.setOnClickListener(this::onStatisticsClick);

        tvRuleDetail.setText(profile.getRewardRule());

        // The empty-state image shows only when the medal list is empty or null. In that case no
        // new adapter is set, so the RecyclerView keeps any adapter it already had.
        ivMedalEmpty.setVisibility(ListUtils.isNotEmpty(profile.getMedalList()) ? View.GONE : View.VISIBLE);
        if (ListUtils.isNotEmpty(profile.getMedalList())) {
            medalDetailAdapter = new MedalDetailAdapter(this, profile.getMedalList()) {
                @Override
                protected void onItemClick(View v, ProfileData.UserMedal model, int position) {
                    // The owner's medal that has no detail yet is sent to the presenter to fetch
                    // one. Any other medal, or one that already has a detail, opens the dialog
                    // straight away with the model as it is.
                    if (model.getMedalDetail() == null &&
                            AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL &&
                            StringUtils.equals(uid, AccountManager.getInstance2().getUserId())) {
                        ((UserProfilePresenter) MedalCenterActivity.this.findPresenter(UserProfilePresenter.class)).requestItemDetail(model);
                    } else {
                        MedalCenterActivity.this.showProfileUpdate(model);
                    }

                    // The tracking label joins the medal name and level with a hyphen, for example
                    // "Listener-3".
                    TrackHelper.trackElementClickDefault(MedalCenterActivity.this.getPageName(), MedalCenterActivity.this.getString(R.string.track_element_medal_wall), model.getName() + "-" + model.getLevel(), null);
                }
            };
            rvMedalDetail.setAdapter(medalDetailAdapter);
        }

        // This owner check compares the user id in the loaded profile, not the uid field. The
        // reward rules show only for the owner. The "watch my medals" button shows only to other
        // visitors, and the flaunt button stays hidden in both cases.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL &&
                StringUtils.equals(profile.getUserId(), AccountManager.getInstance2().getUserId())) {
            llRewardRule.setVisibility(View.VISIBLE);

            tvWatchMyMedals.setVisibility(View.GONE);
            tvFlauntMyMedals.setVisibility(View.GONE);
        } else {
            llRewardRule.setVisibility(View.GONE);

            tvWatchMyMedals.setVisibility(View.VISIBLE);
            tvFlauntMyMedals.setVisibility(View.GONE);
        }

        // Each banner item is wrapped so the Banner widget can use it. When there are none, the
        // container is hidden, but setBannerItems is still called with the empty list so old items
        // are replaced.
        List<BannerWrapper> bannerList = new ArrayList<>();
        if (ListUtils.isNotEmpty(profile.getBannerList())) {
            for (ProfileData.BannerItem model : profile.getBannerList()) {
                bannerList.add(new BannerWrapper(model));
            }
        }
        rlBanner.setVisibility(ListUtils.isEmpty(bannerList) ? View.GONE : View.VISIBLE);
        bannerMedal.setBannerItems(bannerList);
    }

    // The span starts at the length of the count's digits and runs to the end. So when the
    // formatted string begins with the number, everything after the digits is scaled by the factor
    // while the digits keep full size. For example, a count of 12 scales from index 2 to the end.
    private CharSequence buildMedalCountText(int medalCount) {
        String content = getString(R.string.medal_count, medalCount);
        SpannableString ss = new SpannableString(content);
        ss.setSpan(
                new RelativeSizeSpan(0.41666666f),
                String.valueOf(medalCount).length(),
                ss.length(),
                0
        );
        return ss;
    }

    // A normal login opens this same route again with the signed-in user's id, so visitors can
    // jump to their own wall. Otherwise the login route is opened instead.
    private void onWatchMyMedalsClick(View view) {
        String uid = null;
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
            uid = AccountManager.getInstance2().getUserId();
        }
        if (uid != null) {
            RouteBuilder builder = new RouteBuilder(this, "/medal/center");
            builder.withString(KEY_UID, uid);
            UrlRouter.route(builder);
        } else {
            UrlRouter.route(new RouteBuilder(this, "/login"));
        }

        TrackHelper.trackElementClickBasic(getString(R.string.track_element_medal_watch_mine), getPageName());
    }

    private void onFlauntClick(View view) {
        onShareClick();
    }

    // 勋章统计
    private void onStatisticsClick(View view) {
        TrackHelper.trackElementClickBasic(getString(R.string.track_element_medal_statistics), getPageName());
    }

    // 炫耀一下
    private void onShareClick() {


        TrackHelper.trackElementClickBasic(getString(R.string.track_element_medal_share), getPageName());
    }

    // Only BannerWrapper items carry a link to open. The click is tracked whatever the item's
    // type.
    private void onBannerClick(Object bannerItem, View view, int index) {
        if (bannerItem instanceof BannerWrapper) {
            ColorRingUtils.openColorRing(this, ((BannerWrapper)bannerItem).getLinkUrl());
        }

        TrackHelper.trackElementClickBasic(getString(R.string.track_element_medal_banner), getPageName());
    }

    @Override
    public void showProfileUpdate(ProfileData.UserMedal model) {
        hideLoadingView();

        // The detail is given the viewed uid before the dialog is built, so the dialog has the
        // owner's id. A medal with no detail opens the dialog without it.
        if (model.getMedalDetail() != null) {
            model.getMedalDetail().setUid(uid);
        }
        new MedalDetailDialog(this, model, getPageName()).show();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    // A failed load clears the loading view and shows only the message. A failed update
    // (showUpdateError) switches to the full error view instead.
    @Override
    public void showLoadError(Throwable e) {
        hideLoadingView();
        showErrorMessage(e.getMessage());
    }

    @Override
    public void showUpdateError(Throwable e) {
        showErrorView(e);
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_medal_center;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.medal_center);
    }

    // Reloads with the same uid field. This assumes onCreate has already read it from the intent.
    @Override
    public void onReload() {
        findPresenter(UserProfilePresenter.class).loadUser(uid);
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[] {
                new UserProfilePresenter(this)
        };
    }

    // The page name depends on the uid field, so tracking uses the "mine" name only for the
    // signed-in owner's own page.
    @Override
    public String getPageName() {
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL
                && StringUtils.equals(uid, AccountManager.getInstance2().getUserId())) {
            return getString(R.string.track_page_medal_center_my);
        } else {
            return getString(R.string.track_page_medal_center_others);
        }
    }

    // Builds a direct intent carrying the uid under KEY_UID, the same extra that onCreate reads.
    public static Intent createIntent(Context context, String uid) {
        Intent intent = new Intent(context, MedalCenterActivity.class);
        intent.putExtra(KEY_UID, uid);
        return intent;
    }

    // Opens the page through the router's /medal/center route rather than a direct intent, then
    // records the click under the caller's page name.
    public static void startActivity(Context context, String uid, String pageName) {
        RouteBuilder builder = new RouteBuilder(context, "/medal/center");
        builder.withString(KEY_UID, uid);
        UrlRouter.route(builder);

        TrackHelper.trackPageElement(ResourceUtilsKt.getStringRes(R.string.track_element_click_medal), pageName, "");
    }
}
