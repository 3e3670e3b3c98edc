/*
 * Holds a list of search keywords, each carrying a type string and a kw string, exposed only
 * through getters with no setters.
 */
package app.search.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class EveryoneSearchResult implements HttpMarker {
    private static final long serialVersionUID = -390242211694742573L;

    /**
     * Returned as stored, so callers get null if nothing ever populated this field.
     */
    private List<SearchKeyword> everyOneSearch;

    public List<SearchKeyword> getEveryOneSearch() {
        return everyOneSearch;
    }

    public static class SearchKeyword implements HttpMarker {
        private static final long serialVersionUID = 7997026816323179335L;
        private String type;
        private String kw;

        public String getType() {
            return this.type;
        }

        public String getKw() {
            return this.kw;
        }
    }
}
