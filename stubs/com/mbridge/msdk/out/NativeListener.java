// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {
    /** The SDK's obfuscated callback names, as the app implements them. */
    public interface NativeAdListener {
        /** Campaigns loaded. */
        void d(List<Campaign> list, int type);

        /** Load failed. */
        void c(String message);

        /** Frames loaded. */
        void b(List<Frame> list);

        /** Clicked. */
        void a(Campaign campaign);

        /** Exposed. */
        void e(int type);
    }
}
