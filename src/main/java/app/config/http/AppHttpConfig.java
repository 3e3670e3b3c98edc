/*
 * Layers network settings over the inherited header configuration. Each call builds a new timeout
 * object and a one-element interceptor array holding a ParamInterceptor.
 */
package app.config.http;

import com.albevo.player.servers.http.config.TimeoutConfig;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;

import app.net.interceptor.ParamInterceptor;
import app.httpconfig.AppHeadersConfig;
import okhttp3.Interceptor;

public class AppHttpConfig extends AppHeadersConfig {

    @Override
    public Timeouts getTimeouts() {
        // The three values are 20000, 5000 and 20000, given in the order TimeoutConfig's
        // constructor takes them.
        return new TimeoutConfig(20 * 1000L, 5 * 1000L, 20 * 1000L);
    }

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                new ParamInterceptor(),
        };
    }
}
