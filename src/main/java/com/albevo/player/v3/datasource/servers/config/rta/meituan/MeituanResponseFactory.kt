package com.albevo.player.v3.datasource.servers.config.rta.meituan

import app.player.exceptions.ApiException
import com.lanrenex.datasource.repository.http.retrofit.factory.DefaultResponseParser
import retrofit2.Call
import retrofit2.Response

/**
 * 接口响应解析，取出响应中的数据
 */
class MeituanResponseFactory : DefaultResponseParser() {

    /**
     * 对网络返回Response进行解析
     * convert http response to result
     *
     * @param call     接口请求call 对象
     * @param response 接口响应对象，可为 null
     * @param data     接口响应中的 data 对象 ，不做类型强制转换
     * @param url      接口地址的字符串
     * @return 解析后的结果对象
     * @throws ApiException 接口返回失败时抛出
     */
    override fun <R> convert(call: Call<*>?, response: Response<*>?, data: Any, url: String): R {
        val dataHolder = data as MeituanResponse<*>
        if (dataHolder.isSuccess()) {
            return dataHolder.data() as R
        }
        throw ApiException(dataHolder.code(), dataHolder.ext())
    }
}
