/*
 * Sends two monitoring requests, one reporting a monitor event by source and type and one
 * verifying a feedback URL by source. Each builds its Call inside a guard that wraps any Throwable
 * as DataAccessException, then returns the Void result of execute.
 */
package com.lanrenex.datasource.repository;

import rta.api.MeituanApi;
import retrofit2.Call;

public class MonitorRepository extends BaseRepository {

    public MonitorRepository() {
        super.initRefs();
    }

    public Void reportMonitor(String source, String monitorType) {
        // The Call is declared with a wildcard type rather than the ApiResponse wrapper used in
        // the other repositories, and the method still returns Void from execute.
        Call<?> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MeituanApi.class).reportMonitor(source, monitorType);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }

        return retrofit.execute(call);
    }

    /**
     * feedbackUrl is forwarded as given. Since the result is Void, the caller learns only whether
     * execute completed or threw.
     */
    public Void verifyFeedback(String source, String feedbackUrl) {
        Call<?> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(MeituanApi.class).verifyFeedback(source, feedbackUrl);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

}
