/*
 * Supplies the HTTP interceptors: a new AuthInterceptor, then a new CommonInterceptor, created on
 * each call in that order, so no instance is shared between calls.
 */
package app.servers.config;

import com.albevo.player.servers.http.api.config.ApiServerSettings;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;

import okhttp3.Interceptor;

/**
 * Description:
 * <p>服务器配置</p>
 */
public class ServerConfig extends ApiServerSettings {

    @Override
    public Interceptor[] getInterceptors() {
        Interceptor auth = new AuthInterceptor();
        Interceptor log = new CommonInterceptor();
        return new Interceptor[]{
                auth,
                log,
        };
    }
}
