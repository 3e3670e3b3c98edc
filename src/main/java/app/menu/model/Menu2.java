/*
 * Serializable menu entry with display strings and an optional list of MenuItem2 children, which
 * MenuGroup collects. Every field has a plain getter and setter with no checks.
 */
package app.menu.model;

import java.io.Serializable;
import java.util.List;

public class Menu2 implements Serializable {
    private static final long serialVersionUID = 90151766670064498L;
    /**
     * Null until set. Java serialization succeeds only if the stored List implementation is itself
     * serializable, as MenuItem2 is.
     */
    private List<MenuItem2> childMenu;
    private String icon;
    private String link;
    private String name;
    private String size;
    private String text;
    private String title;

    public Menu2() {

    }

    /**
     * Sets only name and link; every other field, including childMenu, stays null.
     */
    public Menu2(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public List<MenuItem2> getChildMenu() {
        return childMenu;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public void setChildMenu(List<MenuItem2> childMenu) {
        this.childMenu = childMenu;
    }

    public String getTitle() {
        return title;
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

    public void setSize(String size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
