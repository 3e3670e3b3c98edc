package app.reward;

/**
 * Plain holder for a task status reply: status, coin, duration, time, next level, tip message and
 * target URL, each stored and returned as given.
 */
public class TaskStatusInfo {
    /**
     * The int fields start at 0 and the Strings at null; no setter checks ranges, so any status
     * code or negative count is kept as is.
     */
    private int status;
    private int coin;
    private int duration;
    private int time;
    private String tipMessage;
    // 目标地址
    private String targetUrl;
    /**
     * nextLevel is a single int with no link to the gold egg levels kept elsewhere; copying it
     * anywhere is up to the caller.
     */
    private int nextLevel;

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTime() {
        return time;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
