/*
 * Loads the data the main screen needs at startup on a worker from WorkPoolAgent. prepareData runs
 * as the worker task, and the result callback either posts "prepareDataEnd" with the stored
 * first-start flag or shows a server-error toast and finishes the activity. When the stored flag
 * is false, a chain of local steps is tried first. If that fails or the flag is true, init data is
 * loaded over the network and the key-value config step is rerun. Worker errors are passed to
 * AuthErrorHandler with the activity.
 */
package com.albevo.player.v2.ui.main.startup.steps;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.ui.main.presenter.dispose.AccountDispose;
import com.albevo.player.v2.ui.main.presenter.dispose.ChannelDispose;
import com.albevo.player.v2.ui.main.presenter.dispose.FeedRecommendDispose;
import com.albevo.player.v2.ui.main.presenter.dispose.KvConfigStep;
import com.albevo.player.v2.ui.main.presenter.dispose.LocationStep;
import com.albevo.player.v2.ui.main.presenter.dispose.SwitchStep;
import com.albevo.player.v2.ui.main.presenter.dispose.TabStep;
import com.albevo.player.v2.ui.main.presenter.dispose.TopTabStep;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.base.worker.WorkerTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import app.auth.AuthErrorHandler;

// 启动期初始化数据获取步骤
public class PrepareDataStep implements WorkerTask, WorkerCallback {

    private final static String TAG = "PrepareDataStep";


    private final Activity activity;
    /**
     * Stored first-start flag read in prepareData, with true as the default when absent; false
     * until that read happens.
     */
    private boolean loaded = false;
    private final WorkPoolAgent scheduler;
    /**
     * Set by prepareData just before it returns so the result callback can label its trace event
     * as network or local.
     */
    private boolean fromNetwork = false;

    public PrepareDataStep(Activity activity) {
        StartupTracer.recordEvent("data start");
        this.activity = activity;
        this.scheduler = WorkPoolAgent.obtain();
        this.scheduler.bindTask(this);
        this.scheduler.bindCallback(this);
    }

    @Override
    public boolean isDestroyedOrFinishing() {
        return activity.isDestroyed() || activity.isFinishing();
    }


    @Override
    public void onWorkStart() {

    }

    // 未加载过时先走本地处理链，失败或已加载时走网络
    private Boolean prepareData() {
        boolean ret = false;
        try {
            // Raises both the Linux and the Java priority of the worker thread this task runs on.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            AppStateSpPersistent appStateSpPersistent = PersistentManager.getInstance().get(AppStateSpPersistent.class);
            loaded = appStateSpPersistent.getFirstStart(true);
            if (!loaded) {
                StartupTracer.recordEvent("system db start");
                // The chain is built from its tail outward, so SwitchStep is the head whose
                // dispose starts the run and KvConfigStep is the last step; ret takes whatever the
                // head returns.
                KvConfigStep kvConfigStep = new KvConfigStep();
                FeedRecommendDispose feedRecommendDispose = new FeedRecommendDispose(kvConfigStep);
                ChannelDispose channelDispose = new ChannelDispose(feedRecommendDispose);
                TabStep tabStep = new TabStep(channelDispose);
                TopTabStep topTabStep = new TopTabStep(tabStep);
                LocationStep locationStep = new LocationStep(topTabStep);
                AccountDispose accountDispose = new AccountDispose(locationStep);
                SwitchStep switchStep = new SwitchStep(accountDispose);
                ret = switchStep.dispose();
                AccountManager.getInstance2().ensureTouristAccount();
                StartupTracer.recordEvent("system db end");
            } else {
                ret = false;
            }
        } catch (Exception e) {
            // An exception thrown before dispose returns leaves ret false, so the network load
            // below still runs.
            Logger.logError(TAG, "preparedata db error", e);
        }
        if (ret) {
            fromNetwork = false;
            return true;
        }
        fromNetwork = true;
        // Passes 1 when the stored flag was true and 0 when the local chain was tried and failed.
        // A false result reaches the result callback, which closes the activity.
        ret = DomainFacade.getInstance().getBusinessFactory().getConfigBusiness().loadInitData(loaded ? 1 : 0);
        if (ret) {
            // The stored key-value config reaches its managers (the exit window's, ...) as the
            // local chain's last step hands it on.
            new KvConfigStep().dispose();
        }
        // Runs whether or not the network load succeeded, so a tourist account is ensured on this
        // path as well as on the local one.
        AccountManager.getInstance2().ensureTouristAccount();
        return ret;
    }

    public void start() {
        // Captured on the calling thread, so the measured duration covers queueing as well as the
        // whole prepareData run.
        long startTime = SystemClock.elapsedRealtime();
        scheduler
                .task(this::prepareData)
                .result(ret -> {
                    if (fromNetwork) {
                        StartupTracer.recordEvent("data net end");
                    } else {
                        StartupTracer.recordEvent("data db end");
                    }
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("onProcess end(").append(fromNetwork ? "net): " : "db): ").append(SystemClock.elapsedRealtime() - startTime);
                    if (ret) {
                        // Subscribers to "prepareDataEnd" receive the stored first-start flag, not
                        // which path supplied the data.
                        LiveMirror.getInstance().post("prepareDataEnd", loaded);
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.server_error));
                        activity.finish();
                    }
                })
                .error(e -> {
                    // An exception escaping prepareData ends the same way as a false result: error
                    // toast, then the activity finishes.
                    Logger.logError(TAG, "preparedata http error", e);
                    ToastUtils.show(activity, activity.getString(R.string.server_error));
                    activity.finish();
                    return false;
                })
                .apply();
    }

    @Override
    public void onWorkEnd() {

    }

    @Override
    public void onError(Throwable throwable) {
        AuthErrorHandler.handleAuthError(activity, throwable);
    }


    public boolean isLoaded() {
        return loaded;
    }
}
