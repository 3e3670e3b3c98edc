package app.playlist2;

import java.util.ArrayList;
import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class SearchKeywords implements HttpMarker {

    private static final long serialVersionUID = 5290398557319857011L;

    private long interval;
    /**
     * Starts as an empty list, so it is non-null unless population writes null over it;
     * getKeywords hands back this same list, not a copy.
     */
    private List<List<SearchKeyword>> keywords = new ArrayList<>();

    public static class SearchKeyword implements HttpMarker {

        private static final long serialVersionUID = -5182928070690223567L;

        private String type;
        private String word;

        public String getType() {
            return type;
        }

        public String getWord() {
            return word;
        }
    }

    public long getInterval() {
        return interval;
    }

    public List<List<SearchKeyword>> getKeywords() {
        return keywords;
    }
}
