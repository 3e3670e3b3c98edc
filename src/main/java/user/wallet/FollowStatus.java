/*
 * Holds a follow state as a boolean plus a followPop int, which stay false and 0 until set.
 */
package user.wallet;

public class FollowStatus {

    private boolean status;

    private int followPop;

    public int getFollowPop() {
        return followPop;
    }

    public boolean isStatus() {
        return status;
    }

    public void setFollowPop(int followPop) {
        this.followPop = followPop;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
