package com.albevo.player.v2.ui.main.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.albevo.player.v2.business.config.ConfigRepository;
import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.netTrack.TrackNetWork;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * The start-up step delay ms after the main screen is drawn: the heart beat, the network probes
 * (their config is kept, and TrackNetWork probes now and then on its own schedule) and the upgrade
 * check.
 */
public class DelayedSettings extends BaseSetting {

    private final AppCompatActivity activity;
    private final int delay;

    public DelayedSettings(AppCompatActivity activity, int delay) {
        super(activity);
        this.activity = activity;
        this.delay = delay;
    }

    public void start() {
        MainHandler.mainHandler.postDelayed(this::run, delay);
    }

    private void run() {
        getWorker().task(() -> config().getFeedConfig()).apply();
        getWorker().task(() -> config().getCommonConfig()).result(this::startProbes).apply();
        new DelayedUpgrade(activity, 0).scheduleUpgrade();
    }

    private void startProbes(ResourceConfig probes) {
        if (probes == null) {
            return;
        }
        PersistentManager.getInstance().get(AppConfigPersistent.class).setNetWorkProbesConfig(probes);
        if (probes.isEnabled()) {
            WorkManager.getInstance(activity).enqueue(new OneTimeWorkRequest.Builder(TrackNetWork.class).addTag(TrackNetWork.TAG).build());
        }
    }

    private static ConfigRepository config() {
        return DomainFacade.getInstance().getBusinessFactory().getConfigBusiness();
    }
}
