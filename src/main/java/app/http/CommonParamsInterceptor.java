/*
 * Adds a shared set of parameters to outgoing POST requests in an OkHttp chain. intercept builds
 * the parameter map and rewrites form-encoded and multipart/form-data bodies. It copies their
 * existing fields and then appends each parameter whose value is not empty. Other methods and body
 * types pass through unchanged. When anonymous ids are enabled, the device id is cached in a field
 * after it is first read.
 */
package app.http;

import util.StringUtils;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import app.settings.ChannelStore;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    public static final String IGNORE_KEY = "ky_ignore";

    /**
     * Cached per interceptor instance and fetched again while empty, so an empty anonymity id is
     * retried on the next request.
     */
    private String deviceId;

    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        // Only login type 1 sends a real token; empty values are skipped when appending, so other
        // requests carry no access_token field.
        if(AccountManager.getInstance2().getLoginType() == 1) {
            params.put("access_token", StringUtils.orDefault(AccountManager.getInstance2().getAccessToken(),""));
        } else {
            params.put("access_token", "");
        }
        params.put("platform", "Android");
        params.put("client_v", ChannelStore.resolveChannel());
        params.put("app_v", ChannelStore.getChannel());
        if (AnonymityIdManager.getInstance().isEnabled()) {
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = AnonymityIdManager.getInstance().getAnonymityId();
            }
            params.put("device_id", deviceId);
        } else {
            params.put("device_id", DeviceInfo.getAndroidId());
        }
        params.put("proj", "sample_h5");
        params.put("utm-source", ChannelUtils.getChannel(AppContext2.getContext()));
        params.put("request_source", "app");
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //添加追加参数
        HashMap<String, String> params = buildCommonParams();
        Request request = chain.request();
        if (!StringUtils.equals(request.method(), "POST")) {
            //不是POST方法不追加参数
        }
        else if (request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oldFormBody = (FormBody) request.body();
            // Rebuilds the form field by field and drops any IGNORE_KEY entry; for example,
            // a=1&ky_ignore=x becomes a=1 followed by the common parameters.
            for (int i = 0; i < oldFormBody.size(); i++) {
                //过滤掉无关参数
                if (!StringUtils.equals(IGNORE_KEY, oldFormBody.name(i))) {
                    newFormBody.add(oldFormBody.name(i), oldFormBody.value(i));
                }
            }
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Common parameters are appended after the original fields, so a name already in
                // the request appears twice rather than being replaced.
                if (StringUtils.isNotEmpty(value)) {
                    newFormBody.add(key, value);
                }
            }
            FormBody formBody = newFormBody.build();
            request = request.newBuilder().post(formBody).build();
        }
        else if (request.body() instanceof MultipartBody) {
            MultipartBody body= (MultipartBody) request.body();
            // Only multipart/form-data is rewritten, and other multipart subtypes are sent as
            // built; existing parts are copied as they are.
            if (body.type() == MultipartBody.FORM) {
                MultipartBody.Builder newMultipartBody = new MultipartBody.Builder();
                newMultipartBody.setType(MultipartBody.FORM);
                for (MultipartBody.Part part : body.parts()) {
                    newMultipartBody.addPart(part);
                }
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (StringUtils.isNotEmpty(value)) {
                        newMultipartBody.addFormDataPart(key, value);
                    }
                }
                MultipartBody multipartBody = newMultipartBody.build();
                request = request.newBuilder().post(multipartBody).build();
            }
        }
        return chain.proceed(request);
    }
}
