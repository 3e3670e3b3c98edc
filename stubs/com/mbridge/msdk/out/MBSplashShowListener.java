// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** The SDK's obfuscated callback names, as the app implements them. */
public interface MBSplashShowListener {
    /** Shown. */
    void e(MBridgeIds ids);

    /** Show failed. */
    void d(MBridgeIds ids, String message);

    /** Clicked. */
    void a(MBridgeIds ids);

    /** Dismissed. */
    void c(MBridgeIds ids, int type);

    /** Count-down tick. */
    void b(MBridgeIds ids, long millisLeft);

    /** Zoom-out started. */
    void f(MBridgeIds ids);

    /** Zoom-out ended. */
    void g(MBridgeIds ids);
}
