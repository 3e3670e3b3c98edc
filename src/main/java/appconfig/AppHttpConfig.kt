/*
 * Provides the shared HTTP client settings on top of CommonServerConfig: an optional trust
 * manager, an extra header, two interceptors, fixed timeouts and the response callback.
 */
package appconfig

import com.albevo.player.servers.http.api.config.ApiResponseParser
import com.albevo.player.servers.http.config.CommonServerConfig
import com.albevo.player.servers.http.config.SslTrustManager
import com.albevo.player.servers.http.config.TimeoutConfig
import com.albevo.player.servers.http.interceptor.AuthInterceptor
import com.albevo.player.servers.http.interceptor.CommonInterceptor
import com.albevo.player.services.base.AppConfig
import com.lanrenex.datasource.repository.http.configuration.HttpCallback
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders
import com.lanrenex.datasource.repository.http.configuration.Timeouts
import okhttp3.Interceptor
import javax.net.ssl.X509TrustManager

class AppHttpConfig : CommonServerConfig() {

    override fun getTrustManager(): X509TrustManager? {
        // The custom trust manager is used only while the AppConfig flag is on; otherwise null is
        // returned.
        return if (AppConfig.getInstance().isSslTrustEnabled) SslTrustManager()
        else null
    }

    override fun getHeaders(): HttpHeaders {
        // The header is added to the superclass set rather than replacing it.
        val headers = super.getHeaders()
        headers.addHeader("app-name", "sampleapp")
        return headers
    }

    override fun getInterceptors(): Array<Interceptor> {
        // Each call builds a new array with fresh interceptor instances, auth first.
        return arrayOf(AuthInterceptor(), CommonInterceptor())
    }

    override fun getTimeouts(): Timeouts {
        // 20 * 1000L is 20000 and 30 * 1000L is 30000, which is 20 s, 20 s and 30 s if read as
        // milliseconds.
        return TimeoutConfig(20 * 1000L, 20 * 1000L, 30 * 1000L)
    }

    override fun getCallback(): HttpCallback<*, *> {
        // A new parser instance is returned on every call.
        return ApiResponseParser()
    }
}
