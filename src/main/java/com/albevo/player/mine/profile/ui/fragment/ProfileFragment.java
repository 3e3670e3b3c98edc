/*
 * Drives the signed-in user's profile page: it fills a header, a horizontal shortcut menu, an
 * activity banner, medal icons, an invite code row, a ban notice and a follow-room entry from the
 * ProfileDetail handed to onSaved, and keeps that object in profileData for later clicks. Three
 * presenters created in createPresenters are looked up by class and refreshed together whenever
 * the page becomes visible, the user logs out or the session ends. LiveMirror observers registered
 * in onCreate and onViewCreated push avatar pendant, message count, local scan and song sheet
 * changes into the views. Clicks are handled centrally in onClick. Several actions go through
 * UrlRouter.openWithLogin with small Void-returning callbacks, so the target page opens only
 * through that router's own handling. pageTitle is set in onViewCreated and is read by nearly
 * every tracking call, so tracking that runs before then gets the base class's value.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.ListUtils;
import util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.model.BannerConfig;
import config.model.BannerItem;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.main.message.presenter.MessageNoticePresenter;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.SelfProfilePresenter;
import com.albevo.player.mine.profile.business.model.MenuModel;
import com.albevo.player.mine.profile.business.model.ProfileDetail;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.mine.profile.ui.activity.UpdateProfileInfoActivity;
import com.albevo.player.mine.profile.ui.adapter.ProfileMenuAdapter;
import com.albevo.player.mine.profile.ui.widget.NewMedalDialog;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.mine.setting.ui.activity.SettingsActivity;
import com.albevo.player.mine.song.songsheet.helper.SongSheetHelper;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignInInfo;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.feedback.FeedbackActivity;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.note.MusicalNoteEntryAb;
import com.albevo.player.v2.ui.note.NoteSignDialog;
import com.albevo.player.v2.ui.note.presenter.NoteSignPresenter;
import com.albevo.player.v2.ui.note.presenter.NoteSignView;
import com.albevo.player.v2.ui.note.presenter.NoteSignViewKt;
import com.albevo.player.v2.ui.profile.adapter.ProfileBannerAdapter;
import com.albevo.player.v2.ui.profile.adapter.ProfileBannerHolder;
import com.albevo.player.v2.utils.ActivityUtils;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.helper.CurrentPageHelper;
import com.albevo.player.v2.widget.banner.VerticalBanner;
import com.albevo.player.v2.widget.gridpager.GridPagerItemViewListener;
import com.albevo.player.web.WebActionHelper;
import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.Shapes.ShapeBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import ui.contract2.ProfileView;
import app.player.exceptions.ApiException;
import app.im.message.MessageCenterPayload;
import app.message.model.MessageCounts;
import app.musician.MusicianAbHelper;
import app.musician.PublishRewardHelper;
import app.navigation.UrlRouter;
import profile.ProfileSaveView;
import app.util4.ScreenUtils;
import app.constants.SongSheetRouteKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The implemented view and listener interfaces are how the presenters, the menu adapter and
 * SongSheetHelper call back into this fragment; each callback below updates views that
 * onCreateView has already looked up.
 */
public class ProfileFragment extends BaseProfileFragment2 implements
        GridPagerItemViewListener,
        ProfileSaveView, ProfileView,
        NoteSignView, SongSheetHelper.SongSheetHelperListener,
        View.OnClickListener {

    /**
     * Argument key written by newInstance and read in onCreateView to decide whether the back
     * button is shown.
     */
    private static final String SHOW_BACK_ARG = "show_back";

    private TextView backButton;
    private ImageView noteEntry;
    private ImageView followRoomEntry;
    private TextView followRoomTitle;
    private TextView settingButton;// 右上角设置
    private ImageView editButton;// 右上角编辑按钮
    private TextView unreadMsg;// 消息数
    private TextView msgButton;// 消息
    protected LinearLayoutCompat personalLayout;
    private LinearLayoutCompat loginLayout; //登录布局
    private TextView loginButton; // 登录button

    private View inviteParent;
    private TextView inviteCode;//邀请码
    private TextView earnButton; //赚金币按钮
    private LinearLayout medalIconLayout;//勋章图标
    private View medalLayout;//勋章图标父布局
    private View newMedalDot;

    private LinearLayoutCompat activityLayout;
    private VerticalBanner activityBanner;
    private RecyclerView districtList;

    /**
     * Created in onCreateView and attached to districtList; onSaved and updateLocalMusicCount feed
     * it the ProfileDetail jump entries.
     */
    private ProfileMenuAdapter menuAdapter;
    /**
     * 消息数合计
     */
    private int profileScore;
    /**
     * Null until the first onSaved call; click paths that read it (invite code, earn, VIP, follow
     * room) check for null first or are reached only after such a check.
     */
    private ProfileDetail profileData;
    private View banLayout;
    private TextView banText;


    /**
     * Copies the server's small avatar into AccountManager for normally logged-in accounts, so
     * other screens reading the account see the same portrait.
     */
    private void syncAvatar(ProfileDetail data) {
        if (AccountManager.getInstance2().getLoginType() != LoginType.TYPE_NORMAL) {
            return;
        }
        ProfileModel model = data.getProfile();
        // Compares with the stored avatar first so that the update and broadcast run only when the
        // value actually changed; a null profile model skips the whole sync.
        if (model != null && !StringUtils.equals(AccountManager.getInstance2().getAvatar(), model.getAvatarSmall())) {
            AccountManager.getInstance2().setAvatar(model.getAvatarSmall());
            String value = model.getAvatarSmall();
            if (StringUtils.isNotEmpty(value)) {
                // An empty avatar is still stored, but it is not broadcast on
                // "update_user_portrait", so listeners never receive an empty portrait value.
                LiveMirror.get().post("update_user_portrait", value);
            }
        }
    }


    /**
     * Shows the ban notice row with the server message when the user is banned; otherwise the row
     * is removed from layout with GONE.
     */
    private void updateBanVisibility(ProfileDetail data) {
        if (data.isUserBan()) {
            banLayout.setVisibility(View.VISIBLE);
            banText.setText(data.getUserBanNoticeMsg());
        } else {
            banLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the musical note entry visible and routes its clicks through a throttled listener, so
     * rapid taps within the throttle interval trigger at most one navigation.
     */
    private void bindNoteEntry() {
        noteEntry.setVisibility(View.VISIBLE);
        noteEntry.setOnClickListener(new ThrottledClickListener() {
            private Void openMusicalNoteCenter() {
                TrackHelper.trackClick(getString(R.string.track_element_center_not), pageTitle);
                new RouteBuilder(requireContext(), "/musicalNoteCenter").navigate();
                return null;
            }

            @Override
            protected void onIntervalClick(View v) {
                // openMusicalNoteCenter is passed as the login callback; it records the click and
                // navigates to "/musicalNoteCenter", returning null only to match the Void
                // callback shape.
                UrlRouter.openWithLogin(requireContext(), this::openMusicalNoteCenter);
            }
        });
    }

    /**
     * In topic mode song sheet edit events are ignored entirely, so the "musicList" menu count is
     * not adjusted from this source.
     */
    private void observeSongSheetEdit() {
        if (SongSheetRouteKt.isTopicMode()) {
            return;
        }

        // Bound to the view lifecycle owner, so the observer ends with the view and a recreated
        // view registers a fresh one in onViewCreated.
        LiveMirror.get().observe(getViewLifecycleOwner(), "songSheetEditState", Pair.class, this::onSongSheetEditState);
    }

    /**
     * Resolves a feedback menu link in three ways: the feedback route opens FeedbackActivity
     * in-app, links not starting with "http" go to ColorRingUtils, and web links are opened by
     * UrlRouter with extra metadata. Empty or null links are ignored.
     */
    private void handleLink(String link) {
        if (StringUtils.isEmpty(link)) {
            return;
        }

        // isSameUrl is used rather than string equality, so a link that UrlRouter considers the
        // same route as "/setting/feedback" also lands on the native feedback screen.
        if (UrlRouter.isSameUrl(link, "/setting/feedback")) {

            Intent toFeedback = FeedbackActivity.newIntent(getActivity(), getString(R.string.track_page_profile_center));
            startActivity(toFeedback);
        } else {
            // trim() lets a link with leading spaces still count as a web link; anything else,
            // including scheme-less routes, is handed to openColorRing.
            if (!link.trim().startsWith("http")) {
                ColorRingUtils.openColorRing(getActivity(), link);
            } else {
                // Uri.Builder appends "metadata" as an encoded query parameter after any existing
                // ones, so a link with a query keeps its parameters and gains one more.
                String toLink = Uri.parse(link)
                        .buildUpon()
                        .appendQueryParameter("metadata", WebActionHelper.getMeiQiaJson2().toString())
                        .toString();
                UrlRouter.open(getContext(), toLink);
            }
        }
    }

    /**
     * pair.second carries an integer action code from the "songSheetEditState" event; pair.first
     * is not read.
     */
    private void onSongSheetEditState(Pair pair) {
        int action = (int) pair.second;
        // Codes 20 and 23 call updateMenuCount with true and codes 21 and 24 with false for the
        // "musicList" menu; every other code leaves the count alone.
        if (action == 20 || action == 23) {
            updateMenuCount(true, "musicList");
        } else if (action == 21 || action == 24) {
            updateMenuCount(false, "musicList");
        }
    }


    /**
     * Applies a pendant URL received on "avatar_pendant_updated": it is stored on the current
     * profile model when one exists, kept in avatarFrameUrl, and the frame image is shown for a
     * non-empty URL and hidden for an empty one before loading.
     */
    private void onAvatarPendantUpdated(String anyObject) {

        String url = anyObject;
        if (profileModel != null) {
            profileModel.setAvatarPendant(url);
        }
        avatarFrameUrl = url;
        if (StringUtils.isNotEmpty(url)) {
            avatarCircleImage.setVisibility(View.VISIBLE);
        } else {
            avatarCircleImage.setVisibility(View.GONE);
        }
        if (avatarCircleImage != null) {
            GlideImageHelper.loadWithDefaultPlaceholder(avatarCircleImage, url);
        }
    }

    /**
     * Opens the listen room link from the last saved profile and records the click; nothing
     * happens before profile data arrives or when the server sent no room entry.
     */
    private void onFollowRoomClick(View view) {
        if (profileData != null && profileData.getListenRoomEnter() != null) {
            String url = profileData.getListenRoomEnter().getLink();
            ColorRingUtils.openColorRing(getContext(), url);
            TrackHelper.trackClickWithRemarks(AppContext2.get().getString(R.string.track_follow_room_into),
                    AppContext2.get().getString(R.string.track_page_profile_center),
                    "");
        }
    }

    /**
     * Factory that always stores the show-back flag, which onCreateView reads through
     * getArguments(); creating the fragment without arguments would make that read fail.
     */
    public static Fragment newInstance(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_BACK_ARG, showBack);
        Fragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds fragments from the menu list in the same order, one child page per menu entry.
     */
    @Override
    protected void updateTabFragments(List<MenuModel> tagList) {
        // fragments is reset before the null check, so a null tag list leaves an empty list
        // instead of the previous pages.
        fragments = new ArrayList<>();
        if (tagList == null) {
            return;
        }

        for (MenuModel model : tagList) {
            Fragment fragment;
            // The "musicList" entry gets a song sheet page for the current user's uid, which
            // requires profileModel to be set; every other entry becomes a
            // ProfileDetailSubFragment built from the menu model.
            if (StringUtils.equals(model.getMenuId(), "musicList")) {
                fragment = SongSheetRouteKt.createFragment(profileModel.getUid(), 0);
            } else {
                fragment = ProfileDetailSubFragment.newInstance(model);
            }

            fragments.add(fragment);
        }
    }

    /**
     * A missing banner config leaves the banner as it is; a config with no items stops scrolling
     * and hides the section; otherwise a new adapter is installed and auto play starts.
     */
    private void showActivityBanner(ProfileDetail data) {
        BannerConfig bannerConfig = data.getActivity();
        if (bannerConfig == null) {
            return;
        }
        List<BannerItem> bannerItems = bannerConfig.getActivitys();
        // Stopping the scroll before hiding keeps an invisible banner from continuing to scroll.
        if (bannerItems == null || bannerItems.isEmpty()) {
            activityBanner.stopScroll();
            activityLayout.setVisibility(View.GONE);
        } else {
            SingleTypeAdapter<BannerItem, ProfileBannerHolder> adapter = new ProfileBannerAdapter(requireContext());
            adapter.setItems(bannerItems);
            activityBanner.setAdapter(adapter);
            activityLayout.setVisibility(View.VISIBLE);
            // getRollingTime is in seconds and is multiplied by a long literal: a value of 5 gives
            // an interval of 5000 ms, and the long arithmetic keeps large values from overflowing
            // int.
            activityBanner.setInterval(bannerConfig.getRollingTime() * 1000L);
            activityBanner.setAutoPlay(true);
        }
    }

    /**
     * Opens only the first external link from the saved profile, which is the same entry whose
     * name onSaved puts on the earn button; callers must have checked profileData for null.
     */
    private void openEarnPage() {
        List<ProfileDetail.ExtLink> extLinks = profileData.getExtLinks();
        if (ListUtils.isNotEmpty(extLinks)) {
            // The link's own name doubles as the tracking event name, in addition to the generic
            // earn click event.
            ProfileDetail.ExtLink link = extLinks.get(0);
            ColorRingUtils.openColorRing(getActivity(), link.getLink());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("page_title", pageTitle);
            TrackHelper.trackEvent(link.getName(), hashMap);
            TrackHelper.trackClick(getString(R.string.track_element_center_earn), pageTitle);
        }
    }

    /**
     * Index 0 passed to startSimple here opens the list reached from the fans stat, and
     * openFollowPage below passes 1; both send the same tracking event and differ only in the
     * remarks value.
     */
    private void openFansPage() {
        ProfileFansFollowActivity.startSimple(getContext(), 0, profileModel);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_title", pageTitle);
        hashMap.put("remarks", getString(R.string.track_element_center_fans));
        TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), hashMap);
    }

    private void openFollowPage() {
        ProfileFansFollowActivity.startSimple(getContext(), 1, profileModel);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_title", pageTitle);
        hashMap.put("remarks", getString(R.string.track_element_center_follow));
        TrackHelper.trackEvent(getString(R.string.track_profile_click_fans_follow_title), hashMap);
    }

    /**
     * Copies the invite code from the saved profile and confirms with a toast; profileData and its
     * profile must be non-null, which the tvInviteCode branch of onClick checks for profileData.
     */
    private void copyInviteCode(Context context) {
        ClipboardUtils.copyText(context, profileData.getProfile().getInviteCode());
        ToastUtils.show(context, getString(R.string.copy_invite_code_success));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_title", pageTitle);
        TrackHelper.trackEvent(getString(R.string.track_profile_detail_copy_invite_title), hashMap);
    }

    /**
     * The base class's child page setup here only asks the profile presenter to reload; the tab
     * fragments themselves are built in updateTabFragments.
     */
    @Override
    protected void initChildPages() {
        findPresenter(SelfProfilePresenter.class).refreshSelfProfile();
    }

    /**
     * Reloads profile, musical note and message data together; called on each visible event, on
     * logout and on session end.
     */
    private void refreshPresenters() {
        findPresenter(SelfProfilePresenter.class).refreshSelfProfile();
        findPresenter(NoteSignPresenter.class).loadNoteInfo();
        findPresenter(MessageNoticePresenter.class).load();
    }


    /**
     * Applies a new menu list with minimal redraws: a different size replaces the adapter items
     * wholesale, while an equal size compares entries index by index with equals and swaps and
     * notifies only the changed positions.
     */
    private void updateMenus(List<MenuModel> originList, List<MenuModel> compareList) {
        if (originList.size() != compareList.size()) {
            menuAdapter.setItems(compareList);
            return;
        }

        // notify
        if (originList.size() == compareList.size()) {
            // With lists [A, B, C] and [A, X, C], only index 1 is replaced in originList and
            // notifyItemChanged(1) is sent; the list length stays the same because each remove is
            // followed by an add at the same index.
            for (int i = 0; i < originList.size(); i++) {
                MenuModel originItem = originList.get(i);
                MenuModel compareItem = compareList.get(i);

                if (!originItem.equals(compareItem)) {
                    originList.remove(originItem);
                    originList.add(i, compareItem);
                    menuAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 更新本地歌曲
     *
     * @param count 数量
     */
    private void updateLocalMusicCount(int count) {
        // Without saved profile data or before the view exists, a scan result is dropped rather
        // than stored for later.
        if (profileData == null || districtList == null) {
            return;
        }

        if (ListUtils.isEmpty(profileData.getJumps())) {
            return;
        }
        // Every jump entry whose link matches "/down" takes the scanned count as text, so a scan
        // reporting 42 sets that entry's count to "42".
        for (MenuModel item : profileData.getJumps()) {
            if (UrlRouter.isSameUrl(item.getLink(), "/down")) {
                item.setCount(String.valueOf(count));
            }
        }

        // The whole jump list is handed back to the adapter because the counts were changed on the
        // models themselves.
        if (menuAdapter != null) {
            menuAdapter.setItems(profileData.getJumps());
        }
    }

    /**
     * Builds the rounded and filled backgrounds for the page's cards, header buttons, login
     * button, invite and medal rows and follow-room label; it runs at the end of onCreateView,
     * after every view it touches is looked up.
     */
    private void setTabBackgrounds(View rootView) {

        ShapeBuilder shapeBuilder = new ShapeBuilder(0);
        personalLayout.setBackground(
                shapeBuilder
                        .solidColor(Color.WHITE)
                        .cornerRadius(ScreenUtils.dp2px(8))
                        .build()
        );

        // One drawable instance is set on the five header buttons, so they all show the same fill
        // color.
        Drawable drawable = new ShapeBuilder(1)
                .solidColor(ContextCompat.getColor(requireContext(), R.color.ky_color_FFEBEBEB))
                .build();
        backButton.setBackground(drawable);
        settingButton.setBackground(drawable);
        msgButton.setBackground(drawable);
        noteEntry.setBackground(drawable);
        followRoomEntry.setBackground(drawable);


        // This replaces the login button background set earlier in onCreateView, so the 25 dp
        // corner radius is the one that shows.
        loginButton.setBackground(
                new ShapeBuilder(0)
                        .solidColor(ContextCompat.getColor(requireContext(), R.color.color_FFFF2B3D))
                        .cornerRadius(ScreenUtils.dp2px(25))
                        .build()
        );


        activityLayout.setBackground(
                new ShapeBuilder(0)
                        .solidColor(Color.WHITE)
                        .cornerRadius(ScreenUtils.dp2px(8))
                        .build()
        );

        districtList.setBackground(
                new ShapeBuilder(0)
                        .solidColor(Color.WHITE)
                        .cornerRadius(ScreenUtils.dp2px(8))
                        .build()
        );
        banLayout.setBackground(
                new ShapeBuilder(0)
                        .solidColor(Color.WHITE)
                        .cornerRadius(ScreenUtils.dp2px(8))
                        .build()
        );

        rootView.findViewById(R.id.rlInvite).setBackground(
                new ShapeBuilder(0)
                        .solidColor(0xFFFAF9F5)
                        .cornerRadius(ScreenUtils.dp2px(4))
                        .build()
        );
        rootView.findViewById(R.id.rlMedal).setBackground(
                new ShapeBuilder(0)
                        .solidColor(0xFFF5F8FA)
                        .cornerRadius(ScreenUtils.dp2px(4))
                        .build()
        );

        // The follow-room label uses a two-color gradient with a 1 dp white stroke, and the fourth
        // corner radius is set to 0 while the other three are 8 dp.
        followRoomTitle.setBackground(
                new ShapeBuilder(0)
                        .gradientType(0)
                        .gradientColors(new int[]{Color.parseColor("#FAAF01"), Color.parseColor("#FA3123")})
                        .angle(180.0F)
                        .cornerRadii(
                                ScreenUtils.dp2px(8),
                                ScreenUtils.dp2px(8),
                                ScreenUtils.dp2px(8),
                                0
                        )
                        .stroke(ScreenUtils.dp2px(1), Color.parseColor("#FFFFFF"), 0, 0)
                        .build()
        );
    }


    /**
     * Caches the musical note balance, minimum gift spend and today's sign state in
     * AccountManager; guests are skipped so their account state is not overwritten.
     */
    @Override
    public void showNoteInfo(MusicalNoteStatus model) {
        if (AccountManager.getInstance2().getLoginType() != LoginType.TYPE_NORMAL) {
            return;
        }
        AccountManager.getInstance2().setMusicalNoteBalance(model.getMusicalNoteBalance());
        AccountManager.getInstance2().setMusicalNoteBalanceStr(model.getMusicalNoteBalanceStr());
        AccountManager.getInstance2().setMusicalNoteGiftMinSpend(model.getMusicalNoteGiftMinSpend());
        AccountManager.getInstance2().setSignToday(model.isTodaySign());

    }

    /**
     * Entry point for fresh profile data; it refreshes every section from one ProfileDetail and
     * keeps it in profileData for later clicks.
     */
    @Override
    public void onSaved(ProfileDetail data) {
        // Stored first because the helpers called afterwards, and the rest of this method, read
        // profileData rather than the parameter.
        profileData = data;
        updateBanVisibility(data);
        syncAvatar(data);
        bindUserProfile(data.getProfile());
        showActivityBanner(data);
        if (ListUtils.isEmpty(data.getJumps())) {
            districtList.setVisibility(View.GONE);
        } else {
            districtList.setVisibility(View.VISIBLE);
            updateMenus(menuAdapter.getItems(), data.getJumps());
        }

        // Only the first external link names the earn button; without links the button keeps its
        // existing text.
        List<ProfileDetail.ExtLink> extLinkList = profileData.getExtLinks();
        if (ListUtils.isNotEmpty(extLinkList)) {
            earnButton.setText(extLinkList.get(0).getName());
        }

        // A missing medal object hides the medal row; a present one with no medals keeps the row
        // but hides the icon strip.
        if (profileData.getUserMedal() == null) {
            medalLayout.setVisibility(View.GONE);
        } else {
            medalLayout.setVisibility(View.VISIBLE);
            // Icons reuse the image views already inside medalIconLayout, one medal per child in
            // order.
            int childCount = medalIconLayout.getChildCount();
            if (ListUtils.isNotEmpty(profileData.getUserMedal().getMedals())) {//有勋章
                medalIconLayout.setVisibility(View.VISIBLE);
                // With three child views and two medals, children 0 and 1 load medal images and
                // child 2 is hidden; medals beyond the number of children are not shown.
                for (int i = 0; i < childCount; i++) {
                    ImageView imageView = (ImageView) medalIconLayout.getChildAt(i);
                    if (i < profileData.getUserMedal().getMedals().size()) {
                        imageView.setVisibility(View.VISIBLE);
                        GlideImageHelper.loadWithDefaultPlaceholder(imageView, profileData.getUserMedal().getMedals().get(i).getMedalUrl());
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                medalIconLayout.setVisibility(View.GONE);
            }
        }

        updateMenus(data.getMenu());

        editButton.setVisibility(View.VISIBLE);
        inviteParent.setVisibility(View.VISIBLE);

        // The follow-room views are made visible and bound only when the profile carries a listen
        // room entry.
        if (profileData != null && profileData.getListenRoomEnter() != null) {
            followRoomEntry.setVisibility(View.VISIBLE);
            followRoomTitle.setVisibility(View.VISIBLE);
            // A play status that parses to 1 selects the "playing" label; a missing or non-numeric
            // status falls back to 0 and the plain label.
            int status = StringUtils.parseInt(profileData.getListenRoomEnter().getPlayStatus(), 0);
            followRoomTitle.setText(
                status == 1 ? R.string.follow_room_entrance_playing : R.string.follow_room_entrance
            );
            followRoomEntry.setOnClickListener(this::onFollowRoomClick);
        }
    }

    /**
     * After the base logout handling, the personal info section is shown and the login prompt
     * hidden before all presenters reload.
     */
    @Override
    public void onLogout() {
        super.onLogout();
        personalInfoLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        refreshPresenters();
    }


    /**
     * Feedback entries, matched by name or key, go through handleLink so they can open the native
     * feedback screen; every other entry opens its link through ColorRingUtils.
     */
    @Override
    public void onItemClick(MenuModel item) {
        if (StringUtils.equals(item.getName(), "feedback") ||
                StringUtils.equals(item.getKey(), "feedback")) {
            handleLink(item.getLink());
        } else {
            ColorRingUtils.openColorRing(getActivity(), item.getLink());
        }

        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put("page_title", pageTitle);
        TrackHelper.trackEvent(item.getTrackEvent(), metrics);
    }

    /**
     * Stat index 0 opens the follow list and 1 the fans list, both only via the login gate;
     * indexes 2 and 3 pass a no-op callback, and other indexes do nothing.
     */
    @Override
    public void onStatClick(int item) {
        switch (item) {
            case 0: {
                UrlRouter.openWithLogin(requireContext(), this::openFollowPageAction);
                break;
            }
            case 1: {
                UrlRouter.openWithLogin(requireContext(), this::openFansPageAction);
                break;
            }
            // Cases 2 and 3 share one body, and the break after its block ends both.
            case 2:
            case 3: {
                UrlRouter.openWithLogin(requireContext(), ProfileFragment::returnNullSign);
            }
            break;
        }

    }

    /**
     * Posts "notifyMainActivityDrawCompleted" only when hosted by PortalActivity; in any other
     * host this callback has no effect.
     */
    @Override
    public void onSaveStart() {
        if (getActivity() instanceof PortalActivity) {
            LiveMirror.get().post("notifyMainActivityDrawCompleted", Boolean.TRUE);
        }
    }

    /**
     * Shows the sign-in dialog variant chosen by the musical note experiment: group B gets a
     * button labelled for the note center, every other group the plain dialog.
     */
    @Override
    public void showSignState(SignResult model) {
        String trackEvent = getString(R.string.track_page_profile_center);
        if (MusicalNoteEntryAb.getInstance().isGroupB()) {
            NoteSignDialog.newInstanceWithButton(
                    trackEvent,
                    getString(R.string.go_musical_note_center)
            ).show(getContext());
        } else {
            NoteSignDialog.newInstance(
                    trackEvent
            ).show(getContext());
        }

        // The sign combo from the result is formatted into the tracking remark, so the event
        // records how many consecutive days were reported.
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(trackEvent);
        TrackHelper.trackBundleElementClick(
                getString(R.string.track_event_get_mn),
                getString(R.string.track_event_mn_sign_combo, model.getSignCombo()),
                trackInfo
        );
    }

    /**
     * Only an ApiException with code 2 still shows the plain sign dialog; any other error is
     * dropped without feedback.
     */
    @Override
    public void onSignStateError(Throwable throwable) {
        if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 2) {
            NoteSignDialog
                    .newInstance(getString(R.string.track_page_profile_center))
                    .show(getContext());
        }
    }

    /**
     * Sums seven message counters into profileScore, parsing each with a fallback of 0: thumb "3",
     * comment "2" and the other five "0" give 5.
     */
    @Override
    public void showProfile(MessageCounts messageCounts) {
        this.profileScore =
                StringUtils.parseInt(messageCounts.getThumb(), 0) +
                        StringUtils.parseInt(messageCounts.getComment(), 0) +
                        StringUtils.parseInt(messageCounts.getFans(), 0) +
                        StringUtils.parseInt(messageCounts.getUgcComment(), 0) +
                        StringUtils.parseInt(messageCounts.getMusicalNote(), 0) +
                        StringUtils.parseInt(messageCounts.getLike(), 0) +
                        StringUtils.parseInt(messageCounts.getDialog(), 0);
    }

    /**
     * super.onClick runs first so base class views such as the avatar get their handling before
     * this switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                TrackHelper.trackClick(getString(R.string.track_element_center_back), getString(R.string.track_profile_page_title));

                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ivProfileSetting: //设置
                startActivity(new Intent(getContext(), SettingsActivity.class));
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_detail_setting_title), hashMap2);
                break;
            // In teenager mode enterIfEnabled handles the tap and the method returns before
            // tracking or opening the message center.
            case R.id.ivProfileMsg: {//消息
                if (TeenagerModeHelper.INSTANCE.enterIfEnabled(getActivity())) {
                    return;
                }
                TrackHelper.trackClick(
                        getString(R.string.track_msg_center),
                        getString(R.string.track_profile_page_title)
                );
                CompassRouter.launchFromFragment(this, "/msg/centre");
                break;
            }
            case R.id.tvLogin:
                TrackHelper.trackClick(getString(R.string.track_element_center_login), pageTitle);
                UrlRouter.open(requireContext(), "/login");
                break;
            // Edit button and avatar both open the profile editor, and both are ignored until a
            // profile model exists.
            case R.id.ivProfileEdit:
            case R.id.ivAvatar:
                if (profileModel == null) {
                    return;
                }
                UpdateProfileInfoActivity.start(getActivity(), profileModel);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("page_title", pageTitle);
                TrackHelper.trackEvent(getString(R.string.track_profile_detail_update_title), hashMap);
                break;
            case R.id.ivVip:
                if (profileData == null) {
                    return;
                }
                TrackHelper.trackClick(getString(R.string.track_element_center_member), getString(R.string.track_profile_page_title));
                ColorRingUtils.openColorRing(requireContext(), profileData.getVipUrl());
                break;
            // The login gate gets a no-op callback, and the medal center opens right after only if
            // isAccountEligible holds at that moment.
            case R.id.ivMedal: //点击勋章图标
                //勋章中心
                UrlRouter.openWithLogin(requireContext(), ProfileFragment::returnNull);
                if (isAccountEligible()) {
                    openMedalCenter(getString(R.string.track_element_center_metal_click));
                }
                break;
            case R.id.rlMedal: //我的勋章整栏
                //勋章中心
                UrlRouter.openWithLogin(requireContext(), ProfileFragment::returnNullMedal);
                if (isAccountEligible()) {
                    openMedalCenter(getString(R.string.track_element_center_metal_entrance));
                }
                break;
            // Checks context and profile data, then teenager mode, then account eligibility: an
            // eligible account copies the code and any other goes through the login gate with a
            // no-op callback.
            case R.id.tvInviteCode:
                Context ctx = getContext();
                if (ctx == null || profileData == null) {
                    return;
                }
                if (TeenagerModeHelper.INSTANCE.enterIfEnabled(ctx)) {
                    TrackHelper.trackClickWithRemarks(
                            ctx.getString(R.string.track_teenager_mode_dialog), ctx.getString(R.string.track_teenager_mode_personal), ""
                    );
                    return;
                }

                if (isAccountEligible()) {
                    copyInviteCode(ctx);
                } else {
                    UrlRouter.openWithLogin(requireContext(), ProfileFragment::returnNullAction);
                }
                break;
            // Needs saved profile data because openEarnPage reads its external links; teenager
            // mode is checked before the login gate.
            case R.id.tvEarn:
                if (profileData == null) {
                    return;
                }

                if (TeenagerModeHelper.INSTANCE.enterIfEnabled(requireContext())) {
                    TrackHelper.trackClickWithRemarks(
                            requireContext().getString(R.string.track_teenager_mode_dialog),
                            requireContext().getString(R.string.track_teenager_mode_personal),
                            ""
                    );
                    return;
                }

                UrlRouter.openWithLogin(requireContext(), this::openEarnActivity);
                break;
            default:
                break;
        }
    }

    /**
     * This and the other static Void methods return null and do nothing else; they fill the
     * callback slot of openWithLogin where no follow-up action is wanted.
     */
    private static Void returnNull() {
        return null;
    }

    private static Void returnNullAction() {
        return null;
    }

    private Void openEarnActivity() {
        openEarnPage();
        return null;
    }

    private static Void returnNullMedal() {
        return null;
    }

    /**
     * Creation order is profile, message notice, then note sign presenter; other code fetches them
     * by class through findPresenter, not by position.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new SelfProfilePresenter(this), new MessageNoticePresenter(this), new NoteSignPresenter(this)};
    }

    /**
     * These two observers use the fragment itself as owner, so they stay registered across view
     * recreation, unlike the view-bound observers added in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The payload's data string replaces profileScore directly, so this and showProfile
        // overwrite each other and the later event wins.
        LiveMirror.get().observeSticky(this, "messageCenter", MessageCenterPayload.class, this::onMessageCenterEvent);
        LiveMirror.get().observeSticky(this, "avatar_pendant_updated", String.class, this::onAvatarPendantUpdated);
    }

    /**
     * A missing or non-numeric payload value sets profileScore to 0.
     */
    private void onMessageCenterEvent(MessageCenterPayload payload) {
        this.profileScore = StringUtils.parseInt(payload.getData(), 0);
    }

    /**
     * Looks up and wires every view this class uses after the base class inflates the layout, then
     * chooses the login or personal section and applies backgrounds.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View profileView = super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() is non-null only when the fragment was made through newInstance.
        boolean showBack = getArguments().getBoolean(SHOW_BACK_ARG);
        backButton = profileView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        noteEntry = profileView.findViewById(R.id.iv_note_entrance);
        settingButton = profileView.findViewById(R.id.ivProfileSetting);
        settingButton.setOnClickListener(this);
        editButton = profileView.findViewById(R.id.ivProfileEdit);
        editButton.setOnClickListener(this);
        unreadMsg = profileView.findViewById(R.id.tvUnreadMsg);
        msgButton = profileView.findViewById(R.id.ivProfileMsg);
        msgButton.setOnClickListener(this);
        personalLayout = profileView.findViewById(R.id.llPersonal);
        followRoomEntry = profileView.findViewById(R.id.ivFollowRoomEntry);
        followRoomTitle = profileView.findViewById(R.id.tvFollowRoomTitle);

        loginLayout = profileView.findViewById(R.id.llLogin);
        loginButton = profileView.findViewById(R.id.tvLogin);
        loginButton.setOnClickListener(this);
        // This background is replaced by setTabBackgrounds at the end of this method.
        loginButton.setBackground(
                new ShapeBuilder(0)
                        .solidColor(ContextCompat.getColor(requireContext(), R.color.color_FFFF2B3D))
                        .cornerRadius(ScreenUtils.dp2px(24))
                        .build()
        );

        // Only a normal login shows the personal info section; any other login type sees the login
        // layout instead.
        if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
            personalInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            personalInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        inviteCode = profileView.findViewById(R.id.tvInviteCode);
        inviteParent = profileView.findViewById(R.id.rlInviteParent);
        earnButton = profileView.findViewById(R.id.tvEarn);
        inviteCode.setOnClickListener(this);
        earnButton.setOnClickListener(this);
        medalLayout = profileView.findViewById(R.id.rlMedal);
        medalLayout.setOnClickListener(this);
        medalIconLayout = profileView.findViewById(R.id.llMedalIcon);
        newMedalDot = profileView.findViewById(R.id.vNewMedal);
        newMedalDot.setBackground(new ShapeBuilder(1)
                .size(ScreenUtils.dp2px(6), ScreenUtils.dp2px(6))
                .solidColor(Color.parseColor("#F53D30"))
                .build());

        activityLayout = profileView.findViewById(R.id.llActivity);
        activityBanner = profileView.findViewById(R.id.activityBanner);
        districtList = profileView.findViewById(R.id.rvDistrict);
        districtList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new ProfileMenuAdapter(requireContext());
        districtList.setAdapter(menuAdapter);
        districtList.setItemAnimator(null); //防止删除或插入时的渐变

        banLayout = profileView.findViewById(R.id.ll_ban);
        banText = profileView.findViewById(R.id.tv_ban);

        bindNoteEntry();
        // In every experiment group except C, the user tag image opens the musician grade page
        // through a throttled listener.
        if (!MusicalNoteEntryAb.getInstance().isGroupC()) {
            userTagImage.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    TrackHelper.trackClick(getString(R.string.track_element_center_music_cert), pageTitle);
                    new RouteBuilder(v.getContext(), "/musicianGrade")
                            .navigate();
                }
            });
        }
        setTabBackgrounds(profileView);
        return profileView;
    }


    /**
     * Removes the listener added in onViewCreated, so each created view registers once and is
     * removed once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SongSheetHelper.getInstance().removeListener(this);
    }

    /**
     * Hidden state changes reach only the child pages that are AbstractFeedFragment; other tab
     * fragments are not notified.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (ListUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AbstractFeedFragment) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
    }

    /**
     * Pairs with onResume: the banner scrolls only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityBanner.stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityBanner.startScroll();
    }

    /**
     * Sets the status bar, registers with SongSheetHelper, fixes pageTitle and attaches the
     * view-bound observers; the upgrade dialog check runs last so it sees the final pageTitle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityUtils.setStatusBar(getActivity());
        SongSheetHelper.getInstance().addListener(this);
        pageTitle = getString(R.string.track_profile_page_title);
        // Registered with the view lifecycle as owner, alongside observeSongSheetEdit below.
        LiveMirror.get().observe(getViewLifecycleOwner(), "local_music_scan_success", Integer.class, this::updateLocalMusicCount);
        observeSongSheetEdit();
        MusicianAbHelper.tryShowUpgradeDialog(view.getContext(), getWorker(), pageTitle);
    }

    /**
     * After the base handling, the login layout replaces personal info, the unread badge is hidden
     * and all presenters reload.
     */
    @Override
    public void onSessionEnd(boolean noLogin) {
        super.onSessionEnd(noLogin);
        personalInfoLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        unreadMsg.setVisibility(View.GONE);
        refreshPresenters();
    }

    /**
     * First visibility may load messages and show the publish reward; every visible event marks
     * the current page, reloads all presenters and updates the new medal dot.
     */
    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        super.onUserVisibleChanged(visibleToUser, firstVisibleToUser);
        // The connector flag gates only this first-time message load; refreshPresenters below
        // loads messages again on each visible event regardless of the flag.
        if (firstVisibleToUser) {
            if (PersistentManager.getInstance().get(AppConfigPersistent.class).isEnableConnector()) {
                findPresenter(MessageNoticePresenter.class).load();
            }
            PublishRewardHelper.tryShowPublishReward(getContext(), getWorker(), getString(R.string.track_page_profile_center));
        }
        if (visibleToUser) {
            String trackEventTitle = getString(R.string.track_page_profile_center);
            CurrentPageHelper.INSTANCE.setCurrentPage(trackEventTitle);
            refreshPresenters();
            // Copied to a local before the null check, since the view may not be created when
            // visibility changes.
            View medalDot = newMedalDot;
            if (medalDot != null) {
                medalDot.setVisibility(NewMedalDialog.shouldShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected boolean isTabEnabled() {
        return true;
    }

    @Override
    protected void bindUserProfile(ProfileModel profile) {
        super.bindUserProfile(profile);
        //邀请码
        if (StringUtils.isEmpty(profile.getInviteCode())) {
            // Without an invite code the field shows an underlined placeholder instead of staying
            // blank; otherwise the code is wrapped in an underline tag and parsed as HTML.
            inviteCode.setText(Html.fromHtml("<u>XXXXXX</u>"));
        } else {
            inviteCode.setText(Html.fromHtml("<u>" + profile.getInviteCode() + "</u>"));
        }
    }

    @Override
    protected void onHeaderAnimation(ValueAnimator valueAnimator) {
        super.onHeaderAnimation(valueAnimator);
    }

    /**
     * Interpolates each ARGB channel from mainColor toward subColor by ratio, so 0 keeps mainColor
     * and 1 yields subColor.
     */
    @Override
    protected int blendColor(int mainColor, int subColor, float ratio) {
        // Alpha uses an unsigned shift after masking so the top byte lands in the range 0 to 255
        // without sign extension.
        int A = (mainColor & 0xff << 24) >>> 24;
        int R = (mainColor & 0xff << 16) >> 16;
        int G = (mainColor & 0xff << 8) >> 8;
        int B = mainColor & 0xff;

        // The compound assignments truncate the float result to int: blending black and white at
        // ratio 0.5 gives 127 per color channel, so the result is 0xFF7F7F7F.
        A += (((subColor & 0xff << 24) >>> 24) - A) * ratio;
        R += (((subColor & 0xff << 16) >> 16) - R) * ratio;
        G += (((subColor & 0xff << 8) >> 8) - G) * ratio;
        B += ((subColor & 0xff) - B) * ratio;

        return Color.argb(A, R, G, B);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_profile_v2;
    }

    /**
     * A new sheet calls updateMenuCount with true for "musicList" and an updated sheet with false,
     * the same values used for the edit event codes above.
     */
    @Override
    public void onSheetAdded(SongSheetModel sheet) {
        updateMenuCount(true, "musicList");
    }

    @Override
    public void onSheetUpdated(SongSheetModel sheet) {
        updateMenuCount(false, "musicList");
    }

    @Override
    public void onSheetDeleted(SongSheetModel sheet) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSaveEnd() {

    }
    //签到
    @Override
    public void showSignModel(SignInInfo model) {
        // Handling of the sign-in info is delegated entirely to the Kotlin helper, with this
        // fragment passed in as the view.
        NoteSignViewKt.handleSignModel(this, model);
    }

    /**
     * Wraps openFollowPage in the Void-returning shape that openWithLogin accepts, and
     * openFansPageAction below does the same for the fans list.
     */
    private Void openFollowPageAction() {
        openFollowPage();
        return null;
    }

    private Void openFansPageAction() {
        openFansPage();
        return null;
    }
    /**
     * Another no-op callback, used by the stat cases 2 and 3.
     */
    private static Void returnNullSign() {
        return null;
    }
}
