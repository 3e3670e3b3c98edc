package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/** State of one music cutting task, passed on as the server sent it. */
public class MusicCutInfo implements HttpMarker {
    private static final long serialVersionUID = 3391650275613520841L;
}
