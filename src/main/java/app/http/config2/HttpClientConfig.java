/*
 * Supplies the common request headers and interceptors for HTTP clients. The headers cover
 * platform, two channel values, the utm source, a traffic-control flag, OS release, device brand
 * and model, plus a fixed app name. getHeaders builds a fresh HttpHeaders on every call, so values
 * that change at runtime are read again each time.
 */
package app.http.config2;

import android.os.Build;

import app.httpconfig.AppHeadersConfig;
import app.settings.ChannelStore;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.TrafficControlUtil;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;

import okhttp3.Interceptor;

public class HttpClientConfig extends AppHeadersConfig {

    @Override
    public HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.addHeader("platform", "Android");
        headers.addHeader("client-v", ChannelStore.resolveChannel());
        headers.addHeader("app-v", ChannelStore.getChannel());
        headers.addHeader("utm-source", ChannelUtils.getChannel(AppContext2.getContext()));
        // 流控标识
        headers.addHeader("X-KY-Traffic-Control", TrafficControlUtil.getTrafficControl(AppContext2.getContext()));
        // Build.VERSION.RELEASE is the user-visible Android release string, such as "13", not the
        // numeric API level.
        headers.addHeader("platform-v", Build.VERSION.RELEASE);
        headers.addHeader("platform-brand", Build.BRAND);
        headers.addHeader("platform-model", Build.MODEL);
        headers.addHeader("app-name", "kuaiyinfm");
        return headers;
    }

    @Override
    public Interceptor[] getInterceptors() {
        // New interceptor instances are created on every call. AuthInterceptor comes first in the
        // array, before CommonInterceptor.
        return new Interceptor[]{new AuthInterceptor(), new CommonInterceptor()};
    }
}
