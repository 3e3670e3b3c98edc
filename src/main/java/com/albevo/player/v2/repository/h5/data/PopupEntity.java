package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The popup the server pushes for the current page ("current_push"). No code reads its content
 * yet, so it declares no fields.
 */
public class PopupEntity implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
