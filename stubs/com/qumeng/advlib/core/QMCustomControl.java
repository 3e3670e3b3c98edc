// Stand-in for the Qumeng ad SDK (com.qumeng.advlib): plain placeholder ads, no network traffic.
package com.qumeng.advlib.core;

public abstract class QMCustomControl {
    public abstract String getAndroidId();

    public abstract String getDevImei();

    public abstract String getDevImsi();

    public abstract String getMacAddress();
}
