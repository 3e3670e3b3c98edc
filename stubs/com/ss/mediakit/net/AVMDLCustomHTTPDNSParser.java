// Stand-in for ByteDance MediaKit (com.ss.mediakit): an app-supplied host resolver.
package com.ss.mediakit.net;

public interface AVMDLCustomHTTPDNSParser {
    AVMDLCustomHTTPDNSParserResult parseHost(String hostname);
}
