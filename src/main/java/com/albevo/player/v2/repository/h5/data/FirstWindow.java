package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The payload of the "first_window" popup. The app reads none of its fields yet.
 */
public class FirstWindow implements HttpMarker {
    private static final long serialVersionUID = 1L;
}
