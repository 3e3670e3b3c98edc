// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns): says which hosts skip the resolver.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
