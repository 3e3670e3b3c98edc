/*
 * Wraps a list of hot words, where each WordItem carries a single word string readable only
 * through its getter.
 */
package app.search.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class HotWords implements HttpMarker {
    private static final long serialVersionUID = -3970512021467162277L;
    /**
     * The getter hands back this same list reference, which is null if the field was never set.
     */
    private List<WordItem> words;

    public List<WordItem> getWords() {
        return words;
    }

    public static class WordItem implements HttpMarker {
        private static final long serialVersionUID = 2642844096848436427L;
        private String word;

        public String getWord() {
            return word;
        }
    }
}
