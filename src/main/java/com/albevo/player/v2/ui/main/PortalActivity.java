/*
 * Hosts the app's main tab screen: it shows a splash, then inflates the main layout, swaps one tab
 * fragment per module inside a single container, and routes push, deep-link and notification
 * intents to the right tab. Startup runs on two tracks that can finish in either order. One is the
 * "prepareDataEnd" event followed by the hobby guide or the main layout. The other is the splash
 * step, or a recreate, followed by the main-draw event. Shared flags let whichever callback
 * arrives last do the gated work. switchModule is the single path for changing tabs, and it keeps
 * the bottom bar, fragment, player bar, status bar and screen-on flag in step.
 */
package com.albevo.player.v2.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.albevo.fm.R;
import app.navigation.UrlRouter;
import com.albevo.player.foundation.permission.PermissionConfig;
import com.albevo.player.main.guide.GuideAbTest;
import com.albevo.player.main.guide.UserHobbyGuideActivity;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.AppInfo;
import com.albevo.player.services.base.DevicePrefs;
import com.albevo.player.services.base.Logger;
import com.albevo.player.track.SensorsTracker;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.business.h5.model.QuitWindowModel;
import com.albevo.player.v2.compass.PortalActivityInterceptor;
import com.albevo.player.v2.event.MainTabEvent;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.audioeffect.AudioEffectManager;
import com.albevo.player.v2.ui.deeplink.UMShareDeepLinkHelper;
import com.albevo.player.v2.ui.main.helper.BatteryReportHelper;
import com.albevo.player.v2.ui.main.helper.DeepLinkBackButton;
import com.albevo.player.v2.ui.main.helper.HomeFragmentFactory;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.ui.main.helper.NotificationIntentHelper;
import com.albevo.player.v2.ui.main.helper.PlaybackSwitcher;
import com.albevo.player.v2.ui.main.helper.PlayerStatusHelper;
import com.albevo.player.v2.ui.main.helper.PortalDialogHelper;
import com.albevo.player.v2.ui.main.helper.PushIntentHelper;
import com.albevo.player.v2.ui.main.helper.RedPacketHelper;
import com.albevo.player.v2.ui.main.helper.TabIndicatorHelper;
import com.albevo.player.v2.ui.main.preview.ExitAdManager;
import com.albevo.player.v2.ui.main.preview.OldQuitDialog;
import com.albevo.player.v2.ui.main.preview.RewardQuitDialog;
import com.albevo.player.v2.ui.main.preview.WithdrawQuitDialog;
import com.albevo.player.v2.ui.main.settings.CoreSettings;
import com.albevo.player.v2.ui.main.settings.DelayedCleanup;
import com.albevo.player.v2.ui.main.settings.DelayedSettings;
import com.albevo.player.v2.ui.main.settings.HighPrioritySettings;
import com.albevo.player.v2.ui.main.settings.LaunchTaskSetting;
import com.albevo.player.v2.ui.main.settings.LoginCheckSettings;
import com.albevo.player.v2.ui.main.settings.MainTaskSettings;
import com.albevo.player.v2.ui.main.settings.PatronusSetting;
import com.albevo.player.v2.ui.main.settings.PermissionSettings;
import com.albevo.player.v2.ui.main.settings.PetSettings;
import com.albevo.player.v2.ui.main.settings.TaskSettings;
import com.albevo.player.v2.ui.main.settings.UserEventSettings;
import com.albevo.player.v2.ui.main.startup.steps.ArchViewStep;
import com.albevo.player.v2.ui.main.startup.steps.PrepareDataStep;
import com.albevo.player.v2.ui.main.startup.steps.SplashStep;
import com.albevo.player.v2.ui.modules.detailstyle2.ShortVideoWithControlFragment;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.feedv2.audition.AuditionManager;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.task.TaskTabFragment;
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager;
import com.albevo.player.v2.uicore.AppBaseActivity;
import com.albevo.player.v2.utils.AsyncChain;
import com.albevo.player.v2.utils.BackPressHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.ad.business.model.SplashManager;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import ad.loader.AdManager;
import app.auth.AuthErrorHandler;
import media.player.PlayerEvent;
import media.player.PlayerListener;
import router.Route;
import kotlin.Unit;
import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * App portal activity.
 */
@PageName(name = "主页")
@Route(interceptors = {
        PortalActivityInterceptor.class
},
        locations = {
        "/home",
        "/music",
        "/video",
        "/task",
        "/mine",
        "/live_broadcast",
        "/ky_voice_live",
        "/live",
        "/dynamic",
        "/ttdp_draw_video",
        "/radio",
        "/thirdnews",
        "/scene",
        "/momo_live",
        "/choice_video",
}
)
public class PortalActivity extends AppBaseActivity implements PlayerListener, WorkerTask {

    private static final String TAG = "PortalActivity";
    // Set when the class loads, then reset to the moment the main screen becomes ready in
    // showSettingsIfReady; it is static, so it outlives a single activity instance.
    public static Long launchElapsedTime = SystemClock.elapsedRealtime();
    // Static and only written in onPrepareDataEnd, so it keeps the last startup's value across
    // recreates; initViews reads it to build the fragment factory and to decide on first-launch
    // handling.
    public static boolean isColdStart = false;
    // Static: once true it stays true for later instances, so onResume and handleResumeTrack skip
    // their early return even before a new instance has finished starting.
    public static boolean mainReady = false;
    // Produces the main view on a background inflate thread started in initMain; inflateMainView
    // takes its result later.
    private ArchViewStep startupHelper;
    private RelativeLayout rootLayout;
    private TabIndicatorHelper navigationHelper;
    private HomeFragmentFactory moduleFactory;
    private PlaybackSwitcher tabHelper;
    private PlayerStatusHelper playerStatusHelper;
    private RedPacketHelper redPacketHelper;
    private PortalDialogHelper settingsHelper;
    // The fragment shown now, so that switchFragment can hide it when another module is selected.
    private Fragment currentFragment;
    private String homeTabName;
    // Starts false, so the first call to setStatusBarWhiteText(false) changes nothing and keeps
    // the window flags set earlier.
    private boolean whiteStateTextColor;
    // Set when the splash step finishes, or at once on a recreate; it gates applyWindowStyle and
    // showSettingsIfReady.
    private volatile boolean dataReady = false;
    // Set when the "prepareDataEnd" event arrives, not by the splash step; it pairs with dataReady
    // in tryStartMain and applyWindowStyle.
    private volatile boolean splashFinished = false;
    // Set by the first main-draw event only; it guards that observer from running twice and gates
    // showSettingsIfReady.
    private volatile boolean mainDrawCompleted = false;
    // Kept as one instance so that the 2000 ms fallback posted in showUserHobbyGuide can be
    // removed again in onHobbyGuideResult and onDestroy.
    private final Runnable showMainRunnable = this::startMainFlow;
    // Kept as a field so the same instance can be removed before being observed again, which
    // avoids registering it twice.
    private final Observer<Boolean> newUserInfoObserver = value -> startMainFlow();

    public PortalActivity() {
        StartupTracer.recordEvent("main instantiate");
    }

    // Ends the data-preparation track: it records the flag, stores the cold-start value, then
    // either starts the hobby guide or goes straight to the main layout.
    private void onPrepareDataEnd(Boolean isColdStart) {
        this.splashFinished = true;
        tryStartMain();
        // Must be assigned before startMainFlow runs below, because initViews passes isColdStart
        // to the fragment factory and the first-launch logic.
        PortalActivity.isColdStart = isColdStart;

        if (GuideAbTest.shouldShowGuideA()) {
            showUserHobbyGuide();
        } else {
            startMainFlow();
        }
    }

    // Only acts when short-video streaming is enabled; otherwise the keep-screen-on flag is left
    // as it is, whatever module is shown.
    private void setKeepScreenOn(boolean isVideo) {
        if (!VideoStreamHelper.Companion.isEnabled()) {
            return;
        }
        if (isVideo) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // The lookup is asynchronous; saveOaid receives the result later through the callback.
    private void fetchOaid() {
        UMConfigure.getOaid(this, this::saveOaid);
    }

    // The value triggers a recreate. The recreate flag makes the next initMain skip
    // the splash.
    private void onFontSizeChanged(Integer fontSize) {
        // Audio preview is stopped before recreate() tears this instance down; the recreate flag
        // then takes the no-splash branch in initMain.
        AuditionManager.stop();
        SplashManager.getInstance().setRecreate(true);
        recreate();
    }

    // Does nothing before the main-draw event has created settingsHelper, or while an inserted or
    // preloading splash ad is showing, so sign-in popups never overlap a splash.
    private void refreshPopupHelper() {
        if (settingsHelper == null) {
            return;
        }
        if (SplashManager.getInstance().isInsertSplash() || SplashManager.getInstance().isColdPreLoading()) {
            return;
        }
        settingsHelper.checkSignIn();
    }

    // Empty or null results are ignored; a non-empty ID is written to both preference stores, the
    // analytics super property and the ad channel.
    private void saveOaid(String oaid) {
        if (StringUtils.isNotEmpty(oaid)) {
            PersistentManager.getInstance().get(AppConfigPersistent.class).setUmOaid(oaid);
            DevicePrefs preference = PersistentManager.getInstance().get(DevicePrefs.class);
            preference.setUmOaid(oaid);
            SensorsTracker.putSuperProperty(this, "oaid_umeng", oaid);
            preference.setOaid(oaid);
            AdManager.getInstance().setChannel(oaid);
        }
    }

    // Cancels the 2000 ms fallback first, so the main layout is not also inflated by the timer. A
    // null config means no guide, so the main flow starts here instead.
    private Unit onHobbyGuideResult(OptionsForNewUserModel config) {
        MainHandler.mainHandler.removeCallbacks(showMainRunnable);
        // The loader may answer after the activity has gone, so nothing is launched or inflated on
        // a finishing or destroyed activity.
        if (!isFinishing() && !isDestroyed()) {
            if (config != null) {
                UserHobbyGuideActivity.launch(this, config);
            } else {
                startMainFlow();
            }
        }
        return null;
    }

    private void showUserHobbyGuide() {
        // Fallback: if the guide options have not arrived within 2000 ms, showMainRunnable starts
        // the main flow anyway.
        MainHandler.mainHandler.postDelayed(showMainRunnable, 2000);
        GuideAbTest.loadOptionsModel(WorkPoolAgent.getWorker(), this::onHobbyGuideResult);
        // Removing before observing keeps exactly one registration of this observer, even if the
        // guide is shown again.
        LiveMirror.getInstance().removeObserver("new_user_info_commit_success", newUserInfoObserver);
        LiveMirror.getInstance().observe(this, "new_user_info_commit_success", Boolean.class, newUserInfoObserver);
    }

    // Sends the task to the background rather than ending it, and marks the app as closed so
    // onResume can track a warm start; finish() is used only if that call throws.
    private void exitApp() {
        try {
            moveTaskToBack(true);
            TrackHelper.appClosed = true;
        } catch (Exception e) {
            finish();
        }
    }

    // Wires all startup listeners and starts both tracks. It runs as the callback passed to
    // AgreementDialogHelper, so nothing here happens until that helper calls it.
    private void initMain() {
        fetchOaid();
        SplashManager.getInstance().setActivity(this);

        PlayerFacade.getInstance().addListener(this);

        LiveMirror.getInstance().observe(this, "prepareDataEnd", boolean.class, this::onPrepareDataEnd);
        // Sticky, so a draw-completed value posted before this registration is still delivered;
        // the handler detaches itself after the first run.
        LiveMirror.getInstance().observeSticky(this, "notifyMainActivityDrawCompleted", boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Guard against a second delivery arriving before removeObserver takes effect.
                if (mainDrawCompleted) {
                    return;
                }
                mainDrawCompleted = true;
                LiveMirror.getInstance().removeObserver("notifyMainActivityDrawCompleted", this);
                // settingsHelper must exist before UserEventSettings registers its observers with
                // it. The later helpers receive increasing numeric arguments and are constructed
                // in this order.
                new CoreSettings(PortalActivity.this).applySettings();
                settingsHelper = new PortalDialogHelper(PortalActivity.this);
                new UserEventSettings(PortalActivity.this, PortalActivity.this).registerLiveObservers(settingsHelper);
                new TaskSettings(PortalActivity.this).start();
                new HighPrioritySettings(PortalActivity.this, rootLayout, 1000).scheduleInit();
                new MainTaskSettings(PortalActivity.this, PortalActivity.this, 4000, isColdStart).scheduleStart();
                new PetSettings(PortalActivity.this, 5).tryShowPet();
                new LoginCheckSettings(PortalActivity.this, 6000).scheduleAccountFetch();
                new LaunchTaskSetting(PortalActivity.this, 7000, isColdStart).launchFirstTasks();
                new DelayedCleanup(PortalActivity.this, 10000).runFullCleanup();
                new DelayedSettings(PortalActivity.this, 20000).start();
                new PatronusSetting(PortalActivity.this, 22000).scheduleInit();

                // Either this path or the splash path can be the last to arrive; both call
                // showSettingsIfReady, which acts only once both flags are set.
                showSettingsIfReady();
                handleResumeTrack();
            }
        });

        LiveMirror.getInstance().observe(this, "local_file_disappear_and_stop", Boolean.class, this::onLocalFileDisappear);
        LiveMirror.getInstance().observe(this, "follow_room_show_enter", Boolean.class, this::onFollowRoomShow);
        LiveMirror.getInstance().observe(this, "font_size_changed", Integer.class, this::onFontSizeChanged);

        new PrepareDataStep(this).start();
        // True only after a font-size recreate; the splash is skipped and dataReady is set at
        // once. applyWindowStyle returns early here if the layout is not inflated yet.
        boolean isRecreate = SplashManager.getInstance().isRecreate();
        if (isRecreate) {
            dataReady = true;
            tryStartMain();
            applyWindowStyle();
            showSettingsIfReady();
        } else {
            // Normal launch: the splash step decides when dataReady becomes true. Skip and
            // insert-finish only refresh the popups.
            new SplashStep(this, new SplashStep.SplashCallback() {
                @Override
                public void onFinish() {
                    dataReady = true;
                    tryStartMain();
                    applyWindowStyle();
                    showSettingsIfReady();
                    handleResumeTrack();
                }

                @Override
                public void onSkip() {
                    refreshPopupHelper();
                }

                @Override
                public void onInsertFinish() {
                    refreshPopupHelper();
                }
            }).start();
        }
        // Started after the splash step so the main layout can inflate off the main thread while
        // the splash shows; inflateMainView falls back to a synchronous inflate if no view is
        // ready.
        startupHelper = new ArchViewStep(this);
        startupHelper.startInflateThread();

        AudioEffectManager.INSTANCE.init();
        homeTabName = getResources().getString(R.string.track_player_home);
        StartupTracer.recordEvent("main onCreate end");
        LiveMirror.getInstance().observe(this, "user_login", boolean.class, this::onUserLoginStatus);
        // Registered without a lifecycle owner, so these two handlers keep receiving login and
        // logout events after this activity is destroyed.
        LiveMirror.getInstance().observeForever("user_login", boolean.class, PortalActivity::onLoginPetUpdate);
        LiveMirror.getInstance().observeForever("user_logout", boolean.class, PortalActivity::onLogoutPetUpdate);
    }

    // Only records a trace event when both tracks are done; it does not start any UI itself.
    private void tryStartMain() {
        if (splashFinished && dataReady) {
            StartupTracer.recordEvent("splash and data end");
        }
    }

    // Reports startup duration once the main screen is ready. A recreate consumes the recreate
    // flag here and reports nothing, so a font-size rebuild is not counted as a launch.
    private void handleResumeTrack() {
        if (mainReady) {
            if (SplashManager.getInstance().isRecreate()) {
                SplashManager.getInstance().setRecreate(false);
                return;
            }
            StartupTracer.printReport();
            TrackHelper.trackStartDuration();
        }
    }

    // Needs both the main-draw event and dataReady, so it runs fully only from whichever of the
    // two callbacks arrives second.
    private void showSettingsIfReady() {
        if (mainDrawCompleted && dataReady) {
            mainReady = true;
            launchElapsedTime = SystemClock.elapsedRealtime();
            PermissionSettings permissionSettings = new PermissionSettings(this);
            // When the permission-mode tip is shown, the sign-in popup is deferred;
            // onRequestPermissionsResult refreshes it later.
            if (!permissionSettings.showPermissionModeTip()) {
                refreshPopupHelper();
            }
        }
    }

    private void onUserLoginStatus(Boolean status) {
        NewUserGuideHelper.openWebPage(this);
    }

    private static void onLoginPetUpdate(Boolean status) {
        DesktopPetManager.INSTANCE.scheduleRequest(1L);
    }

    private static void onLogoutPetUpdate(Boolean status) {
        DesktopPetManager.INSTANCE.scheduleRequest(1L);
    }

    // This runs only when both splashFinished and dataReady are true, even though several
    // callbacks invoke it. It also makes rootLayout visible, so it waits until initViews has run.
    private void applyWindowStyle() {
        if (!splashFinished || !dataReady || rootLayout == null) {
            return;
        }
        // The domain config preload is submitted asynchronously, and the app-start event is
        // tracked as a non-resume start.
        AsyncChain.Companion.submit(PortalActivity::preloadDomainData).apply();
        TrackHelper.trackAppStart(this, isColdStart, false, AppInfo.getInstance().getChannel());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The root layout stays hidden until this point, so the switch from splash to main UI
        // happens in one step after the window styling is applied.
        rootLayout.setVisibility(View.VISIBLE);
    }

    // NEW_TASK with CLEAR_TOP, so starting from a non-activity context works and any screens above
    // an existing instance are removed.
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PortalActivity.class);
        intent.setFlags(getLaunchFlags());
        return intent;
    }

    public static int getLaunchFlags() {
        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
    }


    // Returns true only when the intent's URL maps to an in-app module that was switched to. If no
    // URL exists, moduleFactory is still null, or the URL is opened through the router, the result
    // is false.
    private boolean handleIntent(Intent intent) {
        PushIntentHelper pushIntentHelper = new PushIntentHelper();
        String url = pushIntentHelper.resolvePushUrl(intent);
        pushIntentHelper.handlePublishIntent(this, intent);
        String from = intent.getStringExtra("from");
        DeepLinkBackButton.showBackButton(rootLayout, url);

        NotificationIntentHelper.instance.get().handleLaunchIntent(intent);
        // "/video" is rewritten so that it opens the "choice_video" route.
        if ("/video".equals(url)) {
            url = "/choice_video";
        }
        // parseRouteTarget yields the module at index 0 and its parameter at index 1; an empty
        // module means the URL is not a tab and is opened as a normal route.
        if (StringUtils.isNotEmpty(url) && moduleFactory != null) {
            String[] urls = moduleFactory.parseRouteTarget(url);
            if (!StringUtils.isEmpty(urls[0])) {
                switchModule(urls[0], urls[1], from);
                handleChannelExtra(intent, urls[0]);
                return true;
            } else {
                UrlRouter.open(this, url);
            }
        }
        return false;
    }

    // Time of the last back press that showed the exit toast; 0 makes the first press always show
    // the toast.
    private long lastBackPressTime = 0;

    // Receives the exit-window model loaded for the back press. A null or invalid model falls back
    // to the double-back exit. A valid model with a window type other than the three handled shows
    // nothing and does not exit.
    private Unit handleQuitWindow(QuitWindowModel quitWindowModel) {
        if (isDestroyed() || isFinishing()) {
            return null;
        }
        if (quitWindowModel == null) {
            handleBackExit();
            return null;
        }
        if (quitWindowModel.isValid()) {
            switch (quitWindowModel.getWindowType()) {
                case "quit_reward_window":
                    new RewardQuitDialog(this, quitWindowModel, this::onRewardQuitClick).show();
                    break;
                case "quit_old_window":
                    OldQuitDialog exitConfirmDialog = new OldQuitDialog();
                    exitConfirmDialog.setOnQuitClickListener(this::onOldQuitClick);
                    exitConfirmDialog.setQuitWindowModel(quitWindowModel);
                    exitConfirmDialog.show(getSupportFragmentManager());
                    break;
                case "quit_withdraw_window":
                    new WithdrawQuitDialog(this, quitWindowModel, this::onWithdrawQuitClick).show();
                    break;
            }
        } else {
            handleBackExit();
        }
        return null;
    }

    private void onLocalFileDisappear(Boolean value) {
        playerStatusHelper.onModuleChanged(currentModule);
    }

    private void onFollowRoomShow(Boolean value) {
        playerStatusHelper.syncPlayerInfo();
    }

    @Override
    public void onError(Throwable throwable) {
        AuthErrorHandler.handleAuthError(this, throwable);
    }

    @Override
    public void onWorkEnd() {

    }

    @Override
    public void onWorkStart() {

    }

    @Override
    public String getName() {
        return "portalActivity";
    }

    @Override
    public void onPlayerMessage(String url) {
    }

    // Double-back exit within a 2000 ms window. Example: press at t=10000 shows the toast and
    // stores 10000; a press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the
    // toast again and restarts the window.
    private void handleBackExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(this, getString(R.string.again_exit_tip));
            lastBackPressTime = System.currentTimeMillis();
            // On the music feed, the first press also asks the feed to refresh.
            if (currentFragment instanceof SimpleMusicFragment) {
                LiveMirror.getInstance().postValue("feed_fragment_need_refresh", true);
            }
        } else {
            exitApp();
        }
    }

    // Looks up the module's fragment in the cache, then by tag, and only then creates it, so each
    // module keeps one instance that is shown and hidden rather than replaced.
    private void switchFragment(String module, String moduleParam, String from) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(0, 0, 0, 0);
        Fragment targetFragment = fragmentCache.get(module);
        if (targetFragment == null) {
            targetFragment = fragmentManager.findFragmentByTag(module);
            if (targetFragment == null) {
                targetFragment = moduleFactory.createFragment(module);
            }
            fragmentCache.put(module, targetFragment);
        }
        // The parameter is handed to the fragment according to its type; a task tab gets
        // "selectName" and, when present, "from" in a bundle.
        if (StringUtils.isNotEmpty(moduleParam)) {
            if (targetFragment instanceof SimpleMusicFragment) {
                ((SimpleMusicFragment) targetFragment).forwardSearchParam(moduleParam);
            } else if (targetFragment instanceof ShortVideoFragment) {
                ((ShortVideoFragment) targetFragment).playVideo(moduleParam);
            } else if (targetFragment instanceof ShortVideoWithControlFragment) {
                ((ShortVideoWithControlFragment) targetFragment).playVideoByCode(moduleParam);
            } else if (targetFragment instanceof TaskTabFragment) {
                Bundle bundle = new Bundle();
                bundle.putString("selectName", moduleParam);
                if (StringUtils.isNotEmpty(from)) {
                    bundle.putString("from", from);
                }
                ((TaskTabFragment) targetFragment).applyBundle(bundle);
            }
        } else {
            if (StringUtils.isNotEmpty(from) && targetFragment instanceof TaskTabFragment) {
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                ((TaskTabFragment) targetFragment).applyBundle(bundle);
            }
        }
        // A tag match or the isAdded check decides whether the fragment is shown or added, so the
        // same fragment is not added twice under one tag.
        boolean isAdded = fragmentManager.findFragmentByTag(module) != null ||
                targetFragment.isAdded();
        if (isAdded) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.containerMain, targetFragment, module);
        }
        if (currentFragment != null && currentFragment != targetFragment) {
            transaction.hide(currentFragment);
        }
        currentFragment = targetFragment;
        // Commits synchronously and tolerates saved state, so currentFragment matches the
        // FragmentManager as soon as this returns, even when called after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
    }

    // Uses the view prepared on the background inflate thread. If that view is missing, preloading
    // is disabled and the layout is inflated here on the main thread.
    @SuppressLint("InflateParams")
    private void inflateMainView() {
        StartupTracer.recordEvent("inflate main start");
        View view = startupHelper.getView();
        if (view == null) {
            Logger.warn(TAG, "main view is null, recreate");
            StartupTracer.disableInflatePreload();
            view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false);
        }
        setContentView(view);
        initViews(view);
        StartupTracer.recordEvent("inflate main end");
    }

    // Reached from the guide result, the 2000 ms fallback, the guide-commit event, or directly
    // from onPrepareDataEnd. applyWindowStyle then reveals the layout if dataReady is already set.
    private void startMainFlow() {
        GuideAbTest.setAbort(true);
        inflateMainView();
        applyWindowStyle();
    }

    /**
     * 加载UI框架
     *
     * @param rootView 容器视图
     */
    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.rootView);
        navigationHelper = new TabIndicatorHelper(this, rootLayout, this::onBottomTabSelected);
        // The initial tab returned by the tab setup is also what the fragment factory is built
        // with and what is shown when the intent does not choose a tab.
        String initialTab = navigationHelper.setupTabs();
        tabHelper = new PlaybackSwitcher();
        moduleFactory = new HomeFragmentFactory(isColdStart, initialTab);
        playerStatusHelper = new PlayerStatusHelper(this, homeTabName);
        redPacketHelper = new RedPacketHelper(this);

        // Intent routing runs first, so a push or deep link decides the first tab; the default tab
        // is used only when handleIntent returns false.
        if (!handleIntent(getIntent())) {
            switchModule(initialTab, "", null);
        }
        AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        // The old first-start value (default true) is copied before a cold start clears it, so
        // other code can still read whether this was the first launch.
        appStateSpPersistent.setFirstStartOtherPlace(appStateSpPersistent.getFirstStart(true));
        if (isColdStart) {
            appStateSpPersistent.setFirstStart(false);
            // Only on a cold start is the deep link looked up; a found link is stored in the
            // launch intent as "deep_link_url" and routed again through handleIntent.
            new UMShareDeepLinkHelper(this, new UMShareDeepLinkHelper.DeepLinkCallback() {
                @Override
                public void onLink(String uLink) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("uLink=");
                    stringBuilder.append(uLink);
                    getIntent().putExtra("deep_link_url", uLink);
                    handleIntent(getIntent());
                }

                @Override
                public void onFinish() {
                    UMShareDeepLinkHelper.DeepLinkCallback.super.onFinish();
                }
            }).handleLaunch(isColdStart, true);
        }
    }

    // Bottom-bar taps route through switchModule with the bottom-tab tracking label as "from".
    private void onBottomTabSelected(String module) {
        switchModule(module, "", AppContext2.getAppContext().getString(R.string.track_task_click_remarks_bottom_tab));
    }

    // The single entry point for changing tabs; an empty module is ignored.
    public void switchModule(String module, String moduleParam, String from) {
        if (StringUtils.isEmpty(module)) {
            return;
        }

        BatteryReportHelper.reportBatteryAsync(module);
        // "mine" requires login type 1 unless the new user-center switch is on. Otherwise login
        // opens with request code 100, and only a RESULT_OK for that code retries the switch via
        // onLoginResultForModule.
        if (StringUtils.isEqual(module, "mine") && AccountManager.getInstance2().getLoginType() != 1 && !AbSwitchManager.getInstance().isSwitchOn("new_user_center_ab")) {
            // With no tab yet, music is shown first, so the screen behind the login page is not
            // empty.
            if (StringUtils.isEmpty(currentModule)) {
                switchModule("music", "", from);
            }
            new RouteBuilder(this, "/login")
                    .withRequestCode(100)
                    .withResultCallback((requestCode, resultCode, data) ->
                            onLoginResultForModule(module, moduleParam, from, requestCode, resultCode, data))
                    .start();
            return;
        }

        // Tracked before the fields change. Example: current "music", previous "" and a switch to
        // "task" gives previous "music" and current "task".
        TrackHelper.trackScreenView(module, previousModule, "");
        if (!StringUtils.isEqual(previousModule, module)) {
            previousModule = currentModule;
        }
        String lastModule = currentModule;
        currentModule = module;
        // The tab-change event is posted only when the module really changes; reselecting a tab
        // updates the UI but posts nothing.
        if (!StringUtils.isEqual(lastModule, module)) {
            LiveMirror.getInstance().postValue("EVENT_MAIN_TAB_CHANGE",
                    new MainTabEvent(lastModule, module, moduleParam));
        }
        navigationHelper.selectModule(module);
        switchFragment(module, moduleParam, from);
        playerStatusHelper.onModuleChanged(currentModule);
        tabHelper.switchModule(module);

        redPacketHelper.updateVisibility(module);
        // Only "choice_video" uses white status-bar text and keeps the screen on; "music" gets its
        // own decor style, which is cleared for every other module.
        setStatusBarWhiteText(StringUtils.isEqual(module, "choice_video"));

        if (StringUtils.isEqual(module, "music")) {
            DecorViewHelper.INSTANCE.applyMusicStyle(getWindow().getDecorView());
        } else {
            DecorViewHelper.INSTANCE.clearMusicStyle(getWindow().getDecorView());
        }

        // 优选视频页保持屏幕常亮
        setKeepScreenOn(StringUtils.isEqual(module, "choice_video"));
    }

    // Returns "" until initViews has created the tab helper.
    public String getTabKey() {
        return navigationHelper != null ? navigationHelper.getCurrentModule() : "";
    }

    //设置系统标题栏颜色
    public void setStatusBarWhiteText(boolean isWhiteStateTextColor) {

        // Does nothing when the value is unchanged. Each call overwrites all system UI visibility
        // flags rather than adding to them.
        if (whiteStateTextColor == isWhiteStateTextColor) {
            return;
        }
        whiteStateTextColor = isWhiteStateTextColor;

        // Dark status-bar icons need API 23 (M) or later; older versions, and white text, get the
        // plain fullscreen layout flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isWhiteStateTextColor) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    // Returns null only to fit the callable form that AsyncChain.submit expects.
    private static Object preloadDomainData() {
        DomainFacade.getInstance().getDomain().getConfig().preload();
        return null;
    }

    // Login callback for the "mine" gate; any other request code or result leaves the current tab
    // as it is.
    private void onLoginResultForModule(String module, String moduleParam, String from, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            switchModule(module, moduleParam, from);
        }
    }

    /**
     * 在onCreate前执行
     *
     * @param newBase 传入新的context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        StartupTracer.recordEvent("main attach context");
        super.attachBaseContext(newBase);
        StartupTracer.recordEvent("main attach context end");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down on the main screen is posted as an event before normal dispatch, and
        // the touch is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LiveMirror.getInstance().postValue("on_main_touch_down", ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPlayerEvent(PlayerEvent kyPlayerStatus, String musicCode, Bundle extra) {
        // Player events can arrive after teardown or before initViews. The null checks cover
        // helpers that do not exist yet, because the listener is added in initMain.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (playerStatusHelper != null) {
            playerStatusHelper.onPlayerStatusChanged(currentModule, kyPlayerStatus);
        }
        if (redPacketHelper != null) {
            redPacketHelper.updatePlayerStatus(kyPlayerStatus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the share SDK first so its share and login callbacks complete, then to the
        // normal activity handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack get the back press first; the exit flow runs only if none
        // handled it.
        if (BackPressHelper.handleBack(getSupportFragmentManager())) {
            return;
        }

        ExitAdManager exitAdManager = ExitAdManager.INSTANCE;
        if (exitAdManager.shouldShowExitAd()) {
            exitAdManager.loadQuitModel(this::handleQuitWindow);
        } else {
            handleBackExit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // On API 28 (P) and later, content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StartupTracer.recordEvent("main onCreate start");
        // Dropping the saved fragment state stops the FragmentManager from restoring old tab
        // fragments, so switchFragment always builds its own set.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        // A launcher start while another screen is the task root would open a second portal, so
        // this instance finishes and the existing task is shown instead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                TrackHelper.trackSystemClick("日志", "首页", "finish");
                finish();
                return;
            }
        }

        // The rest of startup is deferred to initMain via this helper's callback.
        AgreementDialogHelper.showAgreementIfNeeded(this, this::initMain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Splash resources are released when the activity is destroyed.
        SplashManager.getInstance().release();

        // Removes the pending guide fallback, so startMainFlow cannot run against a destroyed
        // activity.
        MainHandler.mainHandler.removeCallbacks(showMainRunnable);
        PlayerFacade.getInstance().removeListener(this);
        currentFragment = null;
        // Cached fragments are dropped with this instance; a new instance rebuilds them on demand.
        fragmentCache.clear();
        getSupportFragmentManager().getFragments().clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // for notification
        if (NotificationIntentHelper.instance.get().isNotificationIntent(intent)) {
            String title = intent.getStringExtra("key_notification_click_title");
            TrackHelper.trackPageElement(AppContext2.getAppContext().getString(R.string.track_element_screen_act), AppContext2.getAppContext().getString(R.string.track_player_notification), title);
            String from = AppContext2.getAppContext().getString(R.string.track_player_notification) + ";" + title;
            switchModule("task", AppContext2.getAppContext().getString(R.string.h5_taskv2_tab_title_my_welfare), from);
        }

        // A notification click first opens the welfare section of the task tab. The same intent is
        // then routed by handleIntent, which can switch to another tab.
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each permission that was not granted, the current time is stored as its last request
        // time. The popups are refreshed afterwards, which may show what the permission tip
        // deferred.
        PermissionConfig permissionConfig = PersistentManager.getInstance().get(PermissionConfig.class);
        if (permissionConfig != null) {
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionConfig.saveRequestTime(permissions[i], currentTimeMillis);
                }
            }
        }
        refreshPopupHelper();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the main screen is ready, so the first start is not tracked twice.
        if (!mainReady) {
            return;
        }
        // After exitApp moved the task back, returning is tracked as a resume start and the domain
        // config is preloaded again.
        if (TrackHelper.appClosed) {
            AsyncChain.Companion.submit(PortalActivity::preloadDomainDataAgain).apply();
            TrackHelper.trackAppStart(this, isColdStart, true, AppInfo.getInstance().getChannel());
        }
        SplashManager.getInstance().pauseColdAd();
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }


    // Module name to fragment, filled lazily by switchFragment; getCurrentFragment reads it by the
    // tab helper's current module.
    private final HashMap<String, Fragment> fragmentCache = new HashMap<>();


    private static Object preloadDomainDataAgain() {
        DomainFacade.getInstance().getDomain().getConfig().preload();
        return null;
    }

    private void onOldQuitClick(View view) {
        exitApp();
    }

    private Unit onRewardQuitClick() {
        exitApp();
        return null;
    }

    private Unit onWithdrawQuitClick() {
        exitApp();
        return null;
    }

    // currentModule is the visible tab, "" before the first switch; previousModule is updated only
    // when the new module differs from it.
    private String currentModule = "";
    private String previousModule = "";

    public String getCurrentModule() {
        return currentModule;
    }

    /**
     * 刷新底部播放器
     */
    public void refreshNavigation() {
        // Fails if called before initViews, since playerStatusHelper is created there.
        playerStatusHelper.onPageSelected(getCurrentModule());
    }

    public TabIndicatorHelper getNavigationHelper() {
        return this.navigationHelper;
    }

    /**
     * 更新任务tab红点
     */
    public void updateRedDot(String nodeName, Long countTime, int numberRedDotCount, int redDotCount) {
        navigationHelper.updateTaskRedDot(this, nodeName, countTime, numberRedDotCount, redDotCount);
    }

    public Fragment getCurrentFragment() {
        // Keyed by the tab helper's module rather than currentModule, so it returns null before
        // initViews or for a module never shown.
        return fragmentCache.get(getTabKey());
    }

    /**
     * 处理首页定制推荐标签的业务逻辑
     */

    private void handleChannelExtra(Intent intent, String module) {
        // Only music tabs with a non-empty "channel" extra are handled. If that channel is in the
        // current list, its index is posted as a click, for example index 2 for the third channel.
        if (intent == null || !StringUtils.isEqual(module, "music")) {
            return;
        }
        String channelId = intent.getStringExtra("channel");
        if (StringUtils.isNotEmpty(channelId)) {
            List<ChannelModel> channelModels = ChannelManager.getInstance().getChannels();
            ChannelModel channelModel = ChannelManager.getInstance().findChannel(channelId);
            if (ListUtils.isNotEmpty(channelModels) && channelModel != null && channelModels.contains(channelModel)) {
                int pos = channelModels.indexOf(channelModel);
                LiveMirror.getInstance().postValue("channel_item_view_click", pos);
            }
            // The extra is removed even when no channel matched, so routing the same intent again,
            // as the deep-link callback does, will not reselect it.
            intent.removeExtra("channel");
        }
    }
}
