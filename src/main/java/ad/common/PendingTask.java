/*
 * Mutable holder of a task title, an expiry time and a retry count, with no logic; the no-argument
 * constructor leaves title null and both numbers 0.
 */
package ad.common;

public class PendingTask {

    private int retryCount;
    private long expireTime;
    private String title;

    public PendingTask() {
    }

    public PendingTask(String title, long expireTime, int retryCount) {
        this.title = title;
        this.expireTime = expireTime;
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Any int is accepted, including negatives; nothing here increments or limits retries.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getTitle() {
        return title;
    }
}
