/*
 * Points a BaseServerConfig at the message server, taking the name and HttpConfig from the caller.
 */
package appconfig

import com.albevo.player.servers.http.config.BaseServerConfig
import com.albevo.player.v3.datasource.servers.config.HostConfig
import com.albevo.player.v3.datasource.servers.config.SchemeConfig
import com.lanrenex.datasource.repository.http.configuration.HttpConfig

class MsgServerConfig(name: String?, config: HttpConfig?) : BaseServerConfig(name, config) {
    override fun getScheme(): String {
        // Scheme and host are looked up on each call, so singleton changes take effect without
        // rebuilding.
        return SchemeConfig.getInstance().msgScheme
    }

    override fun getHost(): String {
        return HostConfig.getInstance().msgHost
    }
}
