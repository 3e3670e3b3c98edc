package app.ugc;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class UgcDetailResponse implements HttpMarker {

    private static final long serialVersionUID = 1955787736049488652L;

    private UgcDetail ugcDetail;

    public UgcDetail getUgcDetail() {
        return ugcDetail;
    }

    /**
     * Inherits every UgcItem field and adds the id and like list that UgcItem lacks. Both stay
     * null when the response omits them.
     */
    public static class UgcDetail extends UgcListResponse.UgcItem {

        private static final long serialVersionUID = -6745135727182199435L;

        private String ugcId;
        private List<UgcListResponse.UgcItem.UserInfo> likeList;

        public List<UgcListResponse.UgcItem.UserInfo> getLikeList() {
            return likeList;
        }

        public String getUgcId() {
            return ugcId;
        }
    }
}
