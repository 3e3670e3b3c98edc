/*
 * Unchecked wrapper that the repositories throw around any Throwable hit while reaching their
 * data.
 */
package com.lanrenex.datasource.repository;

public class DataAccessException extends RuntimeException {

    private static final long serialVersionUID = 1644867030008895367L;

    public DataAccessException(Throwable throwable) {
        super(throwable);
    }
}
