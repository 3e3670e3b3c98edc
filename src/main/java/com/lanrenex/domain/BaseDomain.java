package com.lanrenex.domain;

/**
 * Base of the business objects: gives them the repositories installed through
 * {@link DomainFacade#init(DomainConfig)}.
 */
public abstract class BaseDomain {

    protected RepositoryProvider getRepository() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider repositories() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider getRepositories() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider getDatabase() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider getRepositoryManager() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider getRepositoryFactory() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider getDataSource() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider repository() {
        return DomainFacade.getInstance().getRepository();
    }

    protected RepositoryProvider repositoryFactory() {
        return DomainFacade.getInstance().getRepository();
    }
}
