/*
 * Serializable ad result that adds a countdown value and a mistaken-click flag to every AdInfo
 * field; both stay 0 and false until their setters run.
 */
package app.ad.model;

public class AdCountdownInfo extends AdInfo {

    private static final long serialVersionUID = -4993324840267582449L;
    private long countdown;
    private boolean mistakenClick;

    public long getCountdown() {
        return countdown;
    }

    public boolean isMistakenClick() {
        return mistakenClick;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setMistakenClick(boolean mistakenClick) {
        this.mistakenClick = mistakenClick;
    }

}
