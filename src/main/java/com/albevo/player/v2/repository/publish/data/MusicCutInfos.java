package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/** State of the pieces of a music cutting task, passed on as the server sent it. */
public class MusicCutInfos implements HttpMarker {
    private static final long serialVersionUID = -6121870930464862473L;
}
