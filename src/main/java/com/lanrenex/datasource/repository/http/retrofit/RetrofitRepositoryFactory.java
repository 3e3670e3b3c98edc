/*
 * Returns a new RetrofitRepository on every request, so each caller has its own proxy and
 * callback.
 */
package com.lanrenex.datasource.repository.http.retrofit;

import com.lanrenex.datasource.repository.ApiCaller;
import com.lanrenex.datasource.repository.ApiCallerProvider;

public class RetrofitRepositoryFactory implements ApiCallerProvider {
    @Override
    public ApiCaller getApiCaller() {
        return new RetrofitRepository();
    }
}
