package app.ugc;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Holds a plain UgcItem, so it carries no ugcId or like list. The item is null when absent.
 */
public class UgcInfoResponse implements HttpMarker {

    private static final long serialVersionUID = 2891661165374384314L;

    private UgcListResponse.UgcItem ugcInfo;

    public UgcListResponse.UgcItem getUgcInfo() {
        return ugcInfo;
    }
}
