package com.lanrenex.domain;

/**
 * What the application hands to {@link DomainFacade#init(DomainConfig)}.
 */
public interface DomainConfig {

    BusinessProvider getBusinessProvider();

    RepositoryProvider getRepositoryProvider();
}
