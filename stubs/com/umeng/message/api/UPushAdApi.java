// Stand-in for the Umeng push SDK (com.umeng.message): the ad-load callback types its ad loaders use.
package com.umeng.message.api;

public interface UPushAdApi {
    enum AdType {
        FEED
    }

    /** An ad ready to show. */
    interface AdDisplay {
    }

    interface AdLoadListener<T> {
        /** Load failed with a reason. */
        void a(AdType adType, String reason);

        /** Load succeeded. */
        void b(AdType adType, AdDisplay display);
    }
}
