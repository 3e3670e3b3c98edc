// Stand-in for the Sigmob ad SDK (com.sigmob.windad): plain placeholder ads, no network traffic.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;

    public WindAdOptions(String appKey, String appId, boolean personalized) {
        this.appId = appId;
    }
}
