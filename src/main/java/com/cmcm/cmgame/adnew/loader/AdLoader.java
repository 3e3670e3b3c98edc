/*
 * Base for a chain of ad loaders in which each one tries its own placement and, on failure, hands
 * over to its parent loader. load skips to loadNext when no placement id is set; otherwise it
 * calls the subclass's doLoad. Subclasses report results through listener, a ListenerDelegate that
 * wraps the caller's AdLoadListener. Each failure advances the chain and is reported, but the
 * caller only hears an error once the last loader has failed. Success marks the loader as loaded
 * for getLoadedLoader, and release tears down the whole parent chain.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.cmcm.cmgame.common.log.LogUtil;
import com.cmcm.cmgame.report.ReportHelper;
import com.cmcm.cmgame.report.TrackUtils;
import com.cmcm.cmgame.utils.FeedConfig;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.List;

import app.ad.listener.AdLoadListener;
import config.GameConfigBase;

/**
 * 加载广告
 */

public abstract class AdLoader {
    // log tag
    protected static final String TAG = "gamesdk_AdLoader";
    // 广告的相关信息
    protected AdInfo adInfo;
    // 请求参数
    protected AdRequest request;
    //广告Id
    protected String adId;
    //广告位Id
    protected String placementId;
    // 事务对应的activity
    protected Activity activity;
    // 应用上下文
    protected Context context;
    // 包装外部写入的listener
    protected ListenerDelegate listener;
    // 广告提供方信息
    protected GameConfigBase adProvider;
    // 是否释放
    private boolean released;
    // 是否加载过
    private boolean loaded;
    // 父级loader
    private AdLoader parentLoader;

    /**
     * Keeps the application context alongside the activity, so context stays usable after release
     * clears activity; placementId and adId are copied out of adInfo once, here.
     */
    public AdLoader(@NonNull Activity activity, @NonNull AdInfo adInfo,
                    GameConfigBase adProvider,
                    @Nullable AdLoadListener listener, @Nullable AdRequest request) {
        this.activity = activity;
        this.context = activity.getApplication();
        this.listener = new ListenerDelegate(listener);
        this.request = request;
        this.adProvider = adProvider;
        this.placementId = adInfo.getPlacementId();
        this.adId = adInfo.getAdId();
        this.adInfo = adInfo;
    }

    /**
     * Releases this loader and every parent up the chain. The released flag makes later loadNext
     * calls do nothing, so no failure callback reaches the caller afterwards.
     */
    public void release() {
        released = true;
        activity = null;
        if (parentLoader != null) {
            parentLoader.release();
        }
        parentLoader = null;
        this.request = null;
    }


    /**
     * Walks from this loader up through its parents and returns the first one whose delegate
     * received onAdLoaded, or null if none has.
     */
    public AdLoader getLoadedLoader() {
        if (loaded) {
            return this;
        }
        return parentLoader != null ? parentLoader.getLoadedLoader() : null;
    }

    public void load() {
        // An unset placement id counts as a failure of this link without any error report, so the
        // chain moves on at once.
        if (TextUtils.isEmpty(placementId)) {
            loadNext();
            if (shouldLogError()) {
                logError("load - 广告id 未设置 ");
            }
            return;
        }
        doLoad();
    }

    /**
     * 实际上执行load的方法，不同loader需要提供该方法。
     */
    protected abstract void doLoad();

    /**
     * load失败之后，加载下一个。本类提供了一个默认的寻找下一个Loader的方法。
     */
    protected void loadNext() {
        if (released) {
            return;
        }
        // With a parent, the parent starts its own load. Only when the chain is exhausted is the
        // caller told, through ThreadUtils.post, with placement "loadNext" and code 0.
        if (parentLoader != null) {
            parentLoader.load();
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && listener.delegate != null) {
                        listener.delegate.onLoadError("loadNext", 0, "所有广告都加载失败了");
                    }
                }
            });
        }
    }

    /**
     * 上报事件日志
     */
    protected void reportEvent(byte action) {
        TrackUtils trackUtils = new TrackUtils();
        trackUtils.reportAdEvent(getRequestSourceType(), placementId, "",
                action, getSource(),
                getRequestSourceType(), adId, getLoaderName());
    }

    protected String getProviderSourceType() {
        return adProvider != null ? adProvider.getSourceType() : null;
    }

    /**
     * @param placementId 广告位id
     * @param errorCode   错误码
     * @param errorMsg    错误信息
     */

    protected void reportError(String placementId, int errorCode, String errorMsg) {
        // The error scene joins the placement id and source with a dash; for example, placement
        // "123" and source "abc" give "123-abc".
        String scene = placementId + "-" + getSource();
        ReportHelper.reportAdError(scene, errorCode, errorMsg);
    }


    private void reportClick() {
        reportEvent((byte) 2);
    }

    private void reportShow() {
        reportEvent((byte) 1);
    }

    private void reportFail() {
        reportEvent((byte) 21);
    }

    private String getScene() {
        return request == null ? "" : request.getScene();
    }

    private int getSequence() {
        return adInfo != null ? adInfo.getSequence() : 0;
    }

    private String getRequestSourceType() {
        return request != null ? request.getSourceType() : "";
    }

    private String getSource() {
        return adInfo != null ? adInfo.getSource() : "";
    }

    // 获取Loader的名字
    protected abstract String getLoaderName();

    /**
     * 没有请求参数时默认返回1
     *
     * @return 加载的广告数量
     */
    protected int getLoadAdCount() {
        return request != null ? request.getLoadAdCount() : 1;
    }

    /**
     * 统一的加载回调类，属于内部加载回调类，对外的回调仍然是AdLoadListener。
     */
    public class ListenerDelegate implements AdLoadListener {
        /**
         * The caller's listener; it may be null, in which case results are dropped.
         */
        AdLoadListener delegate;

        ListenerDelegate(AdLoadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLoadError(String placementId, int errorCode, String errorMsg) {
            // The error is not passed to delegate here. loadNext runs first, so the next loader
            // starts before this failure is reported.
            loadNext();
            reportFail();
            reportError(placementId, errorCode, errorMsg);
        }

        @Override
        public void onAdLoaded(List<AdResult<?>> adResults) {
            // Set before forwarding, so getLoadedLoader finds this loader even if the delegate
            // throws; any exception from the delegate is swallowed.
            loaded = true;
            try {
                if (this.delegate != null) {
                    this.delegate.onAdLoaded(adResults);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 是否需要把错误日志打印到控制台，默认都是true
     */
    protected boolean shouldLogError() {
        return true;
    }

    protected void reportLoadCount(int loadCount) {
        FeedConfig.reportAdStatus(getScene(), getSequence(), loadCount, getProviderSourceType());
    }

    /**
     * 打印错误日志到控制台
     */
    protected void logError(String msg) {
        msg = String.format("%s, %s, %s, 广告类型：%s, adId:%s,",
                msg, getSource(), getProviderSourceType(), adId, placementId);
        LogUtil.error(TAG, msg);
    }

    // 设置父级loader(当前Loader加载失败之后，会启动父Loader加载)
    public void setParentLoader(AdLoader parentLoader) {
        this.parentLoader = parentLoader;
    }
}
