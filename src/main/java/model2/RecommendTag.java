package model2;

/**
 * A search keyword shown as a tag in the search history.
 */
public class RecommendTag {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
