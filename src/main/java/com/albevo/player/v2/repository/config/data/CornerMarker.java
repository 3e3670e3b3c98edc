/*
 * Wraps a single integer corner marker value, which is zero until filled.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * className: CornerMarker
 *
 */
public class CornerMarker implements HttpMarker {

    private int cornerMarker;

    public int getCornerMarker() {
        return cornerMarker;
    }

    private static final long serialVersionUID = -1021579018601520262L;
}
