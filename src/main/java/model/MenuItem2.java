/*
 * Read-only menu entry with an id, name, count, count type, text, icon, link and image, all kept
 * as strings.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class MenuItem2 implements HttpMarker {

    private static final long serialVersionUID = -8483839651225084219L;

    private String id;
    private String name;
    /**
     * count is a String, not a number, so any parsing is left to the caller.
     */
    private String count;
    private String countType;
    private String text;
    private String icon;
    private String link;
    private String img;

    public String getCount() {
        return count;
    }

    public String getCountType() {
        return countType;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
