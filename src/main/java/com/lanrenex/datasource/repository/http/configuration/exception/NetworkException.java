/*
 * Unchecked error thrown for request timeouts and connection failures.
 */
package com.lanrenex.datasource.repository.http.configuration.exception;

public class NetworkException extends RepositoryException {
    public NetworkException(String msg) {
        super(msg);
    }
}
