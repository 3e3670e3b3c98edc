/*
 * Signs POST form requests for the Taobao backend. signRequest copies the form fields into a map
 * and adds the app key, timestamp, version, sign method, device identifier, its MD5 and format. It
 * computes a sign over all of them and rebuilds the form body. sign sorts the keys, concatenates
 * each non-empty key and value, and takes an HMAC-MD5 of that string keyed with the app secret.
 * toHex encodes that MAC as uppercase hex, and md5 uses the same encoding. Other methods pass
 * through untouched, and responses go to TaobaoResponseFactory.
 */
package com.albevo.player.v3.datasource.servers.config.rta.taobao;

import util.StringUtils;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.servers.http.api.config.ApiServerSettings;
import com.albevo.player.v2.utils.DateTimeUtils;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TaobaoApiConfig extends ApiServerSettings {

    /**
     * Each byte is masked with 0xFF to give 0 to 255, then padded to two digits. For example, byte
     * -1 becomes "FF" and byte 10 becomes "0A"; an empty array yields an empty string.
     */
    private String toHex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            String hex = Integer.toHexString(value[i] & 0xFF);

            if (hex.length() == 1) {
                sb.append("0");
            }

            sb.append(hex.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * Keys HMAC-MD5 with the UTF-8 bytes of secret and returns the 16-byte MAC of the UTF-8
     * message. A security failure is rethrown as IOException that carries only the exception's
     * text.
     */
    public static byte[] hmacMd5(String message, String secret) throws IOException {
        try {
            SecretKey key = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8),
                    "HmacMD5");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException ex) {
            throw new IOException(ex.toString());
        }
    }

    /**
     * Returns the 32-character uppercase hex digest, or an empty string when MD5 is unavailable.
     */
    private String md5(String data) {
        try {
            // 创建MessageDigest对象并指定算法为MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 计算输入字符串UTF-8字节的摘要
            byte[] messageDigest = md.digest(data.getBytes(StandardCharsets.UTF_8));

            // 将字节数组转换为十六进制字符串
            return toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private Response signRequest(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();

        Request request = originRequest;

        // Only POST is rewritten, and its body must be a FormBody; any other method reaches
        // chain.proceed as the unmodified original request.
        if (StringUtils.equals(originRequest.method(), "POST")) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) originRequest.body();
            // A HashMap keeps one value per name, so a repeated form field keeps only its last
            // value, and the field order of the rebuilt form is unspecified.
            Map<String, String> oldRequestParams = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                oldRequestParams.put(formBody.name(i), formBody.value(i));
            }
            String oaid;
            if (AnonymityIdManager.getInstance().isEnabled()) {
                oaid = AnonymityIdManager.getInstance().getAnonymityId();
            } else {
                oaid = DeviceInfo.getDeviceId(AppContext2.getContext());
            }
            String oaidMd5 = md5(oaid);
            // The added fields overwrite any same-named field from the original form.
            oldRequestParams.put("app_key", "YOUR_APP_KEY");
            oldRequestParams.put("timestamp", DateTimeUtils.fullDateTimeFormat.format(new Date()));
            oldRequestParams.put("v", "2.0");
            oldRequestParams.put("sign_method", "hmac");
            oldRequestParams.put("oaid", oaid);
            oldRequestParams.put("oaid_md5", oaidMd5);
            oldRequestParams.put("format", "json");
            // sign is computed before its own entry is added, so the hash covers every other
            // field. If the incoming form already had a sign field, that old value is included in
            // the hash.
            oldRequestParams.put("sign", sign(oldRequestParams, "YOUR_APP_SECRET"));
            // Empty and null values are skipped here, just as sign skips them, so the rebuilt form
            // carries exactly the fields that were hashed.
            for (String key : oldRequestParams.keySet()) {
                String value = oldRequestParams.get(key);
                if (StringUtils.isNotEmpty(value)) {
                    builder.add(key, value);
                }
            }
            formBody = builder.build();
            // Only the body is replaced; the URL and headers of the original request are kept.
            request = request.newBuilder()
                    .post(formBody)
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * Worked example: for {b=2, a=1, c=""} the keys sort to a, b, c, and the signed string is
     * "a1b2" because c is empty. Its HMAC-MD5 becomes 32 uppercase hex characters. String sort is
     * by UTF-16 code unit, so uppercase names come before lowercase ones.
     */
    private String sign(Map<String, String> requestParams, String appSecret) {
        // Step 1: 对参数名排序
        String[] keys = requestParams.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        // Step 2: 把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            String value = requestParams.get(key);
            if (StringUtils.isNotEmpty(value)) {
                query.append(key).append(value);
            }
        }

        // Step 3: 计算hash值
        byte[] hash = new byte[0];
        // If hmacMd5 fails, hash stays empty, toHex returns an empty string, and signRequest's
        // loop then leaves the sign field out of the form.
        try {
            hash = hmacMd5(query.toString(), appSecret);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 转化为16进制字符串
        return toHex(hash);
    }

    @Override
    public HttpCallback<?, ?> getCallback() {
        return new TaobaoResponseFactory();
    }

    @Override
    public HttpHeaders getHeaders() {
        return null;
    }

    @Override
    public Interceptor[] getInterceptors() {
        // Registers one interceptor, a lambda that passes each chain to this instance's
        // signRequest.
        return new Interceptor[]{
                (Interceptor.Chain chain) -> signRequest(chain),
        };
    }
}
