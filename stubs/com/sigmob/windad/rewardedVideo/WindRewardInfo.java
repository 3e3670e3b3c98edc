// Stand-in for the Sigmob ad SDK (com.sigmob.windad): plain placeholder ads, no network traffic.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
