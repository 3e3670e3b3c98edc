package com.albevo.player.v3.datasource.servers.config.rta.taobao;

import kotlin.Metadata;

import app.annotation.NonNull2;

import com.albevo.player.servers.http.config.BaseServerConfig;

@Metadata(bv = {}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0004\u001a\u00020\u0002H\u0016\u00a8\u0006\u0007", d2 = {"Lcom/albevo/player/v3/datasource/servers/config/rta/taobao/d;", "Lcom/albevo/player/servers/http/config/d;", "", "getHost", "b", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class TaobaoConfig extends BaseServerConfig {
    public TaobaoConfig() {
        super("taobao", new TaobaoApiConfig());
    }

    @Override
    @NonNull2
    public String getScheme() {
        return "https";
    }

    @Override
    @NonNull2
    public String getHost() {
        return "eco.taobao.com";
    }
}
