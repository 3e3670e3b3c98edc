/*
 * Serializable child entry of Menu2 holding icon, link, name and text strings, with no children of
 * its own.
 */
package app.menu.model;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
    /**
     * Fixed so that deserialization still accepts stored instances after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 7571150123105688292L;
    private String icon;
    private String link;
    private String name;
    private String text;

    public String getIcon() {
        return icon;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }
}
