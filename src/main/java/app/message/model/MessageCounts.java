/*
 * Holds seven message counters, each kept as a String rather than a number. Values pass through
 * the setters unchecked and stay null until set, so a caller that shows or adds them must handle
 * null and non-numeric text itself.
 */
package app.message.model;

public class MessageCounts {

    /**
     * No field is derived from another, so the caller must compute any total across categories
     * after parsing each string.
     */
    private String fans;
    private String like;
    private String comment;
    private String thumb;
    private String dialog;
    private String musicalNote;
    private String ugcComment;

    public String getComment() {
        return comment;
    }

    public String getDialog() {
        return dialog;
    }

    public String getFans() {
        return fans;
    }

    public String getLike() {
        return like;
    }

    public String getMusicalNote() {
        return musicalNote;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUgcComment() {
        return ugcComment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setMusicalNote(String musicalNote) {
        this.musicalNote = musicalNote;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUgcComment(String ugcComment) {
        this.ugcComment = ugcComment;
    }
}
