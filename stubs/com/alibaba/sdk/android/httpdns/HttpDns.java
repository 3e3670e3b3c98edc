// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns): resolves through the platform (InetAddress) with a cache.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns {
    private static final Map<String, Resolver> SERVICES = new ConcurrentHashMap<>();

    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICES.computeIfAbsent(accountId, id -> new Resolver());
    }

    private static final class Resolver implements HttpDnsService {
        private static final long TTL_MS = 60_000L;

        private final Map<String, String[]> cache = new ConcurrentHashMap<>();
        private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private volatile DegradationFilter filter;
        private volatile boolean expiredIpEnabled;
        private volatile boolean cachedIpEnabled;
        private volatile boolean preResolveAfterNetworkChanged;

        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
            for (String host : hosts) {
                resolveLater(host);
            }
        }

        @Override
        public void setDegradationFilter(DegradationFilter filter) {
            this.filter = filter;
        }

        @Override
        public void setExpiredIPEnabled(boolean enabled) {
            expiredIpEnabled = enabled;
        }

        @Override
        public void setCachedIPEnabled(boolean enabled) {
            cachedIpEnabled = enabled;
        }

        @Override
        public void setPreResolveAfterNetworkChanged(boolean enabled) {
            preResolveAfterNetworkChanged = enabled;
        }

        /** The cached address, or null; a missing or stale entry is resolved in the background. */
        @Override
        public String getIpByHostAsync(String host) {
            if (host == null || (filter != null && filter.shouldDegradeHttpDNS(host))) {
                return null;
            }
            String[] entry = cache.get(host);
            boolean expired = entry == null || System.currentTimeMillis() > Long.parseLong(entry[1]);
            if (expired) {
                resolveLater(host);
            }
            if (entry == null || (expired && !expiredIpEnabled)) {
                return null;
            }
            return entry[0];
        }

        private void resolveLater(String host) {
            if (pending.putIfAbsent(host, Boolean.TRUE) != null) {
                return;
            }
            executor.execute(() -> {
                try {
                    String ip = InetAddress.getByName(host).getHostAddress();
                    cache.put(host, new String[]{ip, String.valueOf(System.currentTimeMillis() + TTL_MS)});
                } catch (UnknownHostException ignored) {
                    // left unresolved; the next lookup tries again
                } finally {
                    pending.remove(host);
                }
            });
        }
    }
}
