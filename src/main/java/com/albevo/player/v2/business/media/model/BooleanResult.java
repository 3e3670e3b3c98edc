/*
 * Holds one boolean answer from a check call; it reads false until setResult runs.
 */
package com.albevo.player.v2.business.media.model;

public class BooleanResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
