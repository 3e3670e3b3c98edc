/*
 * Holds one floor of an ad group's bidding, fill or waterfall list: its id, a per-floor timeout
 * and its AdItem entries, which are null if adList is missing from the JSON.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;

public class FloorConfig implements HttpMarker {
    private static final long serialVersionUID = 4937437444604574388L;

    private List<AdItem> adList;
    private int floorId;
    private int singleTimeout;

    public List<AdItem> getAdList() {
        return adList;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getSingleTimeout() {
        return singleTimeout;
    }
}
