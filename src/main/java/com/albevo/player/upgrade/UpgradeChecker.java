package com.albevo.player.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.player.utils.DayUtilsKt;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * Asks the config business, on the given worker, whether an app upgrade is offered, and shows the
 * upgrade dialog when the offer is newer than the installed version and was not put off today.
 */
public class UpgradeChecker {

    private final AppCompatActivity activity;
    private final WorkPoolAgent worker;

    public UpgradeChecker(AppCompatActivity activity, WorkPoolAgent worker) {
        this.activity = activity;
        this.worker = worker;
    }

    public void check() {
        worker.task(() -> DomainFacade.getInstance().getBusinessFactory().getConfigBusiness().getUpgradeInfo())
                .result(this::offer)
                .apply();
    }

    private void offer(UpgradeInfo info) {
        if (info == null || info.getVersionCode() <= installedVersionCode() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        long putOff = PersistentManager.getInstance().get(AppConfigPersistent.class).getAppUpgradeClickNextTipTime();
        if (putOff > 0 && DayUtilsKt.isSameDayByTime(putOff, System.currentTimeMillis())) {
            return;
        }
        new AppUpgradeDialog(activity, info).show();
    }

    private long installedVersionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }
}
