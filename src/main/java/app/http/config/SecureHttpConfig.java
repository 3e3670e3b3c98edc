/*
 * Supplies the settings for HTTPS requests: the same user agent, SDK version and screen-size
 * headers as AppHttpConfig but no version code, a trust manager only in debug, longer timeouts,
 * AdResponseParser as the callback, and AuthInterceptor ahead of CommonInterceptor. The user agent
 * and screen size are cached in fields after their first lookup.
 */
package app.http.config;

import com.albevo.combine.config.AdSettings;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.servers.http.config.CommonServerConfig;
import com.albevo.player.servers.http.config.SslTrustManager;
import com.albevo.player.servers.http.config.TimeoutConfig;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;

import ad.loader.AdManager;
import app.util4.ScreenUtils;
import util.StringUtils;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

public class SecureHttpConfig extends CommonServerConfig {

    private String userAgent;
    private int screenWidth;
    private int screenHeight;

    private void initUserAgent() {
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            // An empty result is retried on the next getHeaders call, because the check there
            // treats empty as unset.
            userAgent = "";
        }
    }

    // Only debug builds install the custom trust manager.
    @Override
    public X509TrustManager getTrustManager() {
        if (AdSettings.getInstance().isDebug()) {
            return new SslTrustManager();
        }
        return null;
    }

    @Override
    public HttpHeaders getHeaders() {
        HttpHeaders headers = super.getHeaders();

        if (StringUtils.isEmpty(userAgent)) {
            initUserAgent();
        }
        headers.addHeader("native-ua", userAgent);

        headers.addHeader("adv-sdk-version", AdManager.getVersion());

        // Zero means not measured yet; once a width or height is non-zero, it is reused for the
        // object's lifetime.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(AppContext2.getContext());
        }
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(AppContext2.getContext());
        }
        headers.addHeader("screen_width", String.valueOf(screenWidth));
        headers.addHeader("screen_height", String.valueOf(screenHeight));
        return headers;
    }

    @Override
    public Timeouts getTimeouts() {
        // A new TimeoutConfig is built on each call; its second value is 20 * 1000 here, compared
        // with 5 * 1000 in AppHttpConfig.
        return new TimeoutConfig(20 * 1000, 20 * 1000, 30 * 1000);
    }

    @Override
    public HttpCallback getCallback() {
        return new AdResponseParser();
    }

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{new AuthInterceptor(), new CommonInterceptor()};
    }
}
