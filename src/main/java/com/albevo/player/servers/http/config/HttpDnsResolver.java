/*
 * Resolves hostnames for OkHttp through the Alibaba HttpDNS service for whitelisted hosts, and
 * falls back to system DNS otherwise. Whichever of resolveHost or preResolveHosts runs first
 * creates the service lazily, with the whitelist as its pre-resolve list. lookup uses HttpDNS only
 * after preResolveHosts has run with forced true; until then every lookup goes to Dns.SYSTEM. The
 * whitelist and flags live in the single shared instance.
 */
package com.albevo.player.servers.http.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import util.StringUtils;

public class HttpDnsResolver implements Dns {
    private static final String TAG = "AppDns";
    private boolean ipResolveEnabled = false;
    private boolean hostsPreloaded = false;
    private HttpDnsService dnsService;

    /**
     * Seed hosts for pre-resolution; resolveHost and addHosts append to this same list, and
     * initService passes this list object to the service.
     */
    final ArrayList<String> hostWhitelist = new ArrayList<String>() {
        {
            add("search.service.example");
            add("api.service.example");
            add("h5.service.example");
            add("adx.service.example");
            add("live.service.example");
            add("sa.service.example");
            add("static1.service.example");
            add("static2.service.example");
            add("static3.service.example");
            add("static4.service.example");
            add("static5.service.example");
            add("static6.service.example");
            add("static7.service.example");
            add("static8.service.example");
            add("static9.service.example");
            add("static10.service.example");
            add("v1.service.example");
            add("v2.service.example");
            add("v3.service.example");
            add("v4.service.example");
            add("v5.service.example");
            add("v6.service.example");
            add("v7.service.example");
            add("v8.service.example");
            add("v9.service.example");
            add("v10.service.example");
        }
    };

    private void addHosts(@NonNull List<String> hostWhitelist) {
        if (hostWhitelist.isEmpty()) {
            return;
        }
        for (String host : hostWhitelist) {
            // Duplicates are skipped, so repeated calls leave one entry per host.
            if (!this.hostWhitelist.contains(host)) {
                this.hostWhitelist.add(host);
            }
        }
    }

    private boolean isProxyConfigured() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortStr = System.getProperty("http.proxyPort");
        // A missing port counts as -1, meaning no proxy; a non-numeric port makes parseInt throw
        // NumberFormatException.
        int proxyPort = Integer.parseInt(proxyPortStr != null ? proxyPortStr : "-1");
        return StringUtils.isNotEmpty(proxyHost) && proxyPort != -1;
    }

    private synchronized void initService(Context context, ArrayList<String> hostWhitelist) {
        // Only the first call creates and configures the service; later calls ignore their list,
        // so hosts added afterwards are not passed to setPreResolveHosts.
        if (dnsService == null) {
            dnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
            // 预解析域名
            dnsService.setPreResolveHosts(hostWhitelist);
            // 降级过滤器
            DegradationFilter filter = host -> shouldDegrade(host);
            // The filter ignores the host name and degrades every host while a system proxy is
            // configured.
            dnsService.setDegradationFilter(filter);
            // 开启过期IP
            dnsService.setExpiredIPEnabled(true);
            // 开启持久化缓存
            dnsService.setCachedIPEnabled(true);
            //预解析请求在网络发生变化的时候重新触发
            dnsService.setPreResolveAfterNetworkChanged(true);
        }
    }

    /**
     * 返回指定域名的解析IP
     *
     * @param context 上下文
     * @param host    需要解析的域名
     * @return 返回域名对应的IP, null表示没有解析到
     */
    public String resolveHost(Context context, String host) {
        // A host requested here joins the whitelist only before pre-resolution has run; after that
        // it does not, so lookup keeps using system DNS for it.
        if (!hostsPreloaded && !hostWhitelist.contains(host)) {
            hostWhitelist.add(host);
        }
        initService(context, hostWhitelist);
        return dnsService.getIpByHostAsync(host);
    }

    /**
     * 域名预解析
     *
     * @param context 上下文
     * @param hosts   需要预解析的域名列表
     * @param forced  为true时才执行预解析
     */
    public void preResolveHosts(Context context, List<String> hosts, boolean forced) {
        // Runs at most once, and only when forced is true; ipResolveEnabled is set after
        // initService, so lookup never sees the flag without a service.
        if (!forced || hostsPreloaded) {
            return;
        }
        addHosts(hosts);
        initService(context, hostWhitelist);
        ipResolveEnabled = true;
        hostsPreloaded = true;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (isPreResolvedHost(hostname)) {
            // The returned text goes to InetAddress.getAllByName, which parses an IP literal
            // without another DNS query; a null result falls through to Dns.SYSTEM.
            String ips = dnsService.getIpByHostAsync(hostname);
            if (ips != null) {
                return Arrays.asList(InetAddress.getAllByName(ips));
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    public static HttpDnsResolver getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 降级过滤器
     *
     * @param hostName 域名
     * @return true表示降级
     */
    private boolean shouldDegrade(String hostName) {
        // 判断当前网络是否设置了代理, 如果设置了代理情况下不使用 IP 直接访问
        return isProxyConfigured();
    }

    private boolean isPreResolvedHost(String host) {
        return ipResolveEnabled && hostWhitelist.contains(host);
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call through the holder class, with thread safety
         * coming from class initialisation.
         */
        private static final HttpDnsResolver INSTANCE = new HttpDnsResolver();

        static HttpDnsResolver getInstance() {
            return INSTANCE;
        }
    }
}
