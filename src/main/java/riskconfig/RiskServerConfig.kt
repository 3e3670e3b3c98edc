/*
 * Points a BaseServerConfig at the risk server; with no arguments it uses the name "risk" and a
 * new ApiServerSettings.
 */
package riskconfig

import com.albevo.player.servers.http.api.config.ApiServerSettings
import com.albevo.player.servers.http.config.BaseServerConfig
import com.albevo.player.v3.datasource.servers.config.HostConfig
import com.albevo.player.v3.datasource.servers.config.SchemeConfig
import com.lanrenex.datasource.repository.http.configuration.HttpConfig

class RiskServerConfig(
    name: String = "risk",
    config: HttpConfig = ApiServerSettings()
) : BaseServerConfig(name, config){

    /**
     * Scheme and host come from the SchemeConfig and HostConfig singletons on every call and are
     * not cached.
     */
    override fun getScheme(): String {
        return SchemeConfig.getInstance().riskScheme
    }

    override fun getHost(): String {
        return HostConfig.getInstance().riskHost
    }
}
