/*
 * Plain holder for a module tab's name, module, target and selection. selected is an int rather
 * than a boolean, so callers compare its value instead of testing a flag. Every field defaults to
 * null or 0.
 */
package com.albevo.player.v2.business.config.model;

public class ModuleTab {

    private String name;
    private String module;
    private int selected;
    private String target;

    public int getSelected() {
        return selected;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public void setSelected(int isSelected) {
        this.selected = isSelected;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
