// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

/** The SDK's obfuscated callback names, as the app implements them. */
public interface MBSplashLoadListener {
    /** Loaded. */
    void c(MBridgeIds ids, int requestType);

    /** Load failed. */
    void b(MBridgeIds ids, String message, int requestType);

    /** Whether zoom-out is supported. */
    void a(MBridgeIds ids, boolean supportZoomOut);
}
