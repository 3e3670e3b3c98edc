/*
 * Carries a lyrics task id plus its retry settings. No setters or constructors are shown, so
 * values stay null or 0 unless something fills the fields directly, such as field-based
 * deserialization.
 */
package app.lyrics.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class LrcTaskConfig implements HttpMarker {

    private static final long serialVersionUID = -8470334331602267914L;
    private String lrcTaskId;
    private RetryConfig retryConfig;

    public String getLrcTaskId() {
        return lrcTaskId;
    }

    public RetryConfig getRetryConfig() {
        return retryConfig;
    }

    /**
     * Retry settings read by getters only. Both return 0 when the fields are never filled; the
     * units are not defined here.
     */
    public static class RetryConfig implements HttpMarker {

        private static final long serialVersionUID = -3250561234057633413L;
        /**
         * 重试间隔
         */
        private int retryInterval;
        /**
         * 重试次数
         */
        private int retryTime;

        public int getRetryInterval() {
            return retryInterval;
        }

        public int getRetryTime() {
            return retryTime;
        }
    }
}
