// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.view.View;

import java.util.List;

public interface BDAdvanceNativeExpressListener {
    void onLoadExpressList(List<BDAdvanceNativeExpressAdItem> list);

    void onAdFailed();

    void onAdRenderSuccess(View view, float width, float height);

    void onAdRenderFailed(View view);

    void onAdShow();

    void onAdClicked();

    void onAdClose(View view);
}
