/*
 * Resolves host names for the media loader's custom HTTP DNS hook by asking the resolver
 * configured in PlayerSettings. A non-empty IP is wrapped in a result that carries the host, the
 * IP and a lifetime value of 60.
 */
package com.lanrenex.services.player;

import com.albevo.player.services.base.Logger;
import com.ss.mediakit.net.AVMDLCustomHTTPDNSParser;
import com.ss.mediakit.net.AVMDLCustomHTTPDNSParserResult;

import util.StringUtils;

class DnsPodParser implements AVMDLCustomHTTPDNSParser {

    private static final String DNS_TAG = "DNSPodParser";

    @Override
    public AVMDLCustomHTTPDNSParserResult parseHost(String hostname) {
        if (PlayerSettings.getInstance().getConfig().getDnsResolver() != null) {
            String ip = PlayerSettings.getInstance().getConfig().getDnsResolver().resolve(hostname);
            Logger.info(DNS_TAG, "======HttpDnsSDK parseHost host:" + hostname +
                    " ip:" + ip);
            if (StringUtils.isNotEmpty(ip)) {
                return new AVMDLCustomHTTPDNSParserResult(hostname, ip, 60);
            }
        }
        // Null covers two cases: no resolver is configured, or the resolver gave an empty or null
        // answer.
        return null;
    }
}
