package com.albevo.player.servers.http.api.business;

/**
 * Plain HTTP requests of the domain layer. No caller asks it anything yet.
 */
public interface HttpRequestBusiness {
}
