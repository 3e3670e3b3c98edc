/*
 * Read-only model holding a list of banners, each made of an image URL and a link. There are no
 * setters, so fields stay null until written directly. getBanners returns the stored list itself.
 */
package app.feedback;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class BannerList implements HttpMarker {
    private static final long serialVersionUID = 7263316540277998546L;
    private List<Banner2> banners;

    public List<Banner2> getBanners() {
        return banners;
    }

    public  static class Banner2 implements HttpMarker {

        private static final long serialVersionUID = -1495458803265690278L;
        private String imgUrl;
        private String link;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }
    }
}
