/*
 * Sends and checks SMS codes through SmsApi; both methods return Void, so a normal return can only
 * carry null, and whether execute completes or throws is the whole outcome.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.Call;
import smsapi.SmsApi;

public class SmsRepository extends BaseRepository {

    public SmsRepository() {
        super.initRefs();
    }

    /**
     * mobile and code are forwarded unchanged, with no format check on either.
     */
    public Void verifySmsCode(String mobile, String code) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<Void>> call;
        try {
            call = api.create(SmsApi.class).verifySmsCode(mobile, code);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

    public Void sendSmsCode(String mobile) {
        ApiCaller api = getRetrofit();
        Call<ApiResponse<Void>> call;
        try {
            call = api.create(SmsApi.class).sendSmsCode(mobile);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
        return api.execute(call);
    }

}
