/*
 * Holds a list of history entries, each with a keyword, a local flag, a lastTime value and a type
 * string. Fields are exposed through plain getters and setters with no checks, so numbers default
 * to 0 and the flag to false.
 */
package model2;

import java.util.List;

public class SearchHistory {
    private List<HistoryItem> items;

    public List<HistoryItem> getItems() {
        return items;
    }

    /**
     * The list is stored by reference exactly as passed. Null is accepted and returned unchanged.
     */
    public void setItems(List<HistoryItem> everyOneSearch) {
        this.items = everyOneSearch;
    }

    public static class HistoryItem {
        private String keyword;
        private boolean local;
        private long lastTime;
        private String type;

        public String getKeyword() {
            return keyword;
        }

        public long getLastTime() {
            return lastTime;
        }

        public String getType() {
            return type;
        }

        public boolean isLocal() {
            return local;
        }

        public void setKeyword(String kw) {
            this.keyword = kw;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
