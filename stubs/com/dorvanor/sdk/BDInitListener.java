// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

public interface BDInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
