package com.albevo.player.main.message.ui;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.message.model.MessageCounts;
import app.message.model.MsgCenterList;
import app.message.model.MsgCenterModel;
import app.util4.ScreenUtils;
import badge.view.BadgeCountBinder;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.dialog.MessageDialog;
import com.albevo.player.main.message.presenter.MessageNoticePresenter;
import com.albevo.player.main.message.presenter.MessageSummaryPresenter;
import com.albevo.player.main.message.ui.adapter.MessageCenterAdapter;
import com.albevo.player.mine.profile.ui.activity.ProfileFansFollowActivity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import kotlin.Unit;

import router.Route;

import settings.NotificationCheckSwitch;

import ui.contract2.ProfileView;
import ui.contract2.ResultCallback;

/**
 * Message centre screen, reachable at "/msg/centre" and only after the login interceptor passes.
 * The top badges come from MessageSummaryPresenter and the entry list from MessageNoticePresenter.
 */
@Route(
        interceptors = {
                LoginRequiredInterceptor.class
        },
        locations = {
                "/msg/centre",
        })
public class MsgCenterActivity extends BaseActivity implements ResultCallback, ProfileView {

    // Holds the last parsed "ugc comment" count so onResult can re-apply it to the "dynamic" entry
    // after setData replaces the list.
    private int dynamicCount = 0;

    private BGABadgeImageView likeBadge;
    private BGABadgeImageView commentBadge;
    private BGABadgeImageView praiseBadge;
    private BGABadgeImageView fansBadge;
    private BGABadgeImageView admireBadge;

    private MessageCenterAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View vLike = findViewById(R.id.vLike);
        View vComment = findViewById(R.id.vComment);
        View vAdmire = findViewById(R.id.vAdmire);
        admireBadge = findViewById(R.id.ivAdmire);
        View vPraise = findViewById(R.id.vPraise);
        View vFans = findViewById(R.id.vFans);

        likeBadge = findViewById(R.id.ivLike);
        commentBadge = findViewById(R.id.ivComment);
        praiseBadge = findViewById(R.id.ivPraise);
        fansBadge = findViewById(R.id.ivFans);

        RecyclerView recyclerView = findViewById(R.id.rvMsgCenter);

        // The adapter must exist before the summary load and the LiveMirror observer, because both
        // end in adapter.updateBadge.
        adapter = new MessageCenterAdapter(this, this::openMessage);
        recyclerView.setAdapter(adapter);

        vAdmire.setOnClickListener(this::onMusicNoteClick);
        vLike.setOnClickListener(this::onLikeClick);
        vPraise.setOnClickListener(this::onPraiseClick);
        vComment.setOnClickListener(this::onCommentClick);
        vFans.setOnClickListener(this::onFansClick);


        findPresenter(MessageSummaryPresenter.class).loadSummary();

        // Posted by RemindUpdateActivity with its message type after markRead succeeds. That type
        // string is used as the tab code whose badge drops to 0.
        LiveMirror.getInstance().observe(this, "clearUnreadMsgCenter", String.class, this::clearUnreadBadge);

        showNotificationBanner();
    }


    // Matched in onActivityResult to tell the notification settings screen apart from other
    // results.
    private static final int OPEN_NOTIFICATION_REQUEST_CODE = 295;

    // Does nothing unless the remote switch is enabled; a null switch value counts as off. The
    // banner shows only when the interval since the last close has passed and the channel state is
    // not 0. Otherwise it is hidden.
    private void showNotificationBanner() {
        Boolean enable = NotificationCheckSwitch.INSTANCE.isEnabled();
        if (enable != null && enable) {
            AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
            AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
            long lastCheckNotification = appStateSpPersistent.getLastCheckNotificationShow();
            int interval = appConfigPersistent.getMsgNotificationCheckRate();
            // interval is given in days; a negative value falls back to 7 days
            long intervalTime = interval >= 0 ? interval * 24L * 60 * 60 * 1000 : (7 * 24 * 60 * 60 * 1000);
            // Example: an interval of 3 gives 3 * 86,400,000 = 259,200,000 ms. The 24L keeps the
            // product in long, so a large day count cannot overflow int.
            boolean show = System.currentTimeMillis() - lastCheckNotification > intervalTime;
            // A state of 0 hides the banner here and leads straight to the success path in
            // onActivityResult. Any other value keeps prompting.
            int open = NotificationSettingsHelper.getChannelState(this, "ky_gt_push_channel_id");

            LinearLayout linearLayout = findViewById(R.id.llNotificationCheck);

            View btn = findViewById(R.id.tvOpen);
            btn.setBackground(new Shape.Builder(0).setSolidColor
                    (AppContext2.get().getResources().getColor(R.color.color_FFFA3123))
                    .setCorners(ScreenUtils.dpToPx(15.0F)).build());
            btn.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    Intent intent = NotificationSettingsHelper.buildSettingsIntent(MsgCenterActivity.this, "ky_gt_push_channel_id");
                    // The result is checked in onActivityResult. Opening settings does not record
                    // a last-shown time, so only tvClose starts the interval.
                    startActivityForResult(intent, OPEN_NOTIFICATION_REQUEST_CODE);
                    TrackHelper.trackPageElement(getString(R.string.track_notification_element_open_notification),
                            getString(R.string.track_notification_page_msg),
                            "");
                }
            });
            findViewById(R.id.tvClose).setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onIntervalClick(View v) {
                    linearLayout.setVisibility(View.GONE);
                    // Storing the close time keeps the banner hidden until the configured interval
                    // has passed again.
                    appStateSpPersistent.setLastCheckNotificationShow(System.currentTimeMillis());
                    TrackHelper.trackPageElement(getString(R.string.track_notification_element_close_remind),
                            getString(R.string.track_notification_page_msg),
                            "");
                }
            });
            // The "open dialog" event is tracked only when the banner is actually made visible.
            if (!show || open == 0) {
                linearLayout.setVisibility(View.GONE);
            } else {
                TrackHelper.trackPageElement(getString(R.string.track_notification_element_open_dialog),
                        getString(R.string.track_notification_page_msg),
                        "");
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Entries with an empty url are ignored. Urls containing "/msg/system" are routed with title
    // and showChat extras. Every other url goes through ColorRingUtils, and "/msg/remindUpdate"
    // only adds a tracking event first. Both checks are substring matches.
    private void openMessage(MsgCenterModel msgCenterModel) {
        if (StringUtils.isEmpty(msgCenterModel.getUrl())) {
            return;
        }
        if (msgCenterModel.getUrl().contains("/msg/system")) {
            TrackHelper.trackPageElement(getString(R.string.track_element_ky_assistant), getString(R.string.track_msg_page), "");
            new RouteBuilder(this, msgCenterModel.getUrl())
                    .withString("title", msgCenterModel.getName())
                    .withBoolean("showChat", msgCenterModel.isShowChat())
                    .navigate();
        } else {
            if (msgCenterModel.getUrl().contains("/msg/remindUpdate")) {
                TrackHelper.trackPageElement(getString(R.string.track_element_name_remind_update), getString(R.string.track_msg_page), "");
            }
            ColorRingUtils.openColorRing(this, msgCenterModel.getUrl());
        }
    }

    private void onMusicNoteClick(View v) {

        TrackHelper.trackElementClickBasic(getString(R.string.track_msg_music_note_icon), getString(R.string.track_msg_page));
        startActivity(MsMusicNoteActivity.newIntent(this));
    }

    private void onLikeClick(View v) {
        TrackHelper.trackElementClickBasic(getString(R.string.track_msg_like_icon), getString(R.string.track_msg_page));
        new RouteBuilder(this, "/msg/like").navigate();
    }

    private void onPraiseClick(View v) {
        TrackHelper.trackElementClickBasic(getString(R.string.track_msg_praise_icon), getString(R.string.track_msg_page));
        new RouteBuilder(this, "/msg/praise")
                .navigate();
    }

    private void onCommentClick(View v) {
        TrackHelper.trackElementClickBasic(getString(R.string.track_msg_comment_icon), getString(R.string.track_msg_page));
        new RouteBuilder(this, "/msg/comment").navigate();
    }

    private void onFansClick(View v) {
        TrackHelper.trackElementClickBasic(getString(R.string.track_msg_fans_icon), getString(R.string.track_msg_page));
        ProfileFansFollowActivity.start(this, 0, null, true);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_center);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the channel state because it may have changed in system settings. Both branches
        // end in showNotificationOpenSuccess; the nonzero branch gets there only after the dialog
        // is confirmed.
        if (requestCode == OPEN_NOTIFICATION_REQUEST_CODE) {
            int open = NotificationSettingsHelper.getChannelState(this, "ky_gt_push_channel_id");
            if (open != 0) {
                MessageDialog dialog = MessageDialog.Companion.newInstance(1, getString(R.string.notification_check_open_suc_2));
                dialog.show(getSupportFragmentManager(), MessageDialog.class.getSimpleName());
                dialog.setOnConfirmListener(this::onDialogConfirmed);
            } else {
                showNotificationOpenSuccess();
            }
        }
    }

    // The Unit return type lets this be passed as a method reference where a Kotlin () -> Unit
    // listener is expected.
    private Unit onDialogConfirmed() {
        showNotificationOpenSuccess();
        return null;
    }

    // Hides the banner without writing the last-shown time. Whether it shows on a later visit
    // depends on the interval and channel checks in showNotificationBanner.
    private void showNotificationOpenSuccess() {
        ToastUtils.showToast(this, R.string.notification_check_open_suc_3);
        TrackHelper.trackPageElement(getString(R.string.track_notification_element_success), getString(R.string.track_notification_page_msg), "");
        View view = findViewById(R.id.llNotificationCheck);
        view.setVisibility(View.GONE);
    }

    @Override
    public void showProfile(MessageCounts model) {
        // Counts arrive as strings; a missing or unparsable value becomes 0.
        BadgeCountBinder.setBadgeCount(likeBadge, StringUtils.parseInt(model.getLike(), 0));
        BadgeCountBinder.setBadgeCount(commentBadge, StringUtils.parseInt(model.getComment(), 0));
        BadgeCountBinder.setBadgeCount(praiseBadge, StringUtils.parseInt(model.getThumb(), 0));
        BadgeCountBinder.setBadgeCount(fansBadge, StringUtils.parseInt(model.getFans(), 0));
        BadgeCountBinder.setBadgeCount(admireBadge, StringUtils.parseInt(model.getMusicalNote(), 0));
        // Kept in a field because onResult may replace the adapter data after this call.
        dynamicCount = StringUtils.parseInt(model.getUgcComment(), 0);
        adapter.updateBadge("dynamic", dynamicCount);
    }

    @Override
    public void onError(Throwable error) {
        // onRetry reloads only the summary; the notice list is reloaded in onResume.
        hideLoadingAsync();
        showErrorAsync(error);
    }

    @Override
    public void onResult(MsgCenterList model) {
        hideLoadingAsync();
        hideErrorAsync();
        adapter.setData(model.getMsgCenterModels());
        // setData replaces the entries, so the dynamic badge set in showProfile is applied again.
        adapter.updateBadge("dynamic", dynamicCount);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new MessageSummaryPresenter(this),
                new MessageNoticePresenter(this)
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_msg_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notice list reloads on every resume, so returning from a sub-page refreshes the
        // entries. The summary loads only in onCreate and onRetry.
        findPresenter(MessageNoticePresenter.class).load();
    }

    @Override
    public void reload() {
        findPresenter(MessageSummaryPresenter.class).loadSummary();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MsgCenterActivity.class);
    }

    // tabCode is the message type posted with "clearUnreadMsgCenter".
    private void clearUnreadBadge(String tabCode) {
        adapter.updateBadge(tabCode, 0);
    }

}
