/*
 * Base for ad loaders. The constructor gives each instance a random request id and then runs the
 * subclass's initAd. For the "ocean_engine" source, if the loader is built off the main thread,
 * initAd is posted to the main handler; otherwise it runs inline. A NullPointerException or
 * NoClassDefFoundError thrown by an inline initAd sets failed. request checks that flag and either
 * reports an init failure or passes the item to doLoad.
 */
package app.ads3;

import util.StringUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import java.util.UUID;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.executor4.AdExecutor;
import app.ad.executor.NetOptimizer;
import loader.Requester;

import org.json.JSONObject;

/**
 * 公共的AdLoader
 */

public abstract class AbstractAdLoader implements Requester {

    public String slotId;
    public String requestId;
    public Handler handler;
    public JSONObject params;
    public Context context;

    /**
     * Set only in the constructor's catch block and read by request. An exception from a posted
     * initAd runs later on the main thread, outside that catch.
     */
    public boolean failed = false;

    /**
     * Taken when the fields are initialized, before the constructor body runs initAd.
     */
    public long startTime = SystemClock.elapsedRealtime();

    public AbstractAdLoader(Context context, String slotId, JSONObject params, Handler handler) {
        this.handler = handler;
        this.params = params;
        this.slotId = slotId;
        this.context = context;
        // A new UUID for each loader instance, so every loader carries its own request id.
        this.requestId = UUID.randomUUID().toString();
        try {
            if (StringUtils.areEqual(getSource(), "ocean_engine")
                    && !(Looper.getMainLooper().getThread() == Thread.currentThread())) {
                //这个不能放子线程初始化
                MainHandler.handler.post(this::initAd);
            } else {
                initAd();
            }
        } catch (NullPointerException | NoClassDefFoundError exception) {
            failed = true;
        }
    }

    public abstract void initAd();

    public abstract void doLoad(@NonNull AdItem adItem,
                                boolean acq,
                                boolean isCache,
                                AdConfig adConfig);

    @Override
    public void request(@NonNull AdItem adItem,
                               boolean acq,
                               boolean isCache,
                               AdConfig adConfig) {
        // When init failed, no load is attempted and the failure is reported with code "2001|"
        // plus the source name. This path reads adConfig, so adConfig must not be null here.
        if (failed) {
            Context context = AppContext2.getContext();
            AdReporter.reportAdRequest(slotId,
                    adConfig.getAdGroupHash(),
                    false,
                    adConfig.getGroupId(),
                    context.getString(ResIds.StringRes2.init_failed),
                    adConfig.getAbId(),
                    "2001|" + getSource() + "初始化失败",
                    null,
                    "",
                    0L);
        } else {
            // With NetOptimizer.enabled, doLoad runs on the calling thread; otherwise it is queued
            // on AdExecutor.executor.
            if (NetOptimizer.enabled) {
                doLoad(adItem, acq, isCache, adConfig);
            } else {
                AdExecutor.executor.execute(() -> doLoad(adItem, acq, isCache, adConfig));
            }

        }
    }

    public abstract String getSource();

    /**
     * True only when store2 is non-zero and differs from store1: (3,5) gives true, (3,0) gives
     * false and (5,5) gives false.
     */
    public boolean isChanged(int store1, int store2) {
        return store2 != 0 && store1 != store2;
    }
}
