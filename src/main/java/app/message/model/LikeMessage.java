/*
 * Adds only a title string to the user fields inherited from UserInfo.
 */
package app.message.model;

public class LikeMessage extends UserInfo {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
