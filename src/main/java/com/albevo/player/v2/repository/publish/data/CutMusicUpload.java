package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/** Answer to a music upload for cutting: the id of the cutting task. */
public class CutMusicUpload implements HttpMarker {
    private static final long serialVersionUID = 1431197455063415085L;
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

}
