/*
 * Wraps one loaded ad object together with its AdInfo and provider so its lifecycle can be
 * reported. Callers bind it first, which stores the request and the outside listener and lets the
 * subclass render. Then show2 delegates to onShow. Subclasses report ad events through
 * getCallback, an internal listener that forwards each event to the outside listener and adds
 * tracking and status reports, counting only the first show and the first click.
 */
package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.report.TrackUtils;
import com.cmcm.cmgame.utils.FeedConfig;

import app.ad.listener.AdEventListener;
import config.GameConfigBase;

/**
 * 广告结果，可以理解成一个广告对象吧。里面包含了各种属性，方便广告的上报。
 */

public abstract class AdResult<T> {

    protected static final String TAG = "gamesdk_AdResult";
    // 真实广告对象
    protected T ad;
    // 广告信息
    protected AdInfo info;
    protected AdRequest request;
    // 事务的提供方
    protected GameConfigBase provider;

    // 是否绑定了
    private boolean bound;
    private AdEventListener listener;

    private boolean showed;
    private boolean clicked;
    private boolean closed;

    public AdResult(@NonNull T ad, @NonNull AdInfo info, @NonNull GameConfigBase provider) {
        this.ad = ad;
        this.info = info;
        this.provider = provider;
    }

    /**
     * Sends a tracking event built from this result's info and request; the request source type
     * fills two fields and the page id goes in the last slot.
     */
    protected void reportEvent(byte action) {
        TrackUtils trackUtils = new TrackUtils();
        trackUtils.reportAdEvent(getRequestSourceType(),
                getPlacementId(),
                "",
                action,
                getSource(),
                getRequestSourceType(), getAdId(), getPageId());
    }

    /**
     * 展示广告，需先调用bind
     *
     * @param activity 展示广告的activity
     */
    @MainThread
    public final void show2(Activity activity) {
        // Calling show2 before bind throws IllegalStateException; bind is what sets this flag.
        if (!bound) {
            throw new IllegalStateException("call bindAd(……) first");
        }
        onShow(activity);


    }
    @CallSuper
    public void bind(@NonNull Activity activity,
                     @Nullable AdRequest request,
                     @Nullable AdEventListener listener) {
        // request and listener are stored before renderAd, so callback events fired while
        // rendering already reach the outside listener and carry the request's scene.
        bound = true;
        this.request = request;
        this.listener = listener;
        renderAd(activity, request, listener);

        // By default, after rendering, the internal callback passes a mute-changed(true) event on
        // to the listener; subclasses can turn this off by overriding shouldReportOnBind.
        if (shouldReportOnBind()) {
            getCallback().onAdMuteChanged(true);
        }

    }

    private String getScene() {
        return request == null ? "" : request.getScene();
    }
    private String getRequestSourceType() {
        return request != null ? request.getSourceType() : "";
    }
    private int getSequence() {
        return info != null ? info.getSequence() : 0;
    }
    /**
     * @return 广告的View
     */
    public abstract @Nullable
    View getView();

    protected abstract void renderAd(@NonNull Activity activity,
                                   @Nullable AdRequest request,
                                   @Nullable AdEventListener listener);

    protected abstract void onShow(Activity activity);

    /**
     * 销毁
     */
    @CallSuper
    public void onDestroy() {
    }

    /**
     * 是否绑定成功之后就上报广告，如果子类有自己的逻辑，可以覆盖该方法
     */
    protected boolean shouldReportOnBind() {
        return true;
    }

    protected void reportStatus(int status) {
        FeedConfig.reportAdStatus(getScene(), getSequence(), status, getProviderSourceType());
    }

    private void reportClick() {
        reportEvent((byte) 2);
    }

    private void reportShow() {
        reportEvent((byte) 1);
    }

    public String getPlacementId() {
        return info != null ? info.getPlacementId() : "";
    }

    /**
     * Returns the internal listener, which a field initializer creates, so it is non-null once
     * construction finishes, even before bind.
     */
    public AdEventListener getCallback() {
        return internalListener;
    }

    public String getPageId() {
        return info != null ? info.getPageId() : "";
    }

    public String getAdId() {
        return info != null ? info.getAdId() : "";
    }

    protected String getSource() {
        return info != null ? info.getSource() : "";
    }

    protected String getProviderSourceType() {
        return provider != null ? provider.getSourceType() : null;
    }

    // 内部回调类
    private AdEventListener internalListener = new AdEventListener() {
        @Override
        public void onAdLoading() {
            // Each handler reads the listener field at call time, so events that arrive before
            // bind, or with a null listener, are only reported and not forwarded.
            if (listener != null) {
                listener.onAdLoading();
            }
        }

        @Override
        public void onAdPreloaded() {
            if (listener != null) {
                listener.onAdPreloaded();
            }
            reportStatus(4);

        }

        @Override
        public void onAdMuteChanged(boolean isMute) {
            if (listener != null) {
                listener.onAdMuteChanged(isMute);
            }
        }

        @Override
        public void onAdCompleted() {
            if (listener != null) {
                listener.onAdCompleted();
            }
        }

        @Override
        public void onAdRewardEarned() {
            if (listener != null) {
                listener.onAdRewardEarned();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            // Every click is forwarded, but tracking and the status report happen only on the
            // first click.
            if (!clicked) {
                reportClick();
                reportStatus(2);
            }
            clicked = true;
        }

        @Override
        public void onAdClosed() {
            closed = true;
            if (listener != null) {
                listener.onAdClosed();
            }
            // Unlike shows and clicks, a close is reported each time it is signalled.
            reportStatus(3);
        }

        @Override
        public void onAdShowed() {
            // 防止重复曝光
            if (showed) {
                return;
            }

            if (listener != null) {
                listener.onAdShowed();
            }
            reportShow();
            reportStatus(1);
            showed = true;
        }
    };
}
