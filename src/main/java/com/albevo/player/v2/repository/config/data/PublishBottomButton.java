package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The bottom button of the publish page (/publishPage/GetBottomButton).
 */
public class PublishBottomButton implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
