/*
 * Sends one exposure report through ExposureApi. It builds the Call inside a try that rethrows any
 * Throwable as DataAccessException, then runs it with execute outside that try. Width and height
 * are strings passed on as given.
 */
package com.lanrenex.datasource.repository;

import exposureapi.ExposureApi;
import retrofit2.Call;

public class ExposureRepository extends BaseRepository {

    public ExposureRepository() {
        super.initRefs();
    }

    public Void reportExposure(String param, String smdid, String width, String height, String failedHint) {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            ExposureApi api = apiCaller.create(ExposureApi.class);
            call = api.reportExposure(param, smdid, width, height, failedHint);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }

}
