package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/** Names sent to be checked against the ones already taken. */
public class BatchEqualsRequest implements HttpMarker {
    private static final long serialVersionUID = 4159879275576224348L;
    private List<String> names;

    public void setNames(List<String> names) {
        this.names = names;
    }
}
