package com.albevo.player.servers.http.config;

import com.lanrenex.datasource.repository.http.configuration.Timeouts;

/**
 * Fixed timeouts in milliseconds, given in the order of Timeouts: connect, read, write.
 */
public class TimeoutConfig implements Timeouts {
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;

    public TimeoutConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    @Override
    public long getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public long getReadTimeout() {
        return readTimeout;
    }

    @Override
    public long getWriteTimeout() {
        return writeTimeout;
    }
}
