/*
 * Describes a server by a name and an integer version number.
 */
package com.lanrenex.datasource.repository.db.configuration;

public interface ServerInfo {
    String name();
    int version();
}
