/*
 * Turns each API reply into its payload or an exception, and retries calls whose token has lapsed.
 * A successful envelope is handed to ApiCacheManager with its request and its data is returned.
 * When the host cannot be resolved, a cached reply for the same request is returned instead. Codes
 * 10005 and 10037 refresh the login or visitor token for the matching login type and update
 * AccountInfoImpl. The call is then rerun as a clone through onSuccess or onError before getData()
 * is returned.
 */
package com.albevo.player.servers.http.api.config;

import java.io.IOException;
import java.net.UnknownHostException;

import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.accountmodel.LoginType;
import com.lanrenex.datasource.repository.http.retrofit.factory.DefaultResponseParser;
import com.lanrenex.domain.DomainFacade;

import app.session.AuthTokens;
import app.session.VisitorToken;
import com.albevo.player.services.base.KyIdManager;
import app.player.exceptions.ApiException;
import app.player.exceptions.MessageException;
import com.albevo.player.servers.http.api.cache.ApiCacheManager;

import retrofit2.Call;
import retrofit2.Response;

public class ApiResponseParser extends DefaultResponseParser {
    private static final String TAG = "ApiResponseParser";

    /**
     * Only an UnknownHostException consults the cache; with no cached entry, or on any other
     * failure, the base parser handles it.
     */
    @Override
    protected <R> R parseResponse(Call<?> call, Response<?> response, Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            Object object = ApiCacheManager.getCachedResponse(call.request());
            if (object != null) {
                return (R) object;
            }
        }
        return super.parseResponse(call, response, throwable);
    }

    /**
     * Assumes o is an ApiResponse; a body of any other type fails the cast with
     * ClassCastException.
     */
    @Override
    protected <R> R convert(Call<?> call, Response<?> response, Object o, String url) {
        ApiResponse apiResponse = (ApiResponse) o;
        if (apiResponse.isSuccess()) {
            ApiCacheManager.cacheResponse(call.request(), apiResponse);
            return (R) apiResponse.getData();

        }
        // A login-token refresh is allowed only for a normal login; any other login type gets an
        // ApiException carrying the same code.
        if (apiResponse.getCode() == 10005) {
            if (AccountInfoImpl.getInstance().getLoginType() != LoginType.TYPE_NORMAL) {
                throw new ApiException(apiResponse.getCode(), "refresh token without login");
            }
            String refreshToken = AccountInfoImpl.getInstance().getRefreshToken();
            AuthTokens loginResult = DomainFacade.getInstance().getRepositories().getTokenRepository().refreshAuthToken(refreshToken);
            AccountInfoImpl.getInstance().updateAccount(loginResult.getUid(), loginResult.getAccessToken(), loginResult.getRefreshToken());
            // The original call has already run, so a clone is executed after the account update;
            // an IOException goes to onError rather than propagating.
            try {
                onSuccess(call, call.clone().execute());
            } catch (IOException e) {
                onError(call, e);
            }

            return getData();
        }
        if (apiResponse.getCode() == 10037) {
            if (AccountInfoImpl.getInstance().getLoginType() != LoginType.TYPE_THIRD_PARTY) {
                throw new ApiException(apiResponse.getCode(), "refresh token without visitor");
            }
            VisitorToken visitorToken = DomainFacade.getInstance().getRepositories().getTokenRepository().fetchTouristInfo(KyIdManager.getInstance().getKyId());
            AccountInfoImpl.getInstance().setThirdPartyAccount(visitorToken.getUid(), visitorToken.getVisitorToken());

            try {
                onSuccess(call, call.clone().execute());
            } catch (IOException e) {
                onError(call, e);
            }

            return getData();
        }
        // Code 10004 raises a MessageException without a refresh attempt; every other non-zero
        // code becomes an ApiException with the message and extra data.
        if (apiResponse.getCode() == 10004) {
            throw new MessageException("login expired");
        }

        throw new ApiException(apiResponse.getCode(), apiResponse.getMessage(), apiResponse.getExtraData());
    }
}
