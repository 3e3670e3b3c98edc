/*
 * Maps a dialog payload from JSON with Gson: a title plus button, content and subject objects,
 * each a nested class bound to its JSON key by @SerializedName. The subject nests one level
 * further with a link object under jump_info. Only getters are declared, so callers can read but
 * not change any field. Object and string fields whose keys are missing from the JSON keep their
 * Java default of null.
 */
package user.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class DialogInfo implements HttpMarker {

    private static final long serialVersionUID = -5392365589315512934L;
    @SerializedName("button")
    private DialogButton button;
    @SerializedName("content")
    private DialogContent content;
    @SerializedName("subject")
    private DialogSubject subject;
    @SerializedName("title")
    private String title;

    public DialogButton getButton() {
        return button;
    }

    public DialogContent getContent() {
        return content;
    }

    public DialogSubject getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The button object under the button key: a link and its display text.
     */
    public static class DialogButton implements HttpMarker {

        private static final long serialVersionUID = -1017664012941765950L;
        @SerializedName("link")
        private String link;
        @SerializedName("text")
        private String text;

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

    }


    /**
     * The content object under the content key: an image string read from img, plus body text.
     */
    public static class DialogContent implements HttpMarker {

        private static final long serialVersionUID = 7917264179884962934L;
        @SerializedName("img")
        private String img;
        @SerializedName("text")
        private String text;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * The subject object under the subject key; reward is kept as a String rather than a number.
     */
    public static class DialogSubject implements HttpMarker {

        private static final long serialVersionUID = -7532749612592038170L;
        /**
         * Mapped from the snake_case key jump_info; it is null when the subject has no such key.
         */
        @SerializedName("jump_info")
        private DialogLinkInfo jumpInfo;
        @SerializedName("reward")
        private String reward;
        @SerializedName("text")
        private String text;

        public DialogLinkInfo getJumpInfo() {
            return jumpInfo;
        }

        public String getReward() {
            return reward;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * A link and text pair used for the subject's jump_info; it has the same shape as DialogButton
     * but is a separate type.
     */
    public static class DialogLinkInfo implements HttpMarker {

        private static final long serialVersionUID = -6176508981588937096L;
        @SerializedName("link")
        private String link;
        @SerializedName("text")
        private String text;

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

    }

}
