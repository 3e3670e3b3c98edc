/*
 * Content item that carries only a title string besides the inherited link and span.
 */
package home.model;

public class TitleItem extends ContentItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
