/*
 * Supplies the API request headers: the base settings' headers, tagged by channel config, plus a
 * fixed app-name header.
 */
package app.httpconfig;

import app.channel.ChannelConfigKt;

import com.albevo.player.servers.http.api.config.ApiServerSettings;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;

public class AppHeadersConfig extends ApiServerSettings {
    @Override
    public HttpHeaders getHeaders() {
        // Tagging runs first, then the app-name header is added to the object it returns.
        HttpHeaders headers = ChannelConfigKt.tagToutiaoSource(super.getHeaders());
        headers.addHeader("app-name", "kuaiyinfm");
        return headers;
    }
}
