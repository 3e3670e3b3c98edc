/*
 * Wraps a list of Menu2 entries; the setter stores the caller's list reference.
 */
package app.menu.model;

import java.util.List;

public class MenuGroup {
    private List<Menu2> menus;

    public List<Menu2> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu2> menu) {
        this.menus = menu;
    }
}
