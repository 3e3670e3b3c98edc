/*
 * Unchecked error thrown for unknown hosts, unparsable JSON and non-success HTTP statuses.
 */
package com.lanrenex.datasource.repository.http.configuration.exception;

public class ResponseException extends RepositoryException {
    public ResponseException(String msg) {
        super(msg);
    }
}
