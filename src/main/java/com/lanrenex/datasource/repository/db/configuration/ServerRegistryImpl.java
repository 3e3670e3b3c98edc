/*
 * Keeps database server configurations in a TreeMap ordered by StringUtils.COMPARATOR and guarded
 * by a read-write lock. The constructor registers each non-null entry and then stores the default
 * name. getServer uses that name when its argument is empty and throws NullPointerException when
 * nothing matches. The default is not checked against the registered names, so a default with no
 * matching entry only fails at lookup.
 */
package com.lanrenex.datasource.repository.db.configuration;

import util.ArrayUtils;
import util.StringUtils;

import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ServerRegistryImpl implements ServerRegistry{
    private final TreeMap<String, ServerConfig> servers;
    private final ReadWriteLock lock;
    private String defaultName;
    private volatile boolean initialized;

    public ServerRegistryImpl(String defaultName, ServerConfig... servers) {
        this.servers = new TreeMap<>(StringUtils.COMPARATOR);
        this.lock = new ReentrantReadWriteLock();
        if (initialized)
            return;

        initialized = true;
        if (!ArrayUtils.isNotEmpty(servers))
            throw new NullPointerException("servers should not be null");

        // A later entry with the same name replaces an earlier one.
        for (ServerConfig server : servers) {
            register(server);
        }

        if (StringUtils.isEmpty(defaultName))
            throw new NullPointerException("default server should not be null");

        this.defaultName = defaultName;
    }

    private void register(ServerConfig server) {
        if (server == null)
            return;

        String name = server.getName();
        Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            servers.put(name, server);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public ServerConfig getServer(String name) {
        if (StringUtils.isEmpty(name)) {
            name = defaultName;
        }

        Lock lock = this.lock.readLock();
        ServerConfig server;
        try {
            lock.lock();
            server = servers.get(name);
        } finally {
            lock.unlock();
        }

        // Example: entries main and log with default main; getServer("") returns main,
        // getServer("x") throws.
        if (server == null) {
            throw new NullPointerException("can not find " + name + " server");
        }

        return server;
    }
}
