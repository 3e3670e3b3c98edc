/*
 * Carries two result lists, hot entries as source slots and plain suggestion strings. It also
 * defines HotWord, a MultiValue holding a keyword and a mark.
 */
package model2;

import app.model.MultiValue;

import app.model.SourceSlot;

import java.util.List;

public class SearchSuggest {
    private List<SourceSlot> hot;
    private List<String> suggestions;

    public List<SourceSlot> getHot() {
        return hot;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setHot(List<SourceSlot> hot) {
        this.hot = hot;
    }

    /**
     * Stored by reference, so the list stays null until this setter is called.
     */
    public void setSuggestions(List<String> suggest) {
        this.suggestions = suggest;
    }

    public static class HotWord implements MultiValue {
        private String keyword;
        private String mark;

        public String getKeyword() {
            return keyword;
        }

        public String getMark() {
            return mark;
        }

        public void setKeyword(String kw) {
            this.keyword = kw;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
