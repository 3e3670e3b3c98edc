package com.albevo.player.servers.http.api.business;

import com.lanrenex.domain.BaseDomain;

public class HttpServerBusinessImpl extends BaseDomain implements HttpServerBusiness {
}
