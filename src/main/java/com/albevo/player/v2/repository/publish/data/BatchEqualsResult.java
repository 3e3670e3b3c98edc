package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

/** Answer to a BatchEqualsRequest: the names already taken and the others. */
public class BatchEqualsResult implements HttpMarker {
    private static final long serialVersionUID = 5052751189026855645L;
    private List<String> equalNames;
    private List<String> otherNames;

    public List<String> getEqualNames() {
        return equalNames;
    }

    public void setEqualNames(List<String> equalNames) {
        this.equalNames = equalNames;
    }

    public List<String> getOtherNames() {
        return otherNames;
    }

    public void setOtherNames(List<String> otherNames) {
        this.otherNames = otherNames;
    }
}
