/*
 * Holds two millisecond values, the time an authority was opened and the avoid-ad span; nothing
 * here relates or checks them.
 */
package evtevex;

public class AuthorityTimes {

    //开启时的毫秒数
    private long openAuthorityTimeMils;
    //避免广告的毫秒数
    private long avoidTimeMils;

    public long getAvoidTimeMils() {
        return avoidTimeMils;
    }

    public long getOpenAuthorityTimeMils() {
        return openAuthorityTimeMils;
    }

    public void setAvoidTimeMils(long avoidTimeMils) {
        this.avoidTimeMils = avoidTimeMils;
    }

    public void setOpenAuthorityTimeMils(long openAuthorityTimeMils) {
        this.openAuthorityTimeMils = openAuthorityTimeMils;
    }
}
