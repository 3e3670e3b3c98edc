/*
 * Retrofit service with three JSON POST calls to the router, each returning an RxJava Observable
 * that wraps the reply in an ApiResponse envelope.
 */
package com.lanrenex.services.connector.repository.kim.api;

import app.mqtt.config.MqttConfig;

import com.lanrenex.services.connector.servers.ServerType;
import com.lanrenex.services.connector.servers.config.kim.ApiResponse;

import rx.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * ServiceClient.create reads this annotation and instantiates KimRouterServer to build the HTTP
 * client and base URL; without it, create returns null.
 */
@ServerType(clazz = KimRouterServer.class)
public interface KimRouterApi {

    /**
     * 获取 配置
     */
    @Headers("Content-Type:application/json")
    @POST("/router/distribution")
    Observable<ApiResponse<MqttConfig>> distribute(@Body DeviceIdRequest request);

    /**
     * 创建群
     */
    @Headers("Content-Type:application/json")
    @POST("/group/create")
    Observable<ApiResponse<String>> createGroup(@Body GroupIdRequest request);

    /**
     * 解散群
     */
    @Headers("Content-Type:application/json")
    @POST("/group/dismiss")
    Observable<ApiResponse<Void>> dismissGroup(@Body GroupIdRequest request);
}
