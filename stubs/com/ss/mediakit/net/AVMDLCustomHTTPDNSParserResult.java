// Stand-in for ByteDance MediaKit (com.ss.mediakit): one resolved host.
package com.ss.mediakit.net;

public class AVMDLCustomHTTPDNSParserResult {
    public final String host;
    public final String ip;
    public final int ttl;

    public AVMDLCustomHTTPDNSParserResult(String host, String ip, int ttl) {
        this.host = host;
        this.ip = ip;
        this.ttl = ttl;
    }
}
