package com.lanrenex.download;

/**
 * How much of a download has arrived.
 */
public class DownloadSize {

    private final long downloaded;
    private final long total;

    public DownloadSize(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    /** Percent done, 0 to 100; 0 while the total size is unknown. */
    public int getProgress() {
        return total <= 0 ? 0 : (int) (downloaded * 100 / total);
    }

    public int getPercent() {
        return getProgress();
    }

    public String getPercentText() {
        return getProgress() + "%";
    }
}
