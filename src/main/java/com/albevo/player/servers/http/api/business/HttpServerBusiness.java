package com.albevo.player.servers.http.api.business;

/**
 * The HTTP servers of the domain layer. No caller asks it anything yet.
 */
public interface HttpServerBusiness {
}
