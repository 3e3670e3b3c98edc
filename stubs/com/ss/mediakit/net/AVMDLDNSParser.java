// Stand-in for ByteDance MediaKit (com.ss.mediakit): holds the app's host resolver.
package com.ss.mediakit.net;

public class AVMDLDNSParser {
    private static volatile AVMDLCustomHTTPDNSParser customParser;

    public static void setCustomHttpDNSParser(AVMDLCustomHTTPDNSParser parser) {
        customParser = parser;
    }
}
