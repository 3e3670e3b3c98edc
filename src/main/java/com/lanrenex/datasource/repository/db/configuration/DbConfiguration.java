/*
 * Holds the database server registry and factory behind a static instance that a subclass
 * publishes by calling init. getInstance returns null before any init, and each later init
 * replaces the instance.
 */
package com.lanrenex.datasource.repository.db.configuration;

public abstract class DbConfiguration {
    private static DbConfiguration instance;
    private DbServerFactory<?> factory;
    private ServerRegistry registry;

    protected void init(ServerRegistry registry, DbServerFactory<?> factory) {
        instance = this;
        this.factory = factory;
        this.registry = registry;
    }

    public static DbConfiguration getInstance() {
        return instance;
    }

    public DbServerFactory<?> getFactory() {
        return factory;
    }

    public ServerRegistry getRegistry() {
        return registry;
    }
}
