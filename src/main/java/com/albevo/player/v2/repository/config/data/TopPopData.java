package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * One item of the top pop-ups (/Home/getTopPop).
 */
public class TopPopData implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
