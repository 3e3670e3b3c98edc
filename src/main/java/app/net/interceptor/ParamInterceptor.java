/*
 * An OkHttp interceptor that fills common client and device parameters into requests before
 * passing them down the chain. For GET, each known query key whose first value StringUtils.isEmpty
 * finds empty gets a value from channel settings, device info, stored preferences or Build, or
 * else an empty string. Keys that already hold a value are left alone. For POST, a form body is
 * rebuilt field by field with no fields added. Other bodies and other methods go through
 * unchanged.
 */
package app.net.interceptor;

import android.os.Build;

import app.settings.ChannelStore;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.DevicePrefs;
import com.albevo.player.services.base.NetworkUtils;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.StringUtils;

/**
 * 参数拦截器
 */
public class ParamInterceptor implements Interceptor {

    /**
     * The preferences store is fetched once, at construction, and the oaid is read from it on
     * every GET.
     */
    public final DevicePrefs service;

    public ParamInterceptor() {
        service = PersistentManager.getInstance().get(DevicePrefs.class);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        if (StringUtils.equals(req.method(), "GET")) {
            // 添加version
            HttpUrl url = req.url();
            // The builder starts from the full original URL, so new keys are appended after the
            // existing query.
            HttpUrl.Builder builder = url.newBuilder();
            // platform
            if (isParamEmpty(url, "platform")) {
                // Values are added as pre-encoded text, so a percent sequence already in a value
                // is kept rather than escaped again.
                builder.addEncodedQueryParameter("platform", "Android");
            }
            // client_v
            String clientV = ChannelStore.resolveChannel();
            if (isParamEmpty(url, "client_v")) {
                builder.addEncodedQueryParameter("client_v", (clientV));
            }
            // app_v
            String appV = ChannelStore.getChannel();
            if (isParamEmpty(url, "app_v")) {
                builder.addEncodedQueryParameter("app_v", appV);
            }
            // device_id
            String ad = DeviceInfo.getAndroidId();
            if (isParamEmpty(url, "device_id")) {
                builder.addEncodedQueryParameter("device_id", ad);
            }
            // source
            if (isParamEmpty(url, "source")) {
                builder.addEncodedQueryParameter("source", "albevo");
            }
            // user_id
            if (isParamEmpty(url, "user_id")) {
                // user_id, requestid, nickname, privilege_group_name, app_mac and mini_v are sent
                // as empty placeholders when missing, so the key appears with nothing after the
                // equals sign.
                builder.addEncodedQueryParameter("user_id", "");
            }
            // imei
            String imei = DeviceInfo.getImei(AppContext2.getContext());
            if (isParamEmpty(url, "imei")) {
                builder.addEncodedQueryParameter("imei", imei);
            }
            // oaid
            String oaid = service.getOaid();
            if (isParamEmpty(url, "oaid")) {
                builder.addEncodedQueryParameter("oaid", oaid);
            }
            // requestid
            if (isParamEmpty(url, "requestid")) {
                builder.addEncodedQueryParameter("requestid", "");
            }
            // nickname
            if (isParamEmpty(url, "nickname")) {
                builder.addEncodedQueryParameter("nickname", "");
            }
            // privilege_group_name
            if (isParamEmpty(url, "privilege_group_name")) {
                builder.addEncodedQueryParameter("privilege_group_name", "");
            }
            // phone_brand
            String brand = Build.BRAND;
            if (isParamEmpty(url, "phone_brand")) {
                builder.addEncodedQueryParameter("phone_brand", brand);
            }
            // phone_system_model
            String model = Build.MODEL;
            if (isParamEmpty(url, "phone_system_model")) {
                builder.addEncodedQueryParameter("phone_system_model", model);
            }
            // phone_system_version
            String version = Build.VERSION.RELEASE;
            if (isParamEmpty(url, "phone_system_version")) {
                builder.addEncodedQueryParameter("phone_system_version", version);
            }
            // app_mac
            if (isParamEmpty(url, "app_mac")) {
                builder.addEncodedQueryParameter("app_mac", "");
            }
            // network
            String network = NetworkUtils.getNetworkType(AppContext2.getContext());
            if (isParamEmpty(url, "network")) {
                builder.addEncodedQueryParameter("network", network);
            }
            // mini_v
            if (isParamEmpty(url, "mini_v")) {
                builder.addEncodedQueryParameter("mini_v", "");
            }

            // The request is rebuilt only for GET; newBuilder() carries over the headers, method
            // and body.
            req = req.newBuilder().url(builder.build()).build();
        } else if (StringUtils.equals(req.method(), "POST")) {
            FormBody.Builder builder = new FormBody.Builder();
            RequestBody body = req.body();

            // Only a FormBody is rebuilt; any other body, or no body, is sent as it was.
            if (req.body() != null) {
                if (body instanceof FormBody) {
                    FormBody forms = (FormBody) body;
                    int size = forms.size();
                    for (int i = 0; i < size; i++) {
                        // name(i) and value(i) return decoded text and add encodes it again, so
                        // the copy holds the same fields in the same order.
                        builder.add(forms.name(i), forms.value(i));
                    }
                    body = builder.build();
                    req = req.newBuilder().post(body).build();
                }
            }
        }
        return chain.proceed(req);
    }

    private boolean isParamEmpty(HttpUrl url, String query) {
        return StringUtils.isEmpty(url.queryParameter(query));
    }
}
