/*
 * Adds cycle fields to the ad display settings inherited from AdShowConfig: overall and current
 * progress, a reward, a jump target and an integer status. Because it inherits, one cycle_info
 * object carries both sets of values.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class CycleProgress extends AdShowConfig implements HttpMarker {

    private String cycleProgress;
    private String cycleProgressNow;
    private String cycleReward;
    private String jump;
    private int status;

    public String getCycleProgress() {
        return cycleProgress;
    }

    public String getCycleProgressNow() {
        return cycleProgressNow;
    }

    public String getCycleReward() {
        return cycleReward;
    }

    public String getJump() {
        return jump;
    }

    public int getStatus() {
        return status;
    }

    private static final long serialVersionUID = -5303142430611979861L;
}
