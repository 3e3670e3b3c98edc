/*
 * Mutable tab description with a name, a module, a selected flag and two icon strings for the
 * selected and normal states, filled through setters.
 */
package ui.tab;

public class TabItem {
    private String name;
    /**
     * Defaults to false; nothing here keeps at most one tab selected across a list of tabs.
     */
    private boolean selected;
    private String module;
    private String iconSelected;
    private String iconNormal;

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
