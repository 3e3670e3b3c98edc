/*
 * Receives an ad load's result: an error message or the loaded AdInfo.
 */
package com.albevo.player.v2.third.ad;

import app.ad.AdInfo;

// 广告加载的回调接口
public interface AdLoadCallback {
    void onError(String message);
    void onSuccess(AdInfo adInfo);
}
