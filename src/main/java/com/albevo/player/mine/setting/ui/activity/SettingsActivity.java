/*
 * Shows the settings screen: SettingPresenter loads a menu list, which updateMenu hands to a
 * RecyclerView adapter, while fixed views handle logout, account destruction, the version row and
 * a developer entry. initView wires the click handlers, LiveMirror event observers and an account
 * listener; most observers just redraw the adapter, while the "floatSwitch" event stores the
 * lock-page flag or first asks for overlay permission. Menu taps are tracked, then routed to a
 * login-gated feedback or pendant page, an external link, or a child settings screen that carries
 * the serialized menu. onDestroy removes the account listener added in initView, and onSessionEnd
 * returns to home once the session ends.
 */
package com.albevo.player.mine.setting.ui.activity;

import app.menu.model.Menu2;

import app.settings.presenter.SettingPresenter;

import settings.SettingView;

import app.settings.ChannelStore;

import router.Route;

import util.ListUtils;
import util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.AppRestarter;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.foundation.permission.PermissionDialog;
import com.albevo.player.mine.setting.ui.adapter.SettingAdapter;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.utils.OverlayUtils;
import com.albevo.player.v2.common.manager.advice.AdviceManager;
import com.albevo.player.v2.common.manager.advice.AdviceManager2;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.ui.common.BaseActivity;
import com.albevo.player.v2.ui.feedback.FeedbackActivity;
import com.albevo.player.v2.utils.LinkOpener;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.SpanUtils;
import com.albevo.player.v2.widget.itemview.ItemView;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.track.SensorsTracker;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.navigation.UrlRouter;

import java.util.HashMap;
import java.util.List;

@Route(locations = "/settings")
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
        AccountListener, SettingView {
    /**
     * Request code passed to OverlayUtils.requestOverlay; onActivityResult matches it to re-read
     * the overlay grant.
     */
    private final int overlayRequestCode = 10001;
    private int count = 0;

    /**
     * Stays null when AdviceManager has no model; in that case the feedback text view is hidden
     * and its click handler does nothing.
     */
    private AdviceManager2.AdviceInfo feedbackInfo;
    private SettingAdapter adapter;
    private View devWrapper;

    @Override
    protected String getTitleText() {
        return getString(R.string.setting);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity_settings;
    }

    private void initView() {
        findViewById(R.id.btn_logout).setOnClickListener(this);
        ItemView itemView = (ItemView) findViewById(R.id.item_version);
        String channelName = ChannelStore.getChannel();
        // The version row shows the ChannelStore channel string with a "v" prefix.
        itemView.setRightText("v" + channelName);
        itemView.setOnClickListener(this);
        findViewById(R.id.go_dev).setOnClickListener(this);

        devWrapper = findViewById(R.id.dev_wraper);
        TextView feedBackView = findViewById(R.id.feedBack);
        if (AdviceManager.getInstance().getAdviceModel() != null) {
            feedbackInfo = AdviceManager.getInstance().getAdviceModel()
                    .getAdviceInfo();

        }

        // Only a non-empty contact makes the feedback text; the tip is appended first, then the
        // contact, and the contact is given the feedback color and an underline.
        if (feedbackInfo != null && StringUtils.isNotEmpty(feedbackInfo.getContact())) {
            SpanUtils.with(feedBackView).append(feedbackInfo.getTip()).append(feedbackInfo.getContact()).setForegroundColor(ContextCompat.getColor(this, R.color.feedback_num_tip)).setUnderline().create();
            feedBackView.setOnClickListener(this);
        } else {
            feedBackView.setVisibility(View.GONE);
        }
        TextView feedBackNewView = findViewById(R.id.feedBackNew);
        feedBackNewView.setOnClickListener(this);
        feedBackView.setVisibility(View.GONE);
        // Any login type other than TYPE_NORMAL hides both the logout button and the feedBackNew
        // entry.
        if (AccountManager.getInstance2().getLoginType() != LoginType.TYPE_NORMAL) {
            feedBackNewView.setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
        }
        // The adapter has to exist before the observers below are registered and before loadMenu
        // runs, because their callbacks and updateMenu call into it.
        adapter = new SettingAdapter(this);
        adapter.setOnItemClickListener(this::onMenuItemClick);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A "setting_function" event carries a menu name whose displayed size is then cleared by
        // clearMenuItemValue.
        LiveMirror.getInstance().observe(this, "setting_function", String.class,
                this::clearMenuItemValue);

        LiveMirror.getInstance().observe(this, "teeanger_mode_change",
                Boolean.class, this::onTeenagerModeChanged);

        LiveMirror.getInstance().observe(this, "feed_short_mode_mode_change",
                Boolean.class, this::onFeedShortModeChanged);


        AccountManager.getInstance2()
                .addAccountListener(this);

        // The presenter delivers its result through updateMenu, which fills the adapter created
        // above.
        loadMenu();

        LiveMirror.getInstance().observeSticky(this, "currentAudioEffectChanged",
                String.class, this::onAudioEffectChanged);

        LiveMirror.getInstance().observe(this, "floatSwitch",
                Boolean.class, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean switchChange) {
                        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
                        // There are three cases. Turning the switch off stores false. Turning it
                        // on with overlay permission already granted stores true. Turning it on
                        // without permission shows the dialog and leaves the flag unchanged until
                        // the user picks a button.
                        if (!switchChange) {
                            updateFloatSwitch(appConfigPersistent, false);
                            adapter.notifyDataSetChanged();
                        } else if (OverlayUtils.isGranted()) {
                            updateFloatSwitch(appConfigPersistent, true);
                            adapter.notifyDataSetChanged();
                        } else {
                            showFloatPermissionDialog(appConfigPersistent);
                        }
                    }
                });
    }

    /**
     * Declared to return Void, always null, so it fits the callback that UrlRouter.openWithLogin
     * takes; the feedback page is labelled with the settings page title.
     */
    private Void openFeedback() {
        startActivity(FeedbackActivity.newIntent(this, getString(R.string.track_setting_page_title)));
        return null;
    }

    /**
     * Tracking comes first. The timing-stop item is tracked with the profile page title and the
     * local-setting element name. Links containing "/shortFeedMusicSwitch" track the play-switch
     * element. Clear cache is not tracked. Every other item is tracked under its own name.
     * Navigation follows: a non-empty link goes to feedback or the pendant center (both need
     * login) or else to ColorRingUtils; with no link, child menus open the child screen; with
     * neither, nothing opens.
     */
    private void onMenuItemClick(Menu2 menu) {
        HashMap<String, Object> trackMap = new HashMap<>();
        String menuName = menu.getName();
        if (StringUtils.equals(getString(R.string.local_setting_timing_stop), menuName)) {
            trackMap.put("page_title", getString(R.string.track_profile_page_title));
        } else {
            trackMap.put("page_title", getString(R.string.track_setting_page_title));
        }
        if (menu.getLink() != null && menu.getLink().contains("/shortFeedMusicSwitch")) {
            TrackHelper.trackElementWithParams(getString(R.string.track_element_name_play_switch), trackMap);
        } else if (!StringUtils.equals(getString(R.string.local_setting_clear_cache), menuName)) {
            // 清除缓存没有track
            String trackElementName;
            if (StringUtils.equals(getString(R.string.local_setting_timing_stop), menuName)) {
                trackElementName = getString(R.string.track_element_local_setting);
            } else {
                trackElementName = menuName;
            }
            TrackHelper.trackElementWithParams(trackElementName, trackMap);
        }
        if (StringUtils.isNotEmpty(menu.getLink())) {
            if (UrlRouter.isSameUrl(menu.getLink(), "/setting/feedback")) {
                UrlRouter.openWithLogin(this, this::openFeedback);
            } else if (StringUtils.equals(menu.getTitle(), getString(R.string.setting_pendant_center))) {
                UrlRouter.openWithLogin(this, () -> openPendantCenter(menu));
            } else {
                ColorRingUtils.openColorRing(this, menu.getLink());
            }
        } else if (ListUtils.isNotEmpty(menu.getChildMenu())) {
            // The whole Menu2 is passed as a Serializable extra under "menu", which
            // SettingsChildActivity reads back.
            RouteBuilder route = new RouteBuilder(this, "/settings/child");
            route.putSerializable("menu", menu);
            UrlRouter.route(route);
        }
    }

    /**
     * Stores the lock-page flag and sends a tracking event whose remarks are "true" or "false";
     * the callers redraw the adapter themselves.
     */
    private void updateFloatSwitch(AppConfigPersistent persistent, boolean open) {
        persistent.setLockPageOpen(open);
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("page_title", AppContext2.getInstance().getString(R.string.track_setting_page_title));
        trackMap.put("remarks", String.valueOf(open));
        TrackHelper.trackElementWithParams(AppContext2.getInstance().getString(R.string.track_element_local_setting_lock_page), trackMap);
    }

    /**
     * The positive button launches the overlay request, whose outcome arrives in onActivityResult.
     * The negative button stores false and redraws, so the switch row shows off again.
     */
    private void showFloatPermissionDialog(AppConfigPersistent persistent) {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OverlayUtils.requestOverlay(SettingsActivity.this, overlayRequestCode);
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateFloatSwitch(persistent, false);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setText(getString(R.string.foundation_permission_apply),
                getString(R.string.foundation_permission_hint_over_play),
                getString(R.string.foundation_permission_tip_cancel),
                getString(R.string.foundation_permission_to_open));
        dialog.show();
    }

    private void loadMenu() {
        getPresenter(SettingPresenter.class).loadSettings();
    }

    private void resetCount() {
        count = 0;
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    private void showDestroyAccountDialog() {
        AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.setData(getString(R.string.dialog_destroy_account_title),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok), false);
        dialog.setActionListener(new AskDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // On confirm, the app logs out asynchronously, resets the tracker identity with
                // resolveUserId("") and the current login type, shows a toast and restarts the
                // app; cancel does nothing.
                AccountManager.getInstance2().logoutAsync();
                SensorsTracker.registerUser(SettingsActivity.this, TrackHelper.resolveUserId(""));
                SensorsTracker.putSuperProperty(SettingsActivity.this, "is_tourist", TrackHelper.getLoginType());
                showToast(getString(R.string.destroy_account_ing));
                AppRestarter.restart(SettingsActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private Void openPendantCenter(Menu2 menu) {
        ColorRingUtils.openColorRing(this, menu.getLink());
        return null;
    }

    /**
     * These three event handlers ignore their payload and only redraw every row.
     */
    private void onTeenagerModeChanged(Boolean enable) {
        adapter.notifyDataSetChanged();
    }

    private void onFeedShortModeChanged(Boolean enable) {
        adapter.notifyDataSetChanged();
    }

    private void onAudioEffectChanged(String value) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the overlay request only, the grant is re-read 100 ms later on the main handler and
        // stored as the lock-page flag before a redraw; other request codes go only to super.
        if (requestCode == overlayRequestCode) {
            MainHandler.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PersistentManager.getInstance().get(AppConfigPersistent.class).setLockPageOpen(OverlayUtils.isGranted());
                    adapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /**
     * Finds the first item whose name equals settingName, nulls its size and redraws just that
     * row. Null items are skipped. Nothing happens if the adapter is missing or empty or no name
     * matches.
     */
    private void clearMenuItemValue(String settingName) {
        if (adapter == null || ListUtils.isEmpty(adapter.getItems())) {
            return;
        }
        for (Menu2 menu : adapter.getItems()) {
            if (menu == null) {
                continue;
            }
            if (StringUtils.equals(settingName, menu.getName())) {
                menu.setSize(null);
                adapter.notifyItemChanged(adapter.getItems().indexOf(menu));
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout clears the local account directly (argument false), resets the tracker
            // identity in the same way as the destroy flow, and restarts the app.
            case R.id.btn_logout:
                AccountManager.getInstance2()
                        .clearAccount(false);
                SensorsTracker.registerUser(this, TrackHelper.resolveUserId(""));
                SensorsTracker.putSuperProperty(this, "is_tourist", TrackHelper.getLoginType());
                showToast(getString(R.string.logout_account_ing));
                AppRestarter.restart(this);
                break;
            case R.id.feedBack:
                if (feedbackInfo != null) {
                    LinkOpener.copyOrOpenLink(this, feedbackInfo.getContact(), feedbackInfo.getLink());
                }
            // The feedBackNew view opens the destroy-account confirmation dialog.
            case R.id.feedBackNew:
                showDestroyAccountDialog();
                break;
            case R.id.go_dev:
                // The developer entry routes to "/kyDev".
                UrlRouter.open(this, "/kyDev");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without overlay permission, the stored lock-page flag is forced to false before the
        // views are built, so the flag is false whenever permission is missing at startup.
        if (!OverlayUtils.isGranted()) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setLockPageOpen(false);
        }

        initView();
    }

    @Override
    public void updateMenu(List<Menu2> menu) {
        adapter.setItems(menu);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The single SettingPresenter created here is the one that loadMenu looks up through
        // getPresenter.
        return new MvpPresenter[]{new SettingPresenter(this)};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance2().removeAccountListener(this);
    }

    /**
     * The toast message depends on whether the account was destroyed or only logged out; the
     * screen then opens home and finishes itself unless it is already finishing or destroyed.
     */
    @Override
    public void onSessionEnd(boolean destroy) {
        showToast(getString(destroy ? R.string.destroy_account_success : R.string.logout_account_success));
        UrlRouter.open(this, "/home");
        if (!isDestroyed() && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void reload() {

    }
}
