// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract boolean canReadInstalledPackages();

    public abstract boolean canReadLocation();

    public abstract boolean canUseNetworkState();

    public abstract boolean canUsePhoneState();

    public abstract String getAndroidId();
}
