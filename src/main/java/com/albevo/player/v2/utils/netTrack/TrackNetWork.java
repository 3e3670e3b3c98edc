/*
 * Runs the background probes: a WorkManager job reads the persisted probe config, fetches each
 * configured URL once and then enqueues its own next run after the configured delay. Probe
 * requests carry their config item as the OkHttp tag, which NetworkEventListener reads when it is
 * attached to the client. Runs stop rescheduling once the config is missing or disabled.
 */
package com.albevo.player.v2.utils.netTrack;

import util.StringUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TrackNetWork extends Worker {

    public static final String TAG = "TrackNetWork";
    private Context context;

    public TrackNetWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Fetches synchronously on the worker thread and reads the body to the end, so the
     * response-body phases complete; an IOException is printed and swallowed, so one failed probe
     * does not stop the rest.
     */
    private void sendTrackRequest(ResourceConfig.ResourceItem model) {
        if (StringUtils.isEmpty(model.getUrl())) {
            return;
        }
        OkHttpClient client = HttpClientProvider.getClient();
        Request request = new Request.Builder()
                .get()
                .url(model.getUrl())
                .tag(model)
                .build();
        try {
            client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        // Each early return reports success without enqueuing another run, so the chain of probe
        // runs ends there.
        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance().get(AppConfigPersistent.class);
        if (appConfigPersistent == null) {
            return Result.success();
        }
        ResourceConfig netWorkProbesConfig = appConfigPersistent.getNetWorkProbesConfig();
        if (netWorkProbesConfig == null) {
            return Result.success();
        }
        if (!netWorkProbesConfig.isEnabled()) {
            return Result.success();
        }
        for (ResourceConfig.ResourceItem model : netWorkProbesConfig.getResources()) {
            sendTrackRequest(model);
        }

        // schedule the next probe run
        if (netWorkProbesConfig.isEnabled()) {
            WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> request = new OneTimeWorkRequest.Builder(TrackNetWork.class);
            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);
            // The next run waits until the device has a network connection and is also charging.
            builder.setRequiresCharging(true);
            request.addTag(TAG);
            // getInterval is treated as seconds, so 300 becomes 300000 ms, a five-minute delay.
            request.setInitialDelay(netWorkProbesConfig.getInterval() * 1000, TimeUnit.MILLISECONDS);
            request.setConstraints(builder.build());
            WorkManager.getInstance(context).enqueue(request.build());
        }

        return Result.success();
    }
}
