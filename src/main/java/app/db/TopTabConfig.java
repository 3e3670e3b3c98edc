/*
 * Holds top-tab configuration as a map from string keys to TopTabItem entries. LinkedHashMap keeps
 * insertion order, so tabs iterate in the order they were added.
 */
package app.db;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.LinkedHashMap;

public class TopTabConfig implements HttpMarker {
    private static final long serialVersionUID = 6451040248932823408L;
    private LinkedHashMap<String, TopTabItem> topTab;

    public LinkedHashMap<String, TopTabItem> getTopTab() {
        return topTab;
    }

    /**
     * Has the same three fields as TopTabEntity but no setters.
     */
    public static class TopTabItem implements HttpMarker {
        private static final long serialVersionUID = -992606783493649399L;
        private int isSelected;
        private String module;
        private String name;

        public int getIsSelected() {
            return isSelected;
        }

        public String getModule() {
            return module;
        }

        public String getName() {
            return name;
        }
    }

}
