package com.lanrenex.domain;

/**
 * Entry point to the domain layer: holds the {@link DomainConfig} the application installs at
 * start-up and hands out its business objects and repositories.
 */
public final class DomainFacade {

    private static final DomainFacade INSTANCE = new DomainFacade();

    private volatile DomainConfig config;

    private DomainFacade() {
    }

    public static DomainFacade getInstance() {
        return INSTANCE;
    }

    public static DomainFacade get() {
        return INSTANCE;
    }

    public void init(DomainConfig config) {
        this.config = config;
    }

    public BusinessProvider getBusinessManager() {
        return config.getBusinessProvider();
    }

    public BusinessProvider business() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getDomain() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusiness() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getDomains() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getServices() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusinessFactory() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getDomainFactory() {
        return config.getBusinessProvider();
    }

    public BusinessProvider businessFactory() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusinessCenter() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getApi() {
        return config.getBusinessProvider();
    }

    public BusinessProvider domain() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusinessProvider() {
        return config.getBusinessProvider();
    }

    public BusinessProvider businessManager() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getFactory() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getDomainManager() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getComponent() {
        return config.getBusinessProvider();
    }

    public BusinessProvider businesses() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getRegistry() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getManager() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusinesses() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getBusinessHub() {
        return config.getBusinessProvider();
    }

    public BusinessProvider businessHub() {
        return config.getBusinessProvider();
    }

    public BusinessProvider appService() {
        return config.getBusinessProvider();
    }

    public BusinessProvider getUserApi() {
        return config.getBusinessProvider();
    }

    public RepositoryProvider getRepository() {
        return config.getRepositoryProvider();
    }

    public RepositoryProvider getRepositories() {
        return config.getRepositoryProvider();
    }

    public RepositoryProvider repositories() {
        return config.getRepositoryProvider();
    }

    public RepositoryProvider getLocalStore() {
        return config.getRepositoryProvider();
    }

    public RepositoryProvider getDataServices() {
        return config.getRepositoryProvider();
    }
}
