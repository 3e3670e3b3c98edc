/*
 * Fetches session tokens through ApiService: refreshAuthToken passes a refresh token to fetchToken
 * and returns AuthTokens, and fetchTouristInfo sends content to obtain a VisitorToken. As in the
 * other network repositories, only building the Call is wrapped in RepositoryException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.servers.http.api.repository.ApiService;
import app.session.AuthTokens;
import app.session.VisitorToken;
import retrofit2.Call;

public class TokenRepository extends BaseRepository {

    public TokenRepository() {
        super.initRefs();
    }

    /**
     * The public name differs from the ApiService method it calls, fetchToken; the argument is
     * forwarded unchanged.
     */
    public AuthTokens refreshAuthToken(String refreshToken) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<AuthTokens>> call;
        try {
            call = api.create(ApiService.class).fetchToken(refreshToken);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public VisitorToken fetchTouristInfo(String content) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<VisitorToken>> call;
        try {
            call = api.create(ApiService.class).fetchTouristInfo(content);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

}
