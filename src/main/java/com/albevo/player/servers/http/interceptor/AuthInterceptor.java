package com.albevo.player.servers.http.interceptor;

import com.albevo.player.accountmodel.AccountInfoImpl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import util.StringUtils;

/**
 * Puts the session token on each request that does not carry one yet: the access token for login
 * type 1, the tourist token for login type 2, nothing otherwise.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AccountInfoImpl account = AccountInfoImpl.getInstance();
        int loginType = account.getLoginType();
        if (loginType == 1 && request.header("access-token") == null
                && StringUtils.isNotEmpty(account.getRefreshToken())) {
            request = request.newBuilder().header("access-token", account.getRefreshToken()).build();
        } else if (loginType == 2 && request.header("tourist-token") == null
                && StringUtils.isNotEmpty(account.getThirdPartyToken())) {
            request = request.newBuilder().header("tourist-token", account.getThirdPartyToken()).build();
        }
        return chain.proceed(request);
    }
}
