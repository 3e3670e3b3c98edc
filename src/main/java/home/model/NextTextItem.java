/*
 * Content item pairing a title with a second text, nextText; both are plain strings with no
 * checks, alongside the inherited link and span.
 */
package home.model;

public class NextTextItem extends ContentItem {

    private String title;
    private String nextText;

    public String getNextText() {
        return nextText;
    }

    public String getTitle() {
        return title;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
