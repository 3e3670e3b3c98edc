/*
 * Package-private unchecked base type for the repository's network and response errors.
 */
package com.lanrenex.datasource.repository.http.configuration.exception;

class RepositoryException extends RuntimeException {

    public RepositoryException(String msg) {
        super(msg);
    }

}
