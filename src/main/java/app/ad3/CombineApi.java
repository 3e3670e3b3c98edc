/*
 * Carries only the combineApiServer server-name annotation and declares no endpoints.
 */
package app.ad3;

import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

@HttpServerName(name = "combineApiServer")
public interface CombineApi {
}
