/*
 * Choices for which networks a download may use.
 */
package app.stats;

public enum DownloadNetworkPolicy {
    /**
     * wifi下载
     */
    ONLY_WIFI,
    /**
     * wifi和流量下载
     */
    All,
}
