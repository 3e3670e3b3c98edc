package com.lanrenex.services.connector.repository.kim.api;

import app.mqtt.config.MqttConfig;

import com.lanrenex.services.connector.servers.ServerType;
import com.lanrenex.services.connector.servers.config.kim.ApiResponse;

import rx.d_2;

import http.FixedHeaders;
import http.PostPath;
import http.RequestPayload;

/**
 * ServiceClient.create reads this annotation to pick host, scheme, interceptors and converter.
 * Without it, create fails internally and returns null.
 */
@ServerType(clazz = KimRouterServer.class)
public interface KimRouterApi {

    /**
     * 获取 配置
     */
    @FixedHeaders("Content-Type:application/json")
    @PostPath("/router/distribution")
    d_2<ApiResponse<MqttConfig>> distribute(@RequestPayload DeviceIdRequest request);

    /**
     * 创建群
     */
    @FixedHeaders("Content-Type:application/json")
    @PostPath("/group/create")
    d_2<ApiResponse<String>> createGroup(@RequestPayload GroupIdRequest request);

    /**
     * 解散群
     */
    @FixedHeaders("Content-Type:application/json")
    @PostPath("/group/dismiss")
    d_2<ApiResponse<Void>> dismissGroup(@RequestPayload GroupIdRequest request);
}
