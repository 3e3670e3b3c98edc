/*
 * Supplies the HTTP settings for plain requests: headers carrying the user agent, ad SDK version,
 * app version code and screen size, fixed timeouts, AdResponseParser as the callback, and two
 * interceptors. Header values are computed on first use and cached in fields, so later calls reuse
 * them.
 */
package app.http.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.albevo.player.PackageQueryUtils;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.servers.http.config.CommonServerConfig;
import com.albevo.player.servers.http.config.TimeoutConfig;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;

import ad.loader.AdManager;
import app.net.interceptor.ParamInterceptor;
import app.util4.ScreenUtils;
import util.StringUtils;

import okhttp3.Interceptor;

public class AppHttpConfig extends CommonServerConfig {

    private String userAgent;
    private String versionCode;
    private int screenWidth;
    private int screenHeight;

    private void initUserAgent() {
        try {
            // If getProperty throws, the user agent becomes an empty string, so the next
            // getHeaders call tries again.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            userAgent = "";
        }
    }

    @Override
    public HttpHeaders getHeaders() {
        HttpHeaders headers = super.getHeaders();

        if (StringUtils.isEmpty(userAgent)) {
            initUserAgent();
        }
        headers.addHeader("native-ua", userAgent);

        headers.addHeader("adv-sdk-version", AdManager.getVersion());

        if (StringUtils.isEmpty(versionCode)) {
            Context context = AppContext2.getContext();
            long version = 0;
            try {
                // API 28 (P) and above read the long version code; older releases use the int
                // versionCode field.
                version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageQueryUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).getLongVersionCode() : PackageQueryUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the package lookup fails, version stays 0 and "0" is cached; because that is not
            // empty, it is never looked up again.
            versionCode = String.valueOf(version);
        }
        headers.addHeader("version-code", versionCode);

        // A zero size counts as not yet measured, so a screen that reports 0 is queried again on
        // every call.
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
        return new TimeoutConfig(20 * 1000, 5 * 1000, 20 * 1000);
    }

    @Override
    public HttpCallback getCallback() {
        return new AdResponseParser();
    }

    @Override
    public Interceptor[] getInterceptors() {
        // A new interceptor array is built on each call, with CommonInterceptor listed before
        // ParamInterceptor.
        return new Interceptor[]{new CommonInterceptor(), new ParamInterceptor()};
    }
}
