/*
 * Serializable config listing downloadable resources by name, type and URL, with an enabled switch
 * and an interval. It is a plain bean with no logic.
 */
package com.albevo.player.v2.business.config.model;

import java.io.Serializable;
import java.util.List;

public class ResourceConfig implements Serializable {

    /**
     * A fixed serialVersionUID. Changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 4471443768257781222L;
    private boolean enabled;
    private int interval;
    /**
     * Null until set; there is no empty default list.
     */
    private List<ResourceItem> resources;

    public ResourceConfig() {
    }

    public int getInterval() {
        return interval;
    }

    public List<ResourceItem> getResources() {
        return resources;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setResources(List<ResourceItem> resources) {
        this.resources = resources;
    }

    public static class ResourceItem implements Serializable {
        /**
         * ResourceItem carries its own fixed serialVersionUID for the same reason, since it is
         * serialized inside the resources list.
         */
        private static final long serialVersionUID = 6364491114160124869L;
        private String name;
        private String type;
        private String url;

        public ResourceItem() {

        }


        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
