package com.albevo.player.servers.http.api.business;

import com.lanrenex.domain.BaseDomain;

public class HttpRequestBusinessImpl extends BaseDomain implements HttpRequestBusiness {
}
