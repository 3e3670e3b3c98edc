// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** The SDK's obfuscated callback names, as the app implements them. */
public interface RewardVideoListener {
    /** Ad data loaded. */
    void c(MBridgeIds ids);

    /** Video loaded. */
    void i(MBridgeIds ids);

    /** Video load failed. */
    void h(MBridgeIds ids, String message);

    /** Shown. */
    void b(MBridgeIds ids);

    /** Show failed. */
    void e(MBridgeIds ids, String message);

    /** Clicked. */
    void f(MBridgeIds ids);

    /** Video complete. */
    void d(MBridgeIds ids);

    /** End card shown. */
    void g(MBridgeIds ids);

    /** Closed, with whether the video was watched to the end. */
    void a(MBridgeIds ids, RewardInfo info);
}
