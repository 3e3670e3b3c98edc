/*
 * Mutable wrapper around one resource configuration: an on/off flag, an interval and a list of
 * resources, each with a type, a name and a URL. Unlike most types in this package, every field
 * has a setter, so the object can be built or edited in code.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ConfigHolder implements HttpMarker {
    private ResourceConfig config;

    public ResourceConfig getConfig() {
        return config;
    }

    public void setConfig(ResourceConfig config) {
        this.config = config;
    }

    public static class ConfigResource implements HttpMarker {
        private String type;
        private String name;
        private String url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private static final long serialVersionUID = -2049791401469982612L;
    }

    public static class ResourceConfig implements HttpMarker {

        /**
         * Zero until set; this class does not fix the unit.
         */
        private int interval;
        /**
         * False until set, so a config that was never filled reads as disabled.
         */
        private boolean enabled;
        private List<ConfigResource> resources;

        public int getInterval() {
            return interval;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<ConfigResource> getResources() {
            return resources;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through
         * getResources.
         */
        public void setResources(List<ConfigResource> resources) {
            this.resources = resources;
        }

        private static final long serialVersionUID = -6670836259381790444L;
    }

    private static final long serialVersionUID = 2900542770375770854L;
}
