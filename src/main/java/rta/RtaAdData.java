package rta;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the RTA router request, read through TaobaoDataHolder: the material, its link and the
 * tracking info.
 */
public class RtaAdData implements HttpMarker {
    @SerializedName("material")
    private String material;
    @SerializedName("link")
    private String link;
    @SerializedName("track_info")
    private String trackInfo;

    public String getMaterial() {
        return material;
    }

    public String getLink() {
        return link;
    }

    public String getTrackInfo() {
        return trackInfo;
    }
}
