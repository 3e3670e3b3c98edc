package com.albevo.player.v3.datasource.servers.config.rta.taobao;

import kotlin.Metadata;

import app.annotation.Nullable2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

@Metadata(bv = {}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u0007\u0010\bR\u0019\u0010\u0003\u001a\u0004\u0018\u00018\08\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"Lcom/albevo/player/v3/datasource/servers/config/rta/taobao/b;", "T", "Lcom/lanrenex/datasource/repository/http/configuration/b;", "usergrowth_dhh_delivery_ask_response", "Ljava/lang/Object;", "a", "()Ljava/lang/Object;", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class TaobaoDataHolder<T> implements HttpMarker {

    @Nullable2
    private T usergrowth_dhh_delivery_ask_response;

    @Nullable2
    public final T getValue() {
        return usergrowth_dhh_delivery_ask_response;
    }

}
