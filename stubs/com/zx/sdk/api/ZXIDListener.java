// Stand-in for the ZX device-ID SDK (com.zx.sdk): no ID service here, so every request fails.
package com.zx.sdk.api;

public interface ZXIDListener {
    void onSuccess(ZXID zxid);

    void onFailed(int code, String msg);
}
