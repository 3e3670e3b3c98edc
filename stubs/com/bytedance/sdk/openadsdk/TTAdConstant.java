// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int IMAGE_MODE_VIDEO = 5;
    public static final int IMAGE_MODE_VIDEO_VERTICAL = 15;

    private TTAdConstant() {
    }
}
