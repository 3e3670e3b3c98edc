/*
 * Server settings whose HTTP interceptors are an auth interceptor followed by a common
 * interceptor, in that order. Each call builds a new array holding new interceptor instances.
 */
package app.servers.config2;

import com.albevo.player.servers.http.api.config.ApiServerSettings;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;

import okhttp3.Interceptor;

/**
 * api的
 */
public class ApiInterceptorConfig extends ApiServerSettings {

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                new AuthInterceptor(),
                new CommonInterceptor()
        };
    }

}
