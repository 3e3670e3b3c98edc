// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

public interface BDAppNativeOnClickListener {
    /** type 1: the page asks for a video ad to be loaded; type 2: to be shown. */
    void onClick(int type, String url);

    void onActivityClosed();
}
