/*
 * Extends the app HTTP configuration so that every header set it returns also carries a fixed
 * app-name value.
 */
package com.albevo.player.v3.datasource.servers

import app.http.config.AppHttpConfig
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders

/**
 * 自定义请求头，加入 app-name
 */
class AppNameHeaderV2Server : AppHttpConfig() {

    override fun getHeaders(): HttpHeaders {
        // Starts from the parent's headers so the base set is kept.
        val httpHeaders: HttpHeaders = super.getHeaders()
        httpHeaders.addHeader("app-name", "kuaiyinfm")
        return httpHeaders
    }
}
