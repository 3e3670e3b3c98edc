// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.nativ;

/** The app behind an ad; the stand-in ads advertise no app. */
public class NativeUnifiedADAppMiitInfo {
    public String getAppName() {
        return null;
    }
}
