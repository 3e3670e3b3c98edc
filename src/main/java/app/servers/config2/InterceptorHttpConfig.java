/*
 * Header configuration that also supplies an auth interceptor followed by a common interceptor,
 * creating new instances on every call.
 */
package app.servers.config2;

import app.httpconfig.AppHeadersConfig;

import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;

import okhttp3.Interceptor;

public class InterceptorHttpConfig extends AppHeadersConfig {

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                new AuthInterceptor(),
                new CommonInterceptor()
        };
    }
}
