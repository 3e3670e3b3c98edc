/*
 * Holds two lists from a search response: hot, whose keywords each have a label and a kw string,
 * and suggest, which holds plain strings.
 */
package app.search.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class SearchHotSuggest implements HttpMarker {
    private static final long serialVersionUID = 352360194267322806L;

    /**
     * Both lists are returned as stored and stay null if the response lacked them.
     */
    private List<HotKeyword> hot;

    private List<String> suggest;

    public List<HotKeyword> getHot() {
        return hot;
    }

    public List<String> getSuggest() {
        return suggest;
    }

    public static class HotKeyword implements HttpMarker {
        private static final long serialVersionUID = -8048380194236956368L;
        private String label;
        private String kw;

        public String getKw() {
            return this.kw;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
