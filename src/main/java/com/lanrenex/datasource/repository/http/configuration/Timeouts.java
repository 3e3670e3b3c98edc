/*
 * Gives the connect, read and write timeouts as long values.
 */
package com.lanrenex.datasource.repository.http.configuration;

public interface Timeouts {
    long getConnectTimeout();

    long getReadTimeout();

    long getWriteTimeout();
}
