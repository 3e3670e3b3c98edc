/*
 * Builds API proxies with create and runs their Calls with execute.
 */
package com.lanrenex.datasource.repository;

import retrofit2.Call;

public interface ApiCaller {

    <R> R execute(Call<?> call);

    <T> T create(Class<T> clz);
}
