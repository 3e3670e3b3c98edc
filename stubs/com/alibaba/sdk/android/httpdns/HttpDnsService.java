// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns): the resolver's interface.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    void setPreResolveHosts(ArrayList<String> hosts);

    void setDegradationFilter(DegradationFilter filter);

    void setExpiredIPEnabled(boolean enabled);

    void setCachedIPEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    String getIpByHostAsync(String host);
}
