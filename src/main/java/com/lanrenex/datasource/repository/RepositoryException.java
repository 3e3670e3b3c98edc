package com.lanrenex.datasource.repository;

/**
 * A repository call that could not be built or run; a {@link DataAccessException} like the others.
 */
public class RepositoryException extends DataAccessException {

    public RepositoryException(Throwable throwable) {
        super(throwable);
    }
}
