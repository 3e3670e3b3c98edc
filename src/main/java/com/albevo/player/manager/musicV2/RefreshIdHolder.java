/*
 * Mutable holder for a single refresh id, null until setRefreshId is called.
 */
package com.albevo.player.manager.musicV2;

public class RefreshIdHolder {
    String refreshId;

    public String getRefreshId() {
        return refreshId;
    }

    public void setRefreshId(String refreshId) {
        this.refreshId = refreshId;
    }
}
