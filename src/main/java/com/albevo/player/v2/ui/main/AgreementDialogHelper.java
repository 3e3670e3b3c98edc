/*
 * Decides at launch whether to show the consent dialogs and records the user's choice in persisted
 * preferences. Whichever path is taken, it then calls enterPortal, which picks normal or anonymous
 * mode and finally runs the caller's continuation. Accepting the first dialog, or confirming the
 * second, stores agreement with anonymous mode off. Cancelling the first dialog opens the second,
 * whose refusal arrives as an "event_basic" message and stores agreement with anonymous mode and
 * the refusal flag on. Each preference write happens before enterPortal, which reads those flags
 * back.
 */
package com.albevo.player.v2.ui.main;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.AgreementDialog;
import com.albevo.player.dialog.BasicInfoActivity;
import com.albevo.player.dialog.SecondAgreementDialog;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.persistent.sp.PrivacySpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.ui.modules.music.RecommendFeedManager;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.yl.lib.sentry.hook.c_2;

import java.util.HashMap;

public class AgreementDialogHelper {

    /**
     * The stored agreement is read with false as the default, so a fresh install shows the first
     * dialog. agreed runs only from inside enterPortal, after a choice is made.
     */
    public static void showAgreementIfNeeded(final AppCompatActivity activity, final Runnable agreed) {
        final AppStateSpPersistent appStatePersistence = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        if (!appStatePersistence.isAgree(false)) {
            // 未同意协议，显示第一协议弹窗
            final AgreementDialog agreementDlg = new AgreementDialog(activity,
                v -> onAgreeClicked(appStatePersistence, activity, agreed, v));

            agreementDlg.setCancelListener(v -> showSecondAgreement(activity, appStatePersistence, agreed, v));
            agreementDlg.show();
        } else {
            // 已同意协议，直接进入应用
            c_2.a_2 lifecycleTracker = c_2.a_2.f;
            lifecycleTracker.o();
            enterPortal(activity, agreed);
        }
    }

    /**
     * Anonymous mode is cleared and agreement marked before enterPortal runs, so it sees anonymous
     * mode off and takes the normal path.
     */
    private static void onAgreeClicked(final AppStateSpPersistent appStatePersistence, final AppCompatActivity activity, final Runnable agreed, View v) {
        // 同意第一协议
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setAnonymousMode(false);
        appStatePersistence.setAgree(true);
        enterPortal(activity, agreed);
        c_2.a_2 lifecycleTracker = c_2.a_2.f;
        lifecycleTracker.o();
        lifecycleTracker.a();
    }

    private static void onSecondAgreeSure(final AppStateSpPersistent appStatePersistence, final AppCompatActivity activity, final Runnable agreed, View v) {
        appStatePersistence.setAgree(true);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setAnonymousMode(false);
        enterPortal(activity, agreed);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", activity.getString(R.string.track_page_title_second_agree_dialog));
        TrackHelper.trackElementWithParams(activity.getString(R.string.track_element_second_agree_dialog_sure), map);
        c_2.a_2 lifecycleTracker = c_2.a_2.f;
        lifecycleTracker.o();
        lifecycleTracker.a();
    }

    /**
     * Refusal still stores agreement as true, so the first dialog is not shown again on a later
     * launch; the user continues with anonymous mode and the refused flag both set.
     */
    private static void onSecondAgreeCancel(final SecondAgreementDialog secondAgreementDlg, final AppStateSpPersistent appStatePersistence, final AppCompatActivity activity, final Runnable agreed, String event) {
        secondAgreementDlg.dismiss();
        appStatePersistence.setAgree(true);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setAnonymousMode(true);
        PersistentManager.getInstance().get(PrivacySpPersistent.class).setRefusedSecondAgreement(true);
        enterPortal(activity, agreed);
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", activity.getString(R.string.track_page_title_second_agree_dialog));
        TrackHelper.trackElementWithParams(activity.getString(R.string.track_element_second_agree_dialog_cancel), map);
        TrackHelper.trackAnonymousDeviceInfo(activity);
        c_2.a_2 lifecycleTracker = c_2.a_2.f;
        lifecycleTracker.l();
    }

    /**
     * Confirming leads to onSecondAgreeSure, and the action listener opens BasicInfoActivity.
     * Refusal is not tied to a button here: it comes from the "event_basic" message, observed with
     * the activity as lifecycle owner.
     */
    private static void showSecondAgreement(final AppCompatActivity activity, final AppStateSpPersistent appStatePersistence, final Runnable agreed, View v) {
        SecondAgreementDialog secondAgreementDlg = new SecondAgreementDialog(activity,
            view -> onSecondAgreeSure(appStatePersistence, activity, agreed, view));
        secondAgreementDlg.setActionListener(new SecondAgreementDialog.ActionListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BasicInfoActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public boolean dismiss() {
                return false;
            }
        });
        secondAgreementDlg.show();
        TrackHelper.trackElementOnly(activity.getString(R.string.track_element_second_agree_dialog));
        LiveMirror.getInstance().observe(activity, "event_basic", String.class, event -> onSecondAgreeCancel(secondAgreementDlg, appStatePersistence, activity, agreed, event));
    }

    /**
     * Anonymous ids are enabled only when anonymous mode or the refused flag is set and the stored
     * last version code is 0 or the constant below. For example, anonymous mode on with last
     * version code 0 keeps anonymity; any other nonzero code clears it and takes the normal path.
     */
    private static void enterPortal(final AppCompatActivity activity, final Runnable agreed) {
        boolean anonymousMode = PersistentManager.getInstance().get(PrivacySpPersistent.class).isAnonymousMode();
        boolean refusedSecond = PersistentManager.getInstance().get(PrivacySpPersistent.class).isRefusedSecondAgreement();
        boolean resetAnonymity = anonymousMode || refusedSecond;
        // 上次版本号非 0 且不为 5021023 时，重新设置为普通模式
        int lastVersionCode;
        if (resetAnonymity && (lastVersionCode = PersistentManager.getInstance().get(AppStateSpPersistent.class).getLastVersionCode()) != 0 && lastVersionCode != 5021023) {
            resetAnonymity = false;
            // Leaving anonymity also clears the stored mode-change flag and its info.
            PrivacySpPersistent p = PersistentManager.getInstance().get(PrivacySpPersistent.class);
            if (p != null) {
                p.setModeChanged(false);
                p.setModeChangeInfo(null);
            }
        }
        AnonymityIdManager.getInstance().setEnabled(resetAnonymity);
        // The branch follows the manager's reported state. The normal path records a launch
        // session, starts ads through AdStarter and starts the recommendation feed; the anonymous
        // path only reports anonymous device info.
        if (!AnonymityIdManager.getInstance().isEnabled()) {
            TrackHelper.trackTouristSession(activity, "Launch");
            AdStarter.getInstance().initAds(activity);
            RecommendFeedManager.getInstance().start();
        } else {
            TrackHelper.trackAnonymousDeviceInfo(activity);
        }
        // The continuation runs last on both paths, after mode setup and tracking.
        agreed.run();
    }
}
