/*
 * Supplies an ApiCaller to code that needs to issue requests.
 */
package com.lanrenex.datasource.repository;

public interface ApiCallerProvider {

    ApiCaller getApiCaller();

}
