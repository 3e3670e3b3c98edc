/*
 * Holds a music home payload: a list of banners, each with a link and picture URL, and a list of
 * navigation entries with icon, link and name. Fields have only getters, so their values come from
 * the deserializer that fills them.
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class MusicHome implements HttpMarker {

    private static final long serialVersionUID = -7480028230639142071L;

    /**
     * Both lists are returned as stored, without copying, and stay null when the payload omits
     * them.
     */
    private List<Banner2> list;
    private List<NavItem> nav;

    public List<Banner2> getList() {
        return list;
    }

    public List<NavItem> getNav() {
        return nav;
    }

    /**
     * Each navigation entry is a flat string record; an absent key leaves its field null.
     */
    public static class NavItem implements HttpMarker {

        private static final long serialVersionUID = 3692979760623459963L;

        private String icon;
        private String link;
        private String name;


        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A banner carries only a link and a picture URL, both stored as plain strings.
     */
    public static class Banner2 implements HttpMarker {

        private static final long serialVersionUID = -1142999585501897052L;
        private String link;
        private String picUrl;

        public String getLink() {
            return link;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
