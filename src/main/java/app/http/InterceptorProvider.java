/*
 * Supplies the HTTP client's interceptors and creates fresh instances on each call, with the
 * common-parameter interceptor placed before the shared one.
 */
package app.http;

import app.httpconfig.AppHeadersConfig;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;

import okhttp3.Interceptor;

public class InterceptorProvider extends AppHeadersConfig {

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                new CommonParamsInterceptor(),
                new CommonInterceptor()
        };
    }
}
