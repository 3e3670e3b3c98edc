/*
 * Runs the chain of startup dialogs on the portal screen and the musical-note sign-in that can
 * follow it. When anonymity mode is enabled, checkSignIn runs only the upgrade-instruction check
 * on a worker. Otherwise it starts checkPushNotice, which may show the notification-permission
 * dialog and then goes on to checkNrDialog. checkNrDialog and the NR and new-user-guide dialogs
 * report through the shared callback field, and its result picks the branch in onSignClick: true
 * fetches the account and signs in on workers, false shows the daily sign tip. The
 * hasUpgradeDialogShowing flag and the noteDialog reference are shared between these steps.
 */
package com.albevo.player.v2.ui.main.helper;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.NewUserGuideDialog;
import com.albevo.player.dialog.CheckoutNotificationDialog;
import com.albevo.player.dialog.LuckyDialogFragment;
import com.albevo.player.mine.login.helper.UserInstructionConfig;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.config.model.ConfirmDialogModel;
import com.albevo.player.v2.business.note.model.MusicalNoteStatus;
import com.albevo.player.v2.business.note.model.SignResult;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.common.manager.nr.NrConfigManager;
import com.albevo.player.v2.common.manager.nr.NrModel;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.persistent.sp.AwardSpPersistent;
import com.albevo.player.v2.persistent.sp.UserInstructionPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.main.settings.BaseSetting;
import com.albevo.player.v2.ui.note.MusicalNoteEntryAb;
import com.albevo.player.v2.ui.note.NoteSignDialog;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import app.navigation.UrlRouter;
import app.player.exceptions.ApiException;
import account.login.LoginRouter;
import app.color.ResourceUtilsKt;
import latency.AppLatencyHelper;
import util.StringUtils;

import java.util.Calendar;

public class PortalDialogHelper extends BaseSetting {

    /**
     * Built in the constructor. A true result starts runSignFlow and a false one takes the daily
     * tip path; see onSignClick.
     */
    private final ResultCallback callback;
    /**
     * The last sign dialog shown, kept so dismissDialog can close it.
     */
    private NoteSignDialog noteDialog;
    private final PortalActivity activity;

    private final AppConfigPersistent appConfigPrefs;
    /**
     * Day of year of the last sign-tip toast, mirrored from appConfigPrefs. It is -1 until read.
     */
    private int signInTime = -1;
    /**
     * True while the notification-permission dialog from checkPushNotice is on screen.
     * checkNrDialog reports false instead of showing its dialog during that time.
     */
    private boolean hasUpgradeDialogShowing = false;

    private interface ResultCallback {
        void onResult(boolean invokeOverrideMethod);
    }

    public PortalDialogHelper(PortalActivity activity) {
        super(activity);
        this.activity = activity;
        this.appConfigPrefs = PersistentManager.getInstance().get(AppConfigPersistent.class);
        this.callback = isClick -> onSignClick(activity, isClick);
    }

    /**
     * Success path of loadSignInfo. On the music or video tab it picks the sign dialog (with the
     * extra button for AB group A) and reports false. On other tabs it reports true, and for login
     * type 1 it first copies the new balance into AccountManager.
     */
    private void handleSignCombo(String title, ResultCallback callback, SignResult signResult) {
        TrackInfo track = new TrackInfo();
        track.setPageTitle(title);
        TrackHelper.trackBundleElementClick(
                activity.getString(R.string.track_event_get_mn),
                activity.getString(R.string.track_event_mn_sign_combo, signResult.getSignCombo()),
                track
        );
        if (StringUtils.equals(activity.getCurrentModule(), "music")
                || StringUtils.equals(activity.getCurrentModule(), "video")) {

            if (MusicalNoteEntryAb.getInstance().isGroupA()) {
                noteDialog = NoteSignDialog.newInstanceWithButton(title, activity.getString(R.string.go_musical_note_center));
            } else {
                noteDialog = NoteSignDialog.newInstance(title);
            }
            // The result is delivered before the dialog is shown, so the end callback does not
            // wait for the dialog to close.
            callback.onResult(false);
            noteDialog.showDialog(activity);
            TrackHelper.trackElementClickBasic(
                    activity.getString(R.string.track_event_click_mn_auto),
                    title
            );
        } else {
            if (AccountManager.getInstance2().getLoginType() != 1) {
                callback.onResult(true);
                return;
            }
            AccountManager.getInstance2().setMusicalNoteBalance(signResult.getMusicalNoteBalance());
            AccountManager.getInstance2().setMusicalNoteBalanceStr(signResult.getMusicalNoteBalanceStr());
            callback.onResult(true);
        }
    }

    /**
     * Failure path of loadSignInfo. An ApiException with code 2 still shows the sign dialog. Every
     * failure then reports true, and the method returns false to the worker's error hook.
     */
    private boolean onNoteSignError(String title, ResultCallback callback, Throwable e) {
        if (e instanceof ApiException) {
            ApiException ea = (ApiException) e;
            if (ea.getCode() == 2) {
                if (MusicalNoteEntryAb.getInstance().isGroupA()) {
                    noteDialog = NoteSignDialog.newInstanceWithButton(title, activity.getString(R.string.go_musical_note_center));
                } else {
                    noteDialog = NoteSignDialog.newInstance(title);
                }
                noteDialog.showDialog(activity);
            }
        }
        callback.onResult(true);
        return false;
    }

    /**
     * Copies the note account fields into AccountManager. If today's sign-in is not done yet, it
     * continues to loadSignInfo, which calls the callback later. Otherwise it calls the callback
     * with true at once.
     */
    private void applyLoginResult(ResultCallback callback, MusicalNoteStatus account) {
        AccountManager.getInstance2().setMusicalNoteBalance(account.getMusicalNoteBalance());
        AccountManager.getInstance2().setMusicalNoteBalanceStr(account.getMusicalNoteBalanceStr());
        AccountManager.getInstance2().setMusicalNoteGiftMinSpend(account.getMusicalNoteGiftMinSpend());
        AccountManager.getInstance2().setSignToday(account.isTodaySign());
        if (!account.isTodaySign()) {
            loadSignInfo(callback);
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Runs on a worker from checkSignIn. Either the instruction config or the persisted flag can
     * request the upgrade notice. The notice is posted as "user_instructions_upgrade" only when a
     * stored model exists and has new content, and it is marked shown before posting. Returns null
     * to fit the task signature.
     */
    private static Object checkUpgradeInstructions() {
        boolean needShowUpgrade = UserInstructionConfig.getInstance().isUpgradeNeeded();
        boolean showUpgrade = PersistentManager.getInstance().get(UserInstructionPersistent.class).isUpgradeNeedShow();
        new StringBuilder().append("+====needShowUpgrade:").append(needShowUpgrade)
                .append(" instructionUpgradeNeedShow:").append(showUpgrade);
        if (needShowUpgrade || showUpgrade) {
            ConfirmDialogModel model = PersistentManager.getInstance().get(UserInstructionPersistent.class).getUpgradeModel();
            if (model != null && model.isHasNew()) {
                PersistentManager.getInstance().get(UserInstructionPersistent.class).setUpgradeShown(true);
                LiveMirror.getInstance().post("user_instructions_upgrade", model);
            }
        }
        return null;
    }

    /**
     * Confirm action of the NR dialog. It dismisses the dialog, then opens the model's URL through
     * the "/web" route. Nothing is opened when the URL is empty or the activity is finishing or
     * destroyed.
     */
    private void onNrDialogConfirm(LuckyDialogFragment dialog, NrModel model) {
        dialog.dismissAllowingStateLoss();
        String action = model.getCurrentUrl();
        if (StringUtils.isNotEmpty(action)) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                RouteBuilder routeBuilder = new RouteBuilder(activity, "/web");
                routeBuilder.withString("url", action);
                UrlRouter.route(routeBuilder);
            }
        }
    }

    /**
     * Fetches the note account on a worker. Success goes to applyLoginResult and failure to
     * onAccountError, so endCallback is still called when the fetch fails.
     */
    private void runSignFlow(ResultCallback endCallback) {
        getWorker()
                .task(PortalDialogHelper::fetchNoteAccount)
                .result(m -> applyLoginResult(endCallback, m))
                .error(v -> onAccountError(endCallback, v))
                .apply();
    }

    /**
     * Dismissing the dialog reports false, which for the callback field leads to the daily tip
     * path.
     */
    private void showNrDialog(NrModel nrModel, ResultCallback callback) {
        LuckyDialogFragment dialog = LuckyDialogFragment.newInstance(nrModel.getTitle(), nrModel.getDescription(), nrModel.getFooter(), nrModel.getCurrentUrl());
        dialog.setLoginCallback(() -> onNrDialogConfirm(dialog, nrModel));
        dialog.setDismissListener(() -> notifyCallbackFalse(callback));
        dialog.show(activity.getSupportFragmentManager(), "LuckyFragment");
    }

    /**
     * Closing the guide reports false and clears the NewUserGuideHelper state. Its open action
     * starts login with request code 10015 and ignores the result.
     */
    private void showNewUserGuide(ResultCallback callback) {
        NewUserGuideDialog.newInstance()
                .showGuide(activity.getSupportFragmentManager(), "newUserGuide", new NewUserGuideDialog.GuideListener() {
                    @Override
                    public void dismiss() {
                        callback.onResult(false);
                        NewUserGuideHelper.clearState();
                    }

                    @Override
                    public void open() {
                        LoginRouter.openLogin(activity, 10015, (resultCode, intent) -> {
                        });
                    }
                }, NewUserGuideHelper.getModel());
        TrackHelper.trackPageElement(
                ResourceUtilsKt.getStringRes(R.string.track_element_name_new_red_envelope_has_invite),
                ResourceUtilsKt.getStringRes(R.string.track_home_page_title),
                ""
        );
    }

    /**
     * Last step of the dialog chain. Login type 1 skips the NR dialog and reports true. Otherwise
     * the NR dialog needs a non-null model with a title, a description, a footer and a positive
     * close-times cap. A missing model or empty field reports false, as does a cap already reached
     * or a push dialog on screen.
     */
    private void checkNrDialog(ResultCallback callback) {
        if (AccountManager.getInstance2().getLoginType() == 1) {
            callback.onResult(true);
            return;
        }
        NrModel nrModel = NrConfigManager.getInstance().getNrModel();
        if (nrModel != null
                && !StringUtils.isEmpty(nrModel.getDescription())
                && !StringUtils.isEmpty(nrModel.getFooter())
                && !StringUtils.isEmpty(nrModel.getTitle())
                && nrModel.getCloseTimes() > 0) {
            AwardSpPersistent persistent = PersistentManager.getInstance().get(AwardSpPersistent.class);
            int showCloseTimes = nrModel.getCloseTimes();
            int showTimes = persistent.getMusicTimes();
            // The persisted counter limits how often this runs. With a cap of 3, a stored 3
            // reports false, while a stored 1 is raised to 2 and the dialog step runs.
            if (showTimes >= showCloseTimes) {
                callback.onResult(false);
            } else if (hasUpgradeDialogShowing) {
                callback.onResult(false);
            } else {
                // The counter is raised before NewUserGuideHelper.checkAndRun receives both the
                // guide action and the NR dialog action, so it grows on this path whichever action
                // is called.
                persistent.setMusicTimes(showTimes + 1);
                NewUserGuideHelper.checkAndRun(
                        () -> this.showNewUserGuide(callback),
                        () -> this.showNrDialogAfterPrepare(nrModel, callback)
                );
            }
        } else {
            callback.onResult(false);
        }
    }

    /**
     * Clears the guide state before the NR dialog is shown.
     */
    private void showNrDialogAfterPrepare(NrModel nrModel, ResultCallback callback) {
        NewUserGuideHelper.clearState();
        showNrDialog(nrModel, callback);
    }

    /**
     * Target of the callback field. When isClick is true, it runs the sign flow with
     * sendSettingsEnd as the end callback. When false, it may toast the sign tip and then always
     * posts the end event with true.
     */
    private void onSignClick(PortalActivity activity, boolean isClick) {
        if (isClick) {
            runSignFlow(PortalDialogHelper::sendSettingsEnd);
        } else {
            if (isSignedToday()) {
                ToastUtils.show(activity, R.string.musical_note_sign_tips);
                // Stores today's day of year so the tip shows once a day. For example, stored 120
                // and today 121 toasts and stores 121; a second call on day 121 does not toast.
                signInTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                appConfigPrefs.setMnLastToast(signInTime);
            }
            sendSettingsEnd(true);
        }
    }


    public void dismissDialog() {
        if (noteDialog != null) {
            noteDialog.dismiss();
            noteDialog = null;
        }
    }

    /**
     * The title is the home-page title on the music tab and the short-video title on any other
     * tab. Runs the note sign-in on a worker, which ends in handleSignCombo or onNoteSignError;
     * both call endCallback.
     */
    void loadSignInfo(ResultCallback endCallback) {
        String title = StringUtils.equals(activity.getCurrentModule(), "music") ?
                activity.getString(R.string.track_home_page_title) :
                activity.getString(R.string.track_short_video_title);

        getWorker()
                .task(PortalDialogHelper::fetchNoteSignModel)
                .result(r -> handleSignCombo(title, endCallback, r))
                .error(v -> onNoteSignError(title, endCallback, v))
                .apply();
    }

    private static void sendSettingsEnd(boolean isFinish) {
        LiveMirror.getInstance().post("dialog_business_settings_end", isFinish);
    }


    private static final String TAG = "DialogBusinessSettings";

    /**
     * Entry point of the dialog chain. With anonymity mode enabled only the upgrade check runs,
     * and no push, NR or sign-in step follows.
     */
    public void checkSignIn() {
        boolean buIntercept = AnonymityIdManager.getInstance().isEnabled();
        if (buIntercept) {
            getWorker()
                    .task(PortalDialogHelper::checkUpgradeInstructions)
                    .apply();
            return;
        }
        checkPushNotice();
    }

    private static SignResult fetchNoteSignModel() {
        return DomainFacade.getInstance().getBusinessManager().getMusicalNoteBusiness().signIn();
    }

    private static MusicalNoteStatus fetchNoteAccount() {
        return DomainFacade.getInstance().getBusinessManager().getMusicalNoteBusiness().getNoteInfo();
    }

    /**
     * A failed account fetch still finishes the flow with true.
     */
    private static boolean onAccountError(ResultCallback endCallback, Throwable v) {
        endCallback.onResult(true);
        return false;
    }

    private static void notifyCallbackFalse(ResultCallback callback) {
        callback.onResult(false);
    }

    private static void onDismissed(boolean status) {

    }


    private void checkPushNotice() {
        AppStateSpPersistent appState = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        long lastShowWindowTime = appState.getLastShowPushDialogTime();
        int showWindowRate = MiscConfigManager.getInstance().getShowPushWindowRate();
        // Interval in milliseconds between push-permission prompts: showWindowRate days when it is
        // 0 or more, otherwise 7 days. Rate 3 gives 3 * 86,400,000 = 259,200,000. Rate 0 gives 0,
        // so any elapsed time passes.
        long gap = showWindowRate >= 0 ? showWindowRate * 24L * 60 * 60 * 1000 : 7L * 24 * 60 * 60 * 1000;

        boolean overTime = System.currentTimeMillis() - lastShowWindowTime > gap;

        int state = NotificationSettingsHelper.getChannelState(
                activity,
                "ky_gt_push_channel_id"
        );

        // The dialog is considered only when the interval has passed and the channel state is
        // nonzero. Otherwise the chain goes straight to checkNrDialog.
        if (overTime && (state != 0)) {
            boolean isStartFirstOther = AppLatencyHelper.INSTANCE.isStartFirst();
            // On a first start where getFirstStartOtherPlace(true) is also true, the push dialog
            // is skipped and the NR check runs directly.
            if (isStartFirstOther && appState.getFirstStartOtherPlace(true)) {
                checkNrDialog(callback);

            } else if (!hasUpgradeDialogShowing) {
                // Reached only when no push dialog is showing. If one is, this call ends here and
                // that dialog's dismiss listener carries the chain on to checkNrDialog.
                hasUpgradeDialogShowing = true;
                CheckoutNotificationDialog dialog = CheckoutNotificationDialog.newInstance(state, 0);
                dialog.setDismissListener(() -> {
                    hasUpgradeDialogShowing = false;
                    checkNrDialog(callback);
                });
                dialog.show(activity.getSupportFragmentManager(), CheckoutNotificationDialog.class.getSimpleName());
                TrackHelper.trackPageElement(
                        activity.getString(R.string.track_notification_element_dialog),
                        activity.getString(R.string.track_notification_page_home),
                        ""
                );
                // The show time is saved when the dialog opens, so the interval counts from the
                // prompt and not from its dismissal.
                appState.setLastShowPushDialogTime(System.currentTimeMillis());
                appState.setFirstCheckPush(false);
            }
        } else {
            checkNrDialog(callback);
        }
    }


    /**
     * Returns true when no tip day is stored (-1) or the stored day of year differs from today's,
     * and false when they are equal. It also reloads signInTime from preferences.
     */
    private boolean isSignedToday() {
        signInTime = appConfigPrefs.getMnLastToast();
        int currentTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (signInTime == -1) {
            return true;
        } else {
            if (signInTime == currentTime) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Runs the account fetch and sign-in with a no-op end callback, so this path posts no
     * settings-end event.
     */
    public void startSignFlow() {
        runSignFlow(PortalDialogHelper::onDismissed);
    }
}
