// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    final Context context;
    final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener l) {
        BdAd.answer(l::onNoAd, () -> l.onNativeLoad(Collections.singletonList(new NativeResponse(adId))));
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener l) {
        BdAd.answer(l::onNoAd, () -> l.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adId))));
    }
}
